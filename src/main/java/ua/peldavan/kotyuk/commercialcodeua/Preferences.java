/*
 * Shows the settings screen for font, text size and theme, whose keys are the ones
 * MainActivity.onCreate reads at start-up. Each change is written into AppSettings at once, and
 * the matching summary is rewritten with the chosen value's label; onResume fills in all three
 * summaries from the stored values. A theme change restarts this screen so the new theme applies,
 * and MainActivity and SearchActivity pick up the new AppSettings.lightTheme in their own
 * onResume.
 */
package ua.peldavan.kotyuk.commercialcodeua;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class Preferences extends SherlockPreferenceActivity implements Preference.OnPreferenceChangeListener{
	final String TAG = "myLogs";
	ListPreference fontPreference, fontSizePreference, themePreference;
	
	protected final String fontKey = "list_preferences_font1";
	protected final String fontSizeKey = "list_preferences_font2";
	protected final String themeKey = "list_preferences_tema";
		
	@Override
    public void onConfigurationChanged (Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if(AppSettings.lightTheme) setTheme(R.style.Theme_Sherlock_Light);
		else setTheme(R.style.Theme_Sherlock);
		
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		
		fontPreference = (ListPreference) findPreference(fontKey);
        fontPreference.setOnPreferenceChangeListener(this);
        fontSizePreference = (ListPreference) findPreference(fontSizeKey);
        fontSizePreference.setOnPreferenceChangeListener(this);
        themePreference = (ListPreference) findPreference(themeKey);
        themePreference.setOnPreferenceChangeListener(this);
        
    }
	
	/**
	 * Maps a stored font path to its display name, matching case-insensitively; an unknown path
	 * yields the empty string. With p null it only returns the name, which is how onResume calls
	 * it; otherwise it also sets p's summary. value must not be null.
	 */
	private String applyFontPreference(String value, Preference p) {
		String font = "";
		
    	if(value.equalsIgnoreCase("fonts/Roboto-Regular.ttf")) font = 
    			getResources().getString(R.string.list_preferences_font1_roboto);
    	if(value.equalsIgnoreCase("fonts/DroidSerif-Regular.ttf")) font =
    			getResources().getString(R.string.list_preferences_font1_droid);
    	if(value.equalsIgnoreCase("fonts/Myriad Pro Regular.ttf")) font =
    			getResources().getString(R.string.list_preferences_font1_myriad);
    	if(p != null) p.setSummary(getResources().getString(R.string.summary_list_preferences_font1)+
    			" " + font);
    	
    	return font;
    }  
    
    /**
     * Any non-null value other than "true", in any case, gets the dark theme label.
     */
    private String applyThemePreference(String value, Preference p) {
		String tema = "";
		
    	if(value.equalsIgnoreCase("true")) tema = 
    			getResources().getString(R.string.list_preferences_tema_l);
    	else tema = getResources().getString(R.string.list_preferences_tema_d);
    	
    	if(p != null) p.setSummary(getResources().getString(R.string.summary_list_preferences_tema)+
    			" " + tema);
    	
    	return tema;
    }
	
	@Override
	protected void onResume() {
		String font, tema;
		
		// Summaries are built from the stored values before super.onResume; for example a size
		// value of "18" shows as the size label followed by "18 sp".
		font = getResources().getString(R.string.summary_list_preferences_font1)+
		" " + applyFontPreference(fontPreference.getValue(), null);
		fontPreference.setSummary(font);
		font = getResources().getString(R.string.summary_list_preferences_font2)+
		" " + fontSizePreference.getValue() + " sp";
		fontSizePreference.setSummary(font);
		tema = getResources().getString(R.string.summary_list_preferences_tema)+
		" " + applyThemePreference(themePreference.getValue(), null);
		themePreference.setSummary(tema);
        
	    super.onResume();
	}
	
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		String value = (String) newValue;
		
	    // Keys are compared case-insensitively; a change to any other preference only returns
	    // true.
	    if(preference.getKey().equalsIgnoreCase(fontKey)) {
	    	AppSettings.fontPath = value;
	    	applyFontPreference(value, preference);
	    }
	    else if(preference.getKey().equalsIgnoreCase(fontSizeKey)) {
	    	// The list value arrives as a String, so it is parsed here; a non-numeric value would
	    	// throw.
	    	AppSettings.textSize = Float.valueOf(value);
	    	preference.setSummary(getResources().getString(R.string.summary_list_preferences_font2)+
	    			 " " +value + " sp");
	    }
	    else if(preference.getKey().equalsIgnoreCase(themeKey)) {
	    	AppSettings.lightTheme = Boolean.parseBoolean(value);
	    	applyThemePreference(value, preference);
	    	
	    	// Relaunches this screen with its own intent and no transition so setTheme in onCreate
	    	// runs with the new value.
	    	Intent intent = getIntent();
    		overridePendingTransition(0, 0);
		    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	    	finish();
	    	overridePendingTransition(0, 0);
			
			startActivity(intent);
	    	
	    }
	    
		// Returning true lets the preference store the new value.
		return true;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		return true;
	}

	/**
	 * Every action bar item, including the home-as-up button, closes the screen.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    this.finish();
	    
	    return true;
	  }
}
