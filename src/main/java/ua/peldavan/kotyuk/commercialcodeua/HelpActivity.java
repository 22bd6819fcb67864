/*
 * Shows the help text in a single TextView built in code, themed light or dark from AppSettings
 * like the other screens.
 */
package ua.peldavan.kotyuk.commercialcodeua;

import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;

public class HelpActivity extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setTheme has to run before super.onCreate, or the window keeps its default theme.
		if(AppSettings.lightTheme) setTheme(R.style.Theme_Sherlock_Light);
		else setTheme(R.style.Theme_Sherlock);
		
	    super.onCreate(savedInstanceState);
	    // No layout file is used here: the TextView built in code becomes the whole content view.
	    TextView help = new TextView(this);
	    help.setText(R.string.help_text);
	    setContentView(help);
	}
}
