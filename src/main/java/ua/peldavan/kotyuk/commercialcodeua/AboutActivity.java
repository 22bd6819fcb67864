/*
 * Shows the about layout, themed light or dark from the shared AppSettings.lightTheme flag.
 */
package ua.peldavan.kotyuk.commercialcodeua;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;

public class AboutActivity extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so that the window and the inflated layout use
		// it.
		if(AppSettings.lightTheme) setTheme(R.style.Theme_Sherlock_Light);
		else setTheme(R.style.Theme_Sherlock);
		
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.my_about);
	}
}
