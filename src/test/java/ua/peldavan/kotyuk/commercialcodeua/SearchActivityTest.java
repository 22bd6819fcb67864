/*
 * Robolectric tests for the search screen. searchFor builds SearchActivity, creates its options
 * menu and types a word into editText. The tests then press search and check the result count, the
 * row titles and the article a row opens, including the red highlight of the match in the reader.
 * Matching ignores case, since the lowercase query finds Кабінет, and queries shorter than three
 * characters are rejected.
 */
package ua.peldavan.kotyuk.commercialcodeua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	private static SearchActivity searchFor(ActivityController<SearchActivity> controller, String word) {
		SearchActivity activity = controller.setup().get();
		MenuClicks.menu(activity);
		activity.editText.setText(word);
		return activity;
	}

	@Test
	public void findsAWordInAnyCaseAndOpensTheFoundArticle() {
		ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class);
		SearchActivity activity = searchFor(controller, "кабінет");
		// The two hits are article 9 in chapter 2 and article 420 in the closing part, whose title
		// has no chapter or article line.
		activity.findViewById(R.id.imageButton_search).performClick();

		assertEquals("Знайдено статей: 2", ((TextView) activity.findViewById(R.id.textView_search)).getText().toString());
		ListView results = (ListView) activity.findViewById(R.id.listView_search);
		View first = results.getAdapter().getView(0, null, results);
		assertEquals("Глава 2   Основні напрями економічної політики держави\nСтаття 9.",
				((TextView) first.findViewById(R.id.text_title)).getText().toString());
		View last = results.getAdapter().getView(1, null, results);
		assertEquals("Прикінцеві положення    ", ((TextView) last.findViewById(R.id.text_title)).getText().toString());

		// The started intent opens article id 420 in chapter 5, and the reader shows it on page 1.
		results.performItemClick(last, 1, results.getItemIdAtPosition(1));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(420, intent.getIntExtra("id_article", -1));
		assertEquals(5, intent.getIntExtra("id", -1));
		ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
		assertEquals(1, article.pager.getCurrentItem());

		Spanned page = (Spanned) ((PageFragment) article.pagerAdapter.instantiateItem(article.pager, 1)).pageView.getText();
		// The reader marks the match with exactly one red ForegroundColorSpan, which covers the
		// word in the article's own case.
		ForegroundColorSpan[] red = page.getSpans(0, page.length(), ForegroundColorSpan.class);
		assertEquals(1, red.length);
		assertEquals(Color.RED, red[0].getForegroundColor());
		assertEquals("Кабінет", page.subSequence(page.getSpanStart(red[0]), page.getSpanEnd(red[0])).toString());

		// Tearing down the search screen is expected to reset the static searchTerms[0] to an
		// empty string.
		controller.pause().stop().destroy();
		assertEquals("", SearchActivity.searchTerms[0]);
	}

	@Test
	public void twoCharactersAreTooFewToSearch() {
		SearchActivity activity = searchFor(Robolectric.buildActivity(SearchActivity.class), "ка");
		// Enter on the field also starts a search. With two characters it only shows a toast, and
		// c stays null.
		activity.editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("Введіть не менше трьох символів", ShadowToast.getTextOfLatestToast());
		assertNull(activity.c);
	}
}
