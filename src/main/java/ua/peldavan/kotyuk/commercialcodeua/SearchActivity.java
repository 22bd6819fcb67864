/*
 * Runs the article search screen, whose input field and search button live in a custom action bar
 * view built in onCreateOptionsMenu. search queries ArticleDatabase with the raw text plus the
 * lowercase and capitalized forms that prepareSearchText stores in the static searchTerms, then
 * shows the hits and their count. The static text keeps the last query across instances and
 * prefills the field on the next launch. When the theme changes, onResume relaunches the screen
 * and passes the query, pressButton and fontSize as extras that onCreate reads back.
 */
package ua.peldavan.kotyuk.commercialcodeua;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.Selection;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

@SuppressLint("DefaultLocale")
public class SearchActivity extends SherlockActivity {
	EditText editText;
	Cursor c = null;
	ImageButton button;
	TextView textV;
	ListView listV;
	ResultCursorAdapter adapter;
	final String TAG = "myLogs";
	boolean theme = false;
	
	static String[] searchTerms = {"","",""};
	static String text = "";
	
	ArticleDatabase database = null;
	boolean pressButton = false;
	float fontSize = 18;
	
	// stores the search text in lower case and with a capitalized first letter
	static void prepareSearchText(String s) {
		// Expects a non-empty string, since chars[0] would throw otherwise. Example: "CONTRACT"
		// gives "contract" in slot 1 and "Contract" in slot 2; slot 0 is not written here. Case is
		// converted with the default locale.
		searchTerms[1] = s.toLowerCase();
		char[] chars = searchTerms[1].toCharArray();
		chars[0] = Character.toUpperCase(chars[0]);
		searchTerms[2] = String.valueOf(chars);
	}
	
	@SuppressLint("DefaultLocale")
	final void search(String search) {
		// The previous result cursor is closed before it is replaced, and a null result reports a
		// count of 0.
		if (c != null) c.close();
		c = database.searchArticles(search, searchTerms[1], searchTerms[2]);
		String str;
		if (c != null) {
			str = getResources().getString(R.string.search_rezult_count) + " " + c.getCount();
			String from[] = { AppSettings.getTextColumn(), 
					AppSettings.getTitleColumn(), "_id", "id2" };
		    // All four columns target the same view id.
		    int to[] = { R.id.text_title , R.id.text_title, R.id.text_title, R.id.text_title};
			// If the adapter constructor throws a RuntimeException the list keeps its previous
			// adapter; the click listener is set either way.
			try {
				adapter = new ResultCursorAdapter(this, c, from, to);
				listV.setAdapter(adapter);
			}
			catch (RuntimeException e) {}
			listV.setOnItemClickListener(new ResultItemClickListener(this));
		}
		else str = getResources().getString(R.string.search_rezult_count) + " 0";
		// The count label is 2 sp smaller than the article text, for example 16 sp for a text size
		// of 18.
		textV.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSettings.textSize - 2);
		textV.setText(str);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		theme = AppSettings.lightTheme;
		fontSize = AppSettings.textSize;
		if(AppSettings.lightTheme) setTheme(R.style.Theme_Sherlock_Light);
		else setTheme(R.style.Theme_Sherlock);
		
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.search_list);
	    
    	// These extras come from the relaunch in onResume; a search extra replaces the static
    	// text, and the others fall back to the current values.
    	try {
		    Intent intent = getIntent();
		    String search = intent.getStringExtra("search");
		    if(search != null) text = search;
		    
		    pressButton = intent.getBooleanExtra("button_press", pressButton);
		    fontSize = intent.getFloatExtra("size_fonts", fontSize);
    	}
    	catch (Exception e) {
    	}
	    
	    listV = (ListView) findViewById(R.id.listView_search);
	    textV = (TextView) findViewById(R.id.textView_search);
	    
	    database = new ArticleDatabase(this);
	    database.open();
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		actionBar.setDisplayShowCustomEnabled(true);
		
		LayoutInflater inflater = (LayoutInflater) this.getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);
		View customNav = inflater.inflate(R.layout.search, null);
		actionBar.setCustomView(customNav);
		
		// editText is assigned only here, so onSaveInstanceState and the theme relaunch in
		// onResume rely on the menu having been created.
		editText = (EditText) findViewById(R.id.editText_search);
		editText.setOnEditorActionListener(new SearchEditorActionListener(this));
		
		Intent intent = getIntent();
		String search = intent.getStringExtra("search");
		if(search != null) { text = search; }
		if(text != null) {
			editText.setText(text);
			// Puts the cursor after the prefilled text.
			Selection.setSelection(editText.getText(), editText.length());
		}
		
		button = (ImageButton) findViewById(R.id.imageButton_search);
	    // Below Honeycomb the light icon is always used; from Honeycomb on it follows the theme.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	    	button.setImageResource(AppSettings.lightTheme?R.drawable.ic_search_l:R.drawable.ic_search_d);	
		} else {
			button.setImageResource(R.drawable.ic_search_l);
	    }
	    button.setOnClickListener(new SearchClickListener(this));
		return true;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    String search = editText.getText().toString();
	    // An empty field saves nothing, so onRestoreInstanceState then falls back to false and 18
	    // while the static text keeps its value.
	    if(!search.equalsIgnoreCase("")) {
	    	outState.putString("text_search", search);
	    	outState.putBoolean("button_press", pressButton);
	    	outState.putFloat("size_fonts", fontSize);
	    }
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	    super.onRestoreInstanceState(savedInstanceState);
	    try {
		    String s = savedInstanceState.getString("text_search");
		    if(s != null) { text = s; }
		    
		    pressButton = savedInstanceState.getBoolean("button_press", false);
		    fontSize = savedInstanceState.getFloat("size_fonts", 18);
		    
	    }
	    catch (Exception e) {
    	}
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    if (database!=null) {
		    database.close();
	    }
	    if (c!=null) {
		    c.close();
	    }
	    // Only the derived terms are cleared; the static text survives to prefill the next search
	    // screen.
	    searchTerms[0] = "";
    	searchTerms[1] = "";
	    searchTerms[2] = "";
	}
	
	@Override
	protected void onStart() {
	    super.onStart();
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    
	    // theme holds the value applied in onCreate; a change made in Preferences triggers a
	    // relaunch without transition that carries the current query and settings.
	    if(theme != AppSettings.lightTheme) {
	    	
	    	theme = AppSettings.lightTheme;
	    	
	    	Intent intent = getIntent();
			overridePendingTransition(0, 0);
		    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("search", editText.getText().toString());
			intent.putExtra("button_press", pressButton);
	    	intent.putExtra("size_fonts", fontSize);
	    	
			finish();
			overridePendingTransition(0, 0);
			startActivity(intent);
	    }
	    
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	}
	
	
	@Override
	protected void onStop() {
	   super.onStop();
	}

	  @Override
	  public boolean onOptionsItemSelected(MenuItem item) {
	    finish();
	    return true;
	  }
}
