/*
 * Robolectric tests for the bookmark list. Before each test, articles 2 and 419 are flagged in the
 * database. The tests build BookmarkActivity and read rows through its adapter, checking row text,
 * deletion of checked rows, the select-all box across a recreate, the empty-selection warning and
 * opening an article from a row. Deleting finishes the screen and starts a new one, so the test
 * follows the started intent to see which rows remain.
 */
package ua.peldavan.kotyuk.commercialcodeua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookmarkActivityTest {

	@Before
	public void bookmarkTwoArticles() {
		ArticleDatabase database = new ArticleDatabase(RuntimeEnvironment.getApplication());
		database.open();
		// updateBookmark takes an article id and the new flag. Article 419 lies in the closing
		// part, so its row shows a part title instead of a chapter and article line.
		database.updateBookmark(2, 1);
		database.updateBookmark(419, 1);
		database.close();
	}

	/**
	 * Asks the adapter for a new row view with no recycled view, so the row reflects the adapter's
	 * current checked state.
	 */
	private static View row(BookmarkActivity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.listView2);
		return list.getAdapter().getView(position, null, list);
	}

	private static String rowText(BookmarkActivity activity, int position) {
		return ((TextView) row(activity, position).findViewById(R.id.textView_bkm)).getText().toString();
	}

	@Test
	public void listsBookmarksAndDeletesTheCheckedOne() {
		// Opening the reader at chapter 1, article 2 fills the static ArticleActivity.bookmarks
		// array, where index 1 is that article's page. This lets the test see the deletion clear
		// it.
		ArticleActivityTest.open(1, 2);
		assertEquals(1, ArticleActivity.bookmarks[1]);
		BookmarkActivity activity = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
		assertEquals(2, activity.adapter.getCount());
		assertEquals("Глава 1  Загальні положення \nСтаття 2.", rowText(activity, 0));
		assertEquals("Прикінцеві положення   ", rowText(activity, 1));

		// Clicking a row's checkbox marks that row. onClick(null) then deletes the checked
		// bookmarks, sets the reader's cached flag to 0, finishes the screen and starts it again.
		row(activity, 0).findViewById(R.id.checkBox_bkm).performClick();
		activity.onClick(null);
		assertEquals(0, ArticleActivity.bookmarks[1]);
		assertTrue(activity.isFinishing());
		Intent again = shadowOf(activity).getNextStartedActivity();
		BookmarkActivity left = Robolectric.buildActivity(BookmarkActivity.class, again).setup().get();
		assertEquals(1, left.adapter.getCount());
		assertEquals("Прикінцеві положення   ", rowText(left, 0));
	}

	@Test
	public void selectAllChecksEveryRowAndSurvivesARestart() {
		ActivityController<BookmarkActivity> controller = Robolectric.buildActivity(BookmarkActivity.class).setup();
		((CheckBox) controller.get().findViewById(R.id.checkBoxBookmarks)).performClick();
		assertArrayEquals(new boolean[] { true, true }, controller.get().adapter.checked);
		assertTrue(((CheckBox) row(controller.get(), 1).findViewById(R.id.checkBox_bkm)).isChecked());
		controller.recreate();
		assertArrayEquals(new boolean[] { true, true }, controller.get().adapter.checked);
		((CheckBox) controller.get().findViewById(R.id.checkBoxBookmarks)).performClick();
		assertArrayEquals(new boolean[] { false, false }, controller.get().adapter.checked);
	}

	@Test
	public void deleteWithNothingCheckedOnlyWarns() {
		BookmarkActivity activity = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
		// With no row checked, delete only shows a toast and leaves the activity open.
		activity.onClick(null);
		assertEquals("Не вибрано жодної закладки", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void tappingARowOpensItsArticle() {
		BookmarkActivity activity = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listView2);
		// Row 1 is article 419. The started intent carries its article id and its chapter id 5,
		// which are the extras ArticleActivity reads.
		list.performItemClick(row(activity, 1), 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ArticleActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(419, intent.getIntExtra("id_article", -1));
		assertEquals(5, intent.getIntExtra("id", -1));
	}
}
