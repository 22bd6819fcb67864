/*
 * Shows the articles of one section in a swipeable pager, with an ad banner, a spinner for list
 * navigation and an options menu. onCreate reads the section id from the intent. It then loads the
 * section's first article id, article count and per-article bookmark flags from ArticleDatabase,
 * and can open directly on a requested article. Section values live in static fields shared by
 * every instance, so each instance keeps its own copies and onResume restores them when another
 * instance has changed them. The menu toggles bookmarks in memory and in the database, shares
 * article text and opens other screens; a theme change restarts the activity on the same article.
 */
package ua.peldavan.kotyuk.commercialcodeua;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ArticleActivity extends SherlockFragmentActivity implements ActionBar.OnNavigationListener {
	/**
	 * Bookmark flag per article of the section, 1 meaning bookmarked, indexed by article id minus
	 * minId; static, so every instance shares it.
	 */
	static int[] bookmarks;
	static int minId = 1, minIdAlt = 1, articleCount = 0, currentIndex = 0;
	/**
	 * Per-instance copy of the flags, kept in step with bookmarks on every toggle so onResume can
	 * rebuild the shared array.
	 */
	protected int[] bookmarksCopy;
	ViewPager pager;
	PagerAdapter pagerAdapter;
	Cursor cursor;
    private AdRequest adRequest;
    AdView adView = null;
    MenuItem bookmarkItem = null;
	int articleId = 1;
	/**
	 * Per-instance copies of this section's first id and count, compared with the statics in
	 * onResume to detect that another instance overwrote them.
	 */
	protected int pendingMinId = 1, pendingCount = 0, savedIndex = 0;
	int pendingArticleId = -1;
	/**
	 * lastTheme records the theme this instance was built with; spinnerReady stays false until the
	 * first navigation callback has arrived.
	 */
	boolean lastTheme = false, spinnerReady = false;
	final int EXIT_DIALOG_ID = 1, ABOUT_DIALOG_ID = 2;
	ArticleDatabase database = null;
	boolean lightTheme = AppSettings.lightTheme;
	DialogInterface.OnClickListener dialogListener = new ExitDialogListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Reset before the pager is built so an earlier instance's position does not carry over.
		ArticleActivity.currentIndex = 0;
		savedIndex = 0;
		lastTheme = AppSettings.lightTheme;
		// The theme must be set before super.onCreate and setContentView, or the inflated views
		// would not use it.
		if (AppSettings.lightTheme) {
    		setTheme(R.style.Theme_Sherlock_Light);
    	} else {
    		setTheme(R.style.Theme_Sherlock);
    	}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_article);
	    adView = (AdView) this.findViewById(R.id.adView);
	    adRequest = new AdRequest.Builder().build();
    	adView.loadAd(adRequest);
    	Intent i = getIntent();
    	articleId = i.getIntExtra("id", 1);
    	pendingArticleId = i.getIntExtra("id_article", -1);
    	database = new ArticleDatabase(this);
    	database.open();
    	cursor = database.getArticleStatsBySection(articleId);
		if (cursor.moveToFirst()) {
			// On a non-numeric column the fields not yet parsed keep the values they already held.
			try {
				minId = Integer.parseInt(cursor.getString(cursor.getColumnIndex("min_id")));
				minIdAlt = Integer.parseInt(cursor.getString(cursor.getColumnIndex("min_id2")));
				pendingMinId = minId;
				articleCount = Integer.parseInt(cursor.getString(cursor.getColumnIndex("count_article")));
				pendingCount = articleCount;
			} catch (NumberFormatException e) {
	        }
		}
		// Both arrays are sized by the count just read, so with no stats row they hold the count
		// left from earlier.
		bookmarks = new int[articleCount];
		bookmarksCopy = new int[articleCount];
		cursor.close();
		cursor = database.getArticleBookmarksBySection(articleId);
		int row = 0;
		// Rows are copied in query order into consecutive slots starting at 0.
		if (cursor.moveToFirst()) {
			do {
				bookmarks[row] = cursor.getInt(cursor.getColumnIndex("bookmark"));
				bookmarksCopy[row] = bookmarks[row];
				row++;
			} while (cursor.moveToNext());
		}
		pager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new ArticlePagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
		// A target article id becomes a page index, e.g. id 12 with minId 10 opens page 2.
		if (pendingArticleId != -1) {
    		currentIndex = pendingArticleId - minId;
    		savedIndex = currentIndex;
    		pager.setCurrentItem(currentIndex);
    		pendingArticleId = -1;
    	}
        pager.setOnPageChangeListener(new ArticlePageListener(this));
        String[] spinnerElements = new String[pendingCount];
        for (int index = 0; index < pendingCount; index++) {
        	// Labels number from minIdAlt, e.g. minIdAlt 5 gives "Ст.5", "Ст.6", …; from that
        	// first id on, every entry is "---".
        	if (pendingMinId < 419) {
        		spinnerElements[index] = "Ст." + (minIdAlt + index);
        	} else {
        		spinnerElements[index] = "---";
        	}
        }
        ArrayAdapter<CharSequence> list = new ArrayAdapter<CharSequence>(this, 
        		R.layout.sherlock_spinner_item, spinnerElements);
		list.setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item);
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		getSupportActionBar().setListNavigationCallbacks(list, this);
	} // /onCreate
	
	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
		// A different static minId means another instance replaced the shared section state, so
		// this instance's copies are written back.
		if (minId != pendingMinId) {
			minId = pendingMinId;
			articleCount = pendingCount;
			bookmarks = new int[bookmarksCopy.length];
			for (int i = 0; i < bookmarksCopy.length; i++) {
				bookmarks[i] = bookmarksCopy[i];
			}
			currentIndex = savedIndex;
		}
		// The menu item exists only after onCreateOptionsMenu, so on the first resume this refresh
		// is skipped.
		if (bookmarkItem != null) {
			if (bookmarks[currentIndex] == 1) {
				bookmarkItem.setIcon(lightTheme ? R.drawable.ic_bookmark_l_r : R.drawable.ic_bookmark_d_r);
			} else {
				bookmarkItem.setIcon(lightTheme ? R.drawable.ic_bookmark_l : R.drawable.ic_bookmark_d);
			}
		}
		// On a theme change the activity restarts itself without animation and passes the current
		// article id (page index plus minId), which onCreate turns back into a page.
		if (lastTheme != AppSettings.lightTheme) {
			lastTheme = AppSettings.lightTheme;
			finish();
	    	final Intent intent = getIntent();
			overridePendingTransition(0, 0);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("id_article", currentIndex + minId);
			overridePendingTransition(0, 0);
			startActivity(intent);
		}
	} // /onResume
	
	@Override
    protected Dialog onCreateDialog(int id){
    	Dialog dialog;
    	if (id == EXIT_DIALOG_ID){
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setTitle(R.string.dialog_title);
            adb.setMessage(R.string.dialog_messages);
            adb.setIcon(R.drawable.ic_exit_d);
            adb.setPositiveButton(R.string.dialog_yes, dialogListener);
            adb.setNegativeButton(R.string.dialog_no, dialogListener);
            dialog = adb.create();
        } else if (id == ABOUT_DIALOG_ID){
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setTitle(R.string.menu_about);
            adb.setIcon(R.drawable.ic_about_d);
            final LayoutInflater inflater = getLayoutInflater();
            View d = inflater.inflate(R.layout.my_about, null);
            adb.setView(d);
            dialog = adb.create();
        } else dialog = super.onCreateDialog(id);
        return dialog;
    }
	
	@Override
	protected void onPause() {
		adView.pause();
		super.onPause();
	} // /onPause
	
	@Override
	protected void onStop() {
		super.onStop();
	} // /onStop
	
	@Override
	protected void onStart() {
		try {
			super.onStart();
		} catch (Exception e) {
		}
	} // /onStart
	
	@Override
	protected void onDestroy() {
		// The ad view is torn down before super.onDestroy; the database and the last cursor are
		// closed after it.
		if (adView != null) {
            adView.removeAllViews();
            adView.destroy();
        }
        super.onDestroy();
	  	if (database != null) database.close();
	  	if (cursor != null) cursor.close();
	} // /onDestroy
	
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		bookmarkItem = menu.add(0, 1, 1, R.string.menu_bookmark);
		if (bookmarks[currentIndex] == 1) {
			bookmarkItem.setIcon(lightTheme ? R.drawable.ic_bookmark_l_r : R.drawable.ic_bookmark_d_r).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		} else {
			bookmarkItem.setIcon(lightTheme ? R.drawable.ic_bookmark_l : R.drawable.ic_bookmark_d).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		menu.add(0, 2, 2, R.string.menu_share).setIcon(lightTheme ? R.drawable.ic_share_l : R.drawable.ic_share_d).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add(0, 3, 3, R.string.menu_search).setIcon(lightTheme ? R.drawable.ic_search_l : R.drawable.ic_search_d).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		final SubMenu sub = menu.addSubMenu(0, 0, 4, R.string.menu_menu).setIcon(lightTheme ? R.drawable.ic_menu_l : R.drawable.ic_menu_d); 
		sub.add(0, 4, 5, R.string.menu_settings)
		.setIcon(lightTheme ? R.drawable.ic_settings_l : R.drawable.ic_settings_d)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		sub.add(0, 5, 6, R.string.menu_bookmarks).setIcon(lightTheme ? R.drawable.ic_bookmark_l : R.drawable.ic_bookmark_d).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS); 
		sub.add(0, 6, 7, R.string.menu_help).setIcon(lightTheme ? R.drawable.ic_help_l : R.drawable.ic_help_d).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS); 
		sub.add(0, 7, 8, R.string.menu_about).setIcon(lightTheme ? R.drawable.ic_about_l : R.drawable.ic_about_d).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS); 
		sub.add(0, 8, 9, R.string.menu_rating).setIcon(lightTheme ? R.drawable.ic_rating_l : R.drawable.ic_rating_d).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS); 
		sub.add(0, 9, 10, R.string.menu_exit).setIcon(lightTheme ? R.drawable.ic_exit_l : R.drawable.ic_exit_d).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS); 
		// The submenu's own button (id 0) is forced into the action bar so the nested items are
		// always reachable.
		MenuItem subMenuBut = sub.getItem();
		subMenuBut.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	} // /onCreateOptionsMenu
	
	@Override
    public boolean onOptionsItemSelected(final MenuItem item) {
		// No item is handled while database is null; each case that returns true consumes the
		// event.
		int current = -1;
		String text = "";
		if (database != null) {
			switch (item.getItemId()) {
			case 1: // Bookmark
				// The database id is the pager position plus minId, e.g. position 3 with minId 10
				// updates article 13.
				current = pager.getCurrentItem();
				current = current + minId;
                // Both the shared array and this instance's copy are flipped so a later onResume
                // restore keeps the new value.
                if (bookmarks[currentIndex] == 1) {
                	bookmarks[currentIndex] = 0;
                	bookmarksCopy[currentIndex] = 0;
                    item.setIcon(lightTheme ? R.drawable.ic_bookmark_l : R.drawable.ic_bookmark_d);
                    AppSettings.bookmarkCount++;
                } else {
                	bookmarks[currentIndex] = 1;
                	bookmarksCopy[currentIndex] = 1;
                    item.setIcon(lightTheme ? R.drawable.ic_bookmark_l_r : R.drawable.ic_bookmark_d_r);
                    AppSettings.bookmarkCount++;
                }
                database.updateBookmark(current, bookmarks[currentIndex]);
                break;
			case 2: // Share
    			// The previous cursor is closed before the field is replaced, so only one cursor
    			// is held at a time.
    			cursor.close();
    			cursor = database.getArticleWithSection(currentIndex+minId);
    			text = "";
    			if (cursor != null && cursor.moveToFirst()) {
    				try {
    					// The column read is whichever one AppSettings.getArticleTextColumn
    					// returns; with no row, an empty text is shared.
    					text = cursor.getString(cursor.getColumnIndex(AppSettings.getArticleTextColumn()));
    				} catch (NumberFormatException e) {
    					text = "";
    				}
    			}
    			Intent intent = new Intent(Intent.ACTION_SEND);
    			intent.setType("text/plain");
    			intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
    			intent.putExtra(Intent.EXTRA_TEXT, text); 
    			startActivity(intent);
    			return true;
			case 3: // Search
			    final Intent searchIntent = new Intent(this, SearchActivity.class);
                startActivity(searchIntent);
                return true;
			case 4: // Settings
			    final Intent settingsIntent = new Intent(this, Preferences.class);
                startActivity(settingsIntent);
                return true;
			case 5: // Bookmarks
			    final Intent bookmarksIntent = new Intent(this, BookmarkActivity.class);
                startActivity(bookmarksIntent);
                return true;
			case 6: // Help
			    final Intent helpIntent = new Intent(this, HelpActivity.class);
                startActivity(helpIntent);
                return true;
			case 7: // About
			    final Intent aboutIntent = new Intent(this, AboutActivity.class);
                startActivity(aboutIntent);
                return true;
            case 8: // Rating
                final Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                rateIntent.setData(Uri.parse("market://details?id=ua.example.commercialcodeua"));
                startActivity(rateIntent);
                return true;
            case 9: // Close
                showDialog(EXIT_DIALOG_ID);
                return true;
                
			// Returning false for the submenu button lets the framework open the submenu.
			case 0: // Menu
			    return false;
                
			// Any unlisted id, such as the home-as-up button, closes the activity.
			default:
				finish();
				break;
			}
		} // if (database != null)
		return false;
	} // /onOptionsItemSelected
	
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// The first callback, delivered when the list callbacks are installed, only sets the flag,
		// so it cannot move the pager off the article chosen in onCreate.
		if (spinnerReady) {
			pager.setCurrentItem(itemPosition);
		} else {
			spinnerReady = true;
		}
		return true;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	
} // /ArticleActivity
