/*
 * Robolectric tests for the chapter reader. open builds ArticleActivity from an intent holding a
 * chapter id and an optional article id. The tests then check pager pages and titles, the
 * action-bar article list, bookmark toggling stored in the database, sharing, menu navigation and
 * exit. They read the activity's package-visible pager, pagerAdapter and the static currentIndex
 * directly. bookmarkOf reopens ArticleDatabase to see what a menu click stored, and menu items are
 * chosen by numeric id through MenuClicks.
 */
package ua.peldavan.kotyuk.commercialcodeua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {

	/**
	 * An article of -1 leaves out the id_article extra, so the reader starts at page 0. The main
	 * looper is idled so that posted work has finished before the test asserts.
	 */
	static ArticleActivity open(int chapter, int article) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class);
		intent.putExtra("id", chapter);
		if (article != -1) intent.putExtra("id_article", article);
		ArticleActivity activity = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Gets the PageFragment for a position through the adapter's instantiateItem and reads its
	 * TextView. The text includes any chapter heading shown above the article.
	 */
	private static String pageText(ArticleActivity activity, int page) {
		PageFragment fragment = (PageFragment) activity.pagerAdapter.instantiateItem(activity.pager, page);
		return fragment.pageView.getText().toString();
	}

	/**
	 * Walks every article of chapter 3 from getArticleBookmarksBySection, where column 0 is the
	 * article id and column 1 its bookmark flag. A result of -1 means the article is not in that
	 * chapter.
	 */
	private static int bookmarkOf(int articleId) {
		ArticleDatabase database = new ArticleDatabase(RuntimeEnvironment.getApplication());
		database.open();
		Cursor cursor = database.getArticleBookmarksBySection(3);
		int bookmark = -1;
		while (cursor.moveToNext()) {
			if (cursor.getInt(0) == articleId) bookmark = cursor.getInt(1);
		}
		database.close();
		return bookmark;
	}

	/**
	 * Searches the view tree depth first and returns the first Spinner found, or null if there is
	 * none. This lets the test reach the article list without knowing its id.
	 */
	private static Spinner findSpinner(View view) {
		if (view instanceof Spinner) return (Spinner) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Spinner found = findSpinner(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	public void readsAChapterFromTheChosenArticleSwipesAndBookmarks() {
		// Chapter 3 holds three articles, and opening at article id 7 lands on page 1. That page's
		// text starts with the chapter heading, and its title is the article number 56, which
		// differs from the id.
		ArticleActivity activity = open(3, 7);
		assertEquals(3, activity.pagerAdapter.getCount());
		assertEquals(1, activity.pager.getCurrentItem());
		assertEquals("Глава 7  Основні положення про субʼєктів господарювання\n"
				+ "Стаття 56. Утворення субʼєкта господарювання\n"
				+ "Субʼєкт господарювання може бути утворений за рішенням власника майна.", pageText(activity, 1));
		assertEquals("Стаття №56", activity.pagerAdapter.getPageTitle(1));

		// A swipe updates both the static currentIndex and the action-bar selection, so the list
		// and the pager stay in step.
		activity.pager.setCurrentItem(2);
		assertEquals(2, ArticleActivity.currentIndex);
		assertEquals(2, activity.getSupportActionBar().getSelectedNavigationIndex());

		// Item 1 toggles the bookmark of the current page. Page 2 is article id 8, so its flag
		// goes from 0 to 1 and back to 0 on a second click, while article 7 stays at 0.
		MenuClicks.click(activity, 1);
		assertEquals(1, bookmarkOf(8));
		assertEquals(0, bookmarkOf(7));
		MenuClicks.click(activity, 1);
		assertEquals(0, bookmarkOf(8));
	}

	@Test
	public void choosingAnArticleInTheListMovesThePager() {
		ArticleActivity activity = open(3, -1);
		assertEquals(0, activity.pager.getCurrentItem());
		// Selecting list position 2 moves the pager to page 2. The list labels articles by short
		// number, here Ст.57 for the third.
		activity.onNavigationItemSelected(2, 2);
		assertEquals(2, activity.pager.getCurrentItem());
		assertEquals("Ст.57", findSpinner(activity.getWindow().getDecorView()).getAdapter().getItem(2).toString());
	}

	@Test
	public void shareSendsTheArticleText() {
		// A clip is placed on the clipboard first, yet the shared text is still the current
		// article's text, so sharing does not take the clipboard contents.
		ArticleActivity activity = open(4, -1);
		((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "скопійований текст"));
		assertTrue(MenuClicks.click(activity, 2));
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		assertEquals("Господарський кодекс України", sent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Стаття 62. Підприємство як організаційна форма господарювання\n"
				+ "Підприємство є самостійним субʼєктом господарювання; кожне підприємство має статут.",
				sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void menuStartsEachScreenAndHomeCloses() {
		ArticleActivity activity = open(1, -1);
		Class<?>[] screens = { SearchActivity.class, Preferences.class, BookmarkActivity.class, HelpActivity.class, AboutActivity.class };
		// Ids 3 to 7 start, in order, search, preferences, bookmarks, help and about. Id 8 sends
		// an ACTION_VIEW intent, and the home button finishes the reader.
		for (int id = 3; id <= 7; id++) {
			assertTrue(MenuClicks.click(activity, id));
			assertEquals(screens[id - 3].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
		assertTrue(MenuClicks.click(activity, 8));
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitClosesTheReaderAndTheMainScreen() {
		ArticleActivity activity = open(1, -1);
		// Item 9 asks for confirmation. After yes, the reader finishes and starts MainActivity
		// with an intent that makes MainActivity finish in onCreate, closing both screens.
		assertTrue(MenuClicks.click(activity, 9));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		Intent back = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		assertTrue(Robolectric.buildActivity(MainActivity.class, back).create().get().isFinishing());
	}

	@Test
	public void closingChapterHasNoArticleNumbers() {
		// Chapter 5 has no numbered articles, so its list shows a dashed placeholder and its page
		// titles are dashes. Article id 420 still opens on page 1.
		ArticleActivity activity = open(5, 420);
		assertEquals(1, activity.pager.getCurrentItem());
		Spinner spinner = findSpinner(activity.getWindow().getDecorView());
		assertEquals(2, spinner.getAdapter().getCount());
		assertEquals("---", spinner.getAdapter().getItem(0).toString());
		assertEquals("-------------", activity.pagerAdapter.getPageTitle(0));
	}
}
