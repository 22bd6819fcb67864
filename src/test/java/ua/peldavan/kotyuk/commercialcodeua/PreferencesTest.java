/*
 * Robolectric tests for the preferences screen and for the help and about screens, which read
 * AppSettings. defaults restores the static textSize and lightTheme after each test, because every
 * activity in the process shares them. choose drives a preference through its change listener. The
 * tests check the summaries and that a new size applies at once. They also check that a new theme
 * restarts Preferences and finishes a paused MainActivity when it resumes, and that both values
 * are reloaded at the next start.
 */
package ua.peldavan.kotyuk.commercialcodeua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.ListPreference;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	@After
	public void defaults() {
		AppSettings.textSize = 18f;
		AppSettings.lightTheme = false;
	}

	// what a ListPreference does when an entry of its dialog is chosen
	private static void choose(ListPreference preference, String value) {
		// The stored value changes only when the listener returns true.
		if (preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value)) preference.setValue(value);
	}

	@Test
	public void chosenSizeAndThemeApplyNowAndAtTheNextStart() {
		// MainActivity is paused so that its later resume shows how it reacts to a theme change
		// made in the meantime.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.pause();
		Preferences preferences = Robolectric.buildActivity(Preferences.class).setup().get();
		assertEquals("Розмір тексту: 18 sp", preferences.fontSizePreference.getSummary().toString());
		assertEquals("Тема: Темна", preferences.themePreference.getSummary().toString());

		choose(preferences.fontSizePreference, "22");
		assertEquals("Розмір тексту: 22 sp", preferences.fontSizePreference.getSummary().toString());
		assertEquals(22f, AppSettings.textSize, 0f);
		assertFalse(preferences.isFinishing());

		// Choosing the light theme finishes Preferences and starts it again, so the screen is
		// rebuilt with the new theme.
		choose(preferences.themePreference, "true");
		assertEquals("Тема: Світла", preferences.themePreference.getSummary().toString());
		assertTrue(AppSettings.lightTheme);
		assertTrue(preferences.isFinishing());
		assertEquals(Preferences.class.getName(), shadowOf(preferences).getNextStartedActivity().getComponent().getClassName());

		main.resume();
		assertTrue(main.get().isFinishing());

		// Resetting the statics before building a new MainActivity shows that the size and theme
		// are read back from storage at start.
		defaults();
		MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(22f, AppSettings.textSize, 0f);
		assertTrue(AppSettings.lightTheme);
		assertEquals(R.style.Theme_Sherlock_Light, next.getThemeResId());
	}

	@Test
	public void helpAndAboutOpenWithTheirText() {
		// Help and about both take the light theme from the flag. Help's content is its single
		// TextView, while about's first text sits inside the inflated layout.
		AppSettings.lightTheme = true;
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		assertEquals(R.style.Theme_Sherlock_Light, help.getThemeResId());
		TextView text = (TextView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(text.getText().toString().startsWith("Відкрийте розділ і виберіть главу"));

		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals(R.style.Theme_Sherlock_Light, about.getThemeResId());
		ViewGroup content = (ViewGroup) about.findViewById(android.R.id.content);
		assertEquals("Господарський кодекс України", ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString());
	}
}
