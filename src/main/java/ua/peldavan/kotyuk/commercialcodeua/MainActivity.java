/*
 * Runs the start screen: an expandable list of parts whose groups and children come from an
 * ArticleDatabase cursor, an ad banner, and an action bar menu that opens search, settings,
 * bookmarks, help, about, the store page and an exit dialog. onCreate first copies stored
 * preferences into AppSettings and applies the theme, then builds the list. The static lastGroup
 * outlives each instance; onResume reopens that group unless it is -1, and both exit paths reset
 * it. lastTheme lets onResume relaunch the screen after the theme was changed elsewhere.
 */
package ua.peldavan.kotyuk.commercialcodeua;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ExpandableListView;
import android.widget.SimpleCursorTreeAdapter;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends SherlockActivity {
	final String TAG = "myLogs";
	
	Cursor c = null;
	ArticleDatabase database;
	ExpandableListView elvMain;
	SimpleCursorTreeAdapter adapter;
	private AdRequest adRequest; // запит на реклому
	AdView adView = null; // рекламний банер
	static int lastGroup = -1;
	
	final int EXIT_DIALOG_ID = 1;
	final int ABOUT_DIALOG_ID = 2;
	
	SharedPreferences sp;
	private String temp;
	private long lastBackPressTime;
	
	boolean lastTheme = false;
	
	@Override
	public void onBackPressed() {
        // Exits only when this press comes within 2000 ms of the previous one. Example: a press at
        // 10000 ms then one at 11500 ms exits, since 12000 > 11500; a second press at 12500 ms
        // only shows the toast again. lastBackPressTime starts at 0, so the first press always
        // warns.
        if (this.lastBackPressTime + 2000 > System.currentTimeMillis()) {
        	lastGroup = -1;
			if (adView != null) {
				adView.removeAllViews();
				adView.destroy();
			}
            super.onBackPressed();
        } else {
        	Toast.makeText(getBaseContext(), "Натисніть іще раз щоб вийти",
                    Toast.LENGTH_SHORT).show();
        }
        // Updated on every press, so each warning opens a fresh 2-second window.
        this.lastBackPressTime = System.currentTimeMillis();
	}
	
	@Override
    public void onConfigurationChanged (Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Set by the exit dialog together with FLAG_ACTIVITY_CLEAR_TOP; finish() does not return
    	// from this method, so the rest of onCreate still runs before the activity closes.
    	if (getIntent().getBooleanExtra("finish", false)) {
			if (adView != null) {
				adView.removeAllViews();
				adView.destroy();
			}
			lastGroup = -1;
			this.finish();
		}
    			
    	sp = PreferenceManager.getDefaultSharedPreferences(this);
    	temp = sp.getString("list_preferences_language", null);

    	if(temp == null) {
    		temp = this.getResources().getConfiguration().locale.toString();
    		AppSettings.resetLanguage();
    	}
    	else AppSettings.resetLanguage();
    	
    	temp = sp.getString("list_preferences_font1", null);
    	if(temp != null) AppSettings.fontPath = temp;
    	
    	temp = sp.getString("list_preferences_font2", null);
    	// Float.valueOf throws NumberFormatException if the stored size is not a number.
    	if(temp != null) AppSettings.textSize = Float.valueOf(temp);

    	temp = sp.getString("list_preferences_tema", null);
    	if(temp != null) AppSettings.lightTheme = Boolean.parseBoolean(temp);
    	// Remembering the applied theme lets onResume tell when Preferences has changed
    	// AppSettings.lightTheme.
    	lastTheme = AppSettings.lightTheme;
    	
    	// setTheme has to come before super.onCreate and setContentView to take effect on the
    	// inflated views.
    	if(AppSettings.lightTheme) setTheme(R.style.Theme_Sherlock_Light);
    	else setTheme(R.style.Theme_Sherlock);
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        adView = (AdView) this.findViewById(R.id.adView);
		adRequest = new AdRequest.Builder().build();
		// The ad is requested once per creation; onResume and onPause forward the lifecycle to the
		// banner.
		adView.loadAd(adRequest); // замовити рекламу
        
        database = new ArticleDatabase(this);
        database.open();
        c = database.getParts();
        // startManagingCursor ties the parts cursor to the activity lifecycle; onDestroy also
        // closes it explicitly.
        startManagingCursor(c);

	    String[] from = new String[] {"p_title_ua"};
	    int[] to = new int[] { R.id.group_text };
	    String[] childFrom = new String[] 
	    		{ "s_title_ua", "s_text_ua"};
	    // Both child columns are bound to the same view id.
	    int[] childTo = new int[] {R.id.child_text_title_m, R.id.child_text_title_m};
	    adapter = new SectionTreeAdapter(this, this, c, 
	    		from, to, childFrom, childTo);

	    elvMain = (ExpandableListView) findViewById(R.id.expandableListView1);
	    elvMain.setAdapter(adapter);
	    elvMain.setOnChildClickListener(new ChildClickListener(this));
	    elvMain.setOnGroupClickListener(new GroupClickListener(this));
	    elvMain.setOnGroupCollapseListener(new GroupCollapseListener(this));
	    elvMain.setOnGroupExpandListener(new GroupExpandListener(this));
    }

    @Override
    protected void onStart() {
	    super.onStart();
    }

    @Override
    protected void onResume() {
	    super.onResume();
	    adView.resume();
	    // Brings back the group held in the static lastGroup, selecting it and expanding it.
	    if(lastGroup!=-1) {
	    	elvMain.setSelectedGroup(lastGroup);
        	elvMain.expandGroup(lastGroup);
	    }
	    // When the theme differs from the one applied in onCreate, the activity restarts itself
	    // with its own intent and no transition so setTheme runs again; lastTheme is updated first
	    // so the new instance's check starts fresh.
	    if(lastTheme!=AppSettings.lightTheme) {
	    	lastTheme = AppSettings.lightTheme;
	    	
	    	MainActivity.this.finish();
			Intent intent = getIntent();
    		overridePendingTransition(0, 0);
		    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			overridePendingTransition(0, 0);
			startActivity(intent);
	    }
    }

    @Override
    protected void onPause() {
    	adView.pause();
	    super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
	    super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onStop() {
	   super.onStop();
    }

    @Override
    protected void onDestroy() {
    	// The banner is torn down before super.onDestroy, while the database and cursor are closed
    	// after it.
    	if (adView != null) {
			adView.removeAllViews();
			adView.destroy();
		}
	    super.onDestroy();
	    // закрываем подключение при выходе
	    if (database!=null) {
		    database.close();
	    }
	    if (c!=null) {
		    c.close();
	    }
    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean tema = AppSettings.lightTheme;
		// Item ids 1 to 7 are the cases handled in onOptionsItemSelected, and the submenu itself
		// has id 0. Each icon has a light (_l) and dark (_d) variant picked by the current theme.
		menu.add(0, 1, 1, R.string.menu_search)
    			.setIcon(tema?R.drawable.ic_search_l:R.drawable.ic_search_d)
    			.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		SubMenu subMenu = menu.addSubMenu(0, 0, 2, R.string.menu_menu).setIcon(tema?R.drawable.ic_menu_l:R.drawable.ic_menu_d);
		subMenu.add(0, 2, 3, R.string.menu_settings)
				.setIcon(tema?R.drawable.ic_settings_l:R.drawable.ic_settings_d)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		subMenu.add(0, 3, 4, R.string.menu_bookmarks)
				.setIcon(tema?R.drawable.ic_bookmark_l:R.drawable.ic_bookmark_d)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		subMenu.add(0, 4, 5, R.string.menu_help)
				.setIcon(tema?R.drawable.ic_help_l:R.drawable.ic_help_d)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		subMenu.add(0, 5, 6, R.string.menu_about)
				.setIcon(tema?R.drawable.ic_about_l:R.drawable.ic_about_d)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		subMenu.add(0, 6, 7, R.string.menu_rating)
				.setIcon(tema?R.drawable.ic_rating_l:R.drawable.ic_rating_d)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		subMenu.add(0, 7, 8, R.string.menu_exit)
				.setIcon(tema?R.drawable.ic_exit_l:R.drawable.ic_exit_d)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		// Makes the submenu's own action bar button always show, whatever the flags on its
		// children.
		subMenu.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    	int id = item.getItemId();
    	// Id 0, the submenu button, and any unknown id fall to the default and return false so
    	// normal menu handling continues.
    	switch (id) {
    		case 1:
    			Intent seachIntent = new Intent(MainActivity.this, SearchActivity.class);
    			startActivity(seachIntent);
    		return true;
    		case 2:
    			Intent intent = new Intent(MainActivity.this, Preferences.class);
    			startActivity(intent);
    		return true;
    		case 3:
    			Intent dialogIntent0 = new Intent(MainActivity.this, BookmarkActivity.class);
    			startActivity(dialogIntent0);
    		return true;
    		case 4:
    			Intent dialogIntent = new Intent(MainActivity.this, HelpActivity.class);
    			startActivity(dialogIntent);
    		return true;
    		case 5:
    			Intent dialogIntent2 = new Intent(MainActivity.this, AboutActivity.class);
    			startActivity(dialogIntent2);
    		return true;
    		case 6:
    			Intent intent3 = new Intent(Intent.ACTION_VIEW);
    			// Opens the store page through the market URI scheme; if no installed app handles
    			// that scheme, startActivity throws ActivityNotFoundException.
    			intent3.setData( Uri.parse( "market://details?id=ua.example.commercialcodeua" ) );
    			startActivity(intent3);
    		return true;	
    		case 7: 
    			// showDialog builds the dialog through onCreateDialog on first use and reuses that
    			// instance afterwards.
    			showDialog(EXIT_DIALOG_ID);
    		return true;
    		default:
    			return false;
    }
  }
    
    @Override
    protected Dialog onCreateDialog(int id) {
    	Dialog dialog = null;
    	// Builds the exit confirmation for EXIT_DIALOG_ID and the about dialog for
    	// ABOUT_DIALOG_ID; any other id goes to the superclass.
    	if(id == EXIT_DIALOG_ID) {
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setTitle(R.string.dialog_title);
	        builder.setMessage(R.string.dialog_messages);
	        builder.setIcon(R.drawable.ic_exit_d);
	 
	        // Both buttons report to the same dialogListener.
	        builder.setPositiveButton(R.string.dialog_yes, dialogListener);
	        builder.setNegativeButton(R.string.dialog_no, dialogListener);
	        dialog = builder.create();
    	}
    	else {
    		if(id == ABOUT_DIALOG_ID) {
    			AlertDialog.Builder builder = new AlertDialog.Builder(this);
    			builder.setTitle(R.string.menu_about);
    			builder.setIcon(R.drawable.ic_about_d);
    			builder.setView(getLayoutInflater().inflate(R.layout.my_about, null));
    			dialog = builder.create();
    		}
    		else dialog = super.onCreateDialog(id);
    	}
    	return dialog;
    }
    
    /**
     * Initialized during construction, so it exists before onCreateDialog can run; it receives
     * this activity.
     */
    DialogInterface.OnClickListener dialogListener = new MainExitDialogListener(this);
}
