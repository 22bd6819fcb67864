/*
 * Robolectric tests for the launcher screen, whose expandable list shows the code's parts as
 * groups and their chapters as children. start resets the static MainActivity.lastGroup, which
 * would otherwise carry the last opened part into the next test, then builds the activity. rowText
 * lays the list out at a fixed size so its row views exist. tapGroup clicks a group by its flat
 * position, as a user would. The tests cover part and chapter texts, opening the reader, keeping
 * one part open, menu items, pressing back twice to leave and the exit dialog.
 */
package ua.peldavan.kotyuk.commercialcodeua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View.MeasureSpec;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	MainActivity activity;
	ExpandableListView list;

	@Before
	public void start() {
		MainActivity.lastGroup = -1;
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		list = (ExpandableListView) activity.findViewById(R.id.expandableListView1);
	}

	/**
	 * Idling the looper lets posted list updates land. Measuring and laying out at 480 by 2000
	 * then creates the row views, because getChildAt only returns laid-out children. position
	 * counts visible rows, groups and chapters together.
	 */
	private String rowText(int position, int textId) {
		shadowOf(Looper.getMainLooper()).idle();
		list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		return ((TextView) list.getChildAt(position).findViewById(textId)).getText().toString();
	}

	private void tapGroup(int group) {
		// Converts the group index to its flat position, which shifts when an earlier group is
		// expanded. Clicking there runs the list's own expand and collapse handling.
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
		list.performItemClick(null, flat, list.getItemIdAtPosition(flat));
	}

	@Test
	public void launcherShowsThePartsOfTheCode() {
		assertEquals(3, list.getExpandableListAdapter().getGroupCount());
		assertEquals("Розділ I. Основні засади господарської діяльності", rowText(0, R.id.group_text));
	}

	@Test
	public void tappingAPartListsItsChaptersAndAChapterOpensTheReader() {
		// With part 1 expanded, the flat rows are part 0, part 1 and then its chapters, so rows 2
		// and 3 are chapters 7 and 8. Tapping row 3 starts the reader with chapter id 4.
		tapGroup(1);
		assertEquals("Глава 7\nОсновні положення про субʼєктів господарювання (ст.55-57)", rowText(2, R.id.child_text_title_m));
		assertEquals("Глава 8\nПідприємство (ст.62)", rowText(3, R.id.child_text_title_m));

		list.performItemClick(list.getChildAt(3), 3, list.getItemIdAtPosition(3));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(ArticleActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(4, started.getIntExtra("id", -1));
	}

	@Test
	public void onlyOnePartIsOpenAtATime() {
		// Opening part 1 collapses part 0 and records 1 in lastGroup. Tapping the open part again
		// collapses it and resets lastGroup to -1.
		tapGroup(0);
		tapGroup(1);
		assertFalse(list.isGroupExpanded(0));
		assertTrue(list.isGroupExpanded(1));
		assertEquals(1, MainActivity.lastGroup);
		tapGroup(1);
		assertEquals(-1, MainActivity.lastGroup);
	}

	@Test
	public void menuStartsEachScreenAndTheMarketPage() {
		Class<?>[] screens = { SearchActivity.class, Preferences.class, BookmarkActivity.class, HelpActivity.class, AboutActivity.class };
		// Ids 1 to 5 start the same five screens as the reader's ids 3 to 7. Id 6 opens a market
		// details link with ACTION_VIEW.
		for (int id = 1; id <= 5; id++) {
			assertTrue(MenuClicks.click(activity, id));
			assertEquals(screens[id - 1].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
		assertTrue(MenuClicks.click(activity, 6));
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=ua.example.commercialcodeua", rate.getDataString());
	}

	@Test
	public void backOnceWarnsAndTwiceLeaves() {
		// The first back press only shows a toast, and the second one finishes the activity.
		activity.onBackPressed();
		assertEquals("Натисніть іще раз щоб вийти", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitFromTheMenuAsksAndYesFinishes() {
		// lastGroup is set first so the test can check that confirming exit resets it to -1 as
		// well as finishing the activity.
		MainActivity.lastGroup = 2;
		assertTrue(MenuClicks.click(activity, 7));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertEquals(-1, MainActivity.lastGroup);
	}
}
