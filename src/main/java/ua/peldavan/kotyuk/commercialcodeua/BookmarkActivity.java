/*
 * Shows every bookmarked article as a checkable list and removes the checked bookmarks. onCreate
 * loads the bookmarked rows into the parallel titles and articleIds arrays and a check array
 * handed to the adapter, taking check from the saved state on recreation. onClick clears the
 * bookmark column for checked rows, mirrors that into ArticleActivity's static cache and restarts
 * the screen to reload the list. AppSettings.bookmarkCount holds the count this screen last
 * loaded, and onResume restarts the screen when another screen has changed it.
 */
package ua.peldavan.kotyuk.commercialcodeua;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class BookmarkActivity extends SherlockActivity {
	Cursor c;
	int[] articleIds;
	String[] titles;
	final String TAG = "myLogs";
	boolean[] check;
	ArticleDatabase database = null;
	ListView lvMain;
	BookmarkAdapter adapter;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate so the views inflated below use it.
		if(AppSettings.lightTheme) setTheme(R.style.Theme_Sherlock_Light);
		else setTheme(R.style.Theme_Sherlock);
		
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.bookmarks);
	    
	    lvMain = (ListView) findViewById(R.id.listView2);
	    database = new ArticleDatabase(this);
	    database.open();
	    c = database.getBookmarkedArticles();
	    startManagingCursor(c);
	    int size = c.getCount();
	    titles = new String[size];
	    articleIds = new int[size];
	    check = new boolean[size];
	    // Recording the count lets onResume spot bookmarks that were added or removed elsewhere.
	    AppSettings.bookmarkCount = size;
	    
	    try {
	    	// On a first launch savedInstanceState is null, so this call throws and the catch
	    	// keeps the new all-false array.
	    	boolean[] tcheck = savedInstanceState.getBooleanArray("mas_check");
	    	if(tcheck != null) check = tcheck;
	    }
	    catch (Exception e) {
	    	e.toString();
		}

	    if(c.moveToFirst()) {
		    	int count = 0;
		    	do {
		    		int id = c.getInt(c.getColumnIndex("_id"));
		    		int id2 = c.getInt(c.getColumnIndex("id2"));
					String name = c.getString(c.getColumnIndex(AppSettings.getTitleColumn())) + "  " +
	    				  c.getString(c.getColumnIndex(AppSettings.getTextColumn()));
					// Rows with an _id below 419 get a second line with the default label and id2,
					// so id2 = 7 appends the label, then 7 and a period.
					if(id<419) name = name + " \n" + AppSettings.getDefaultLabel() + " " + id2 + ".";
					titles[count]  = name;
					articleIds[count] = id;
					count++;
				} while (c.moveToNext()); 
	    }
	    
	    adapter = new BookmarkAdapter(this, titles, check);
	    lvMain.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
	    lvMain.setAdapter(adapter);
	    lvMain.setOnItemClickListener(new BookmarkItemClickListener(this));
	    
	    // This local name hides the boolean[] field for the rest of onCreate; the adapter already
	    // holds that array.
	    CheckBox check = (CheckBox) findViewById(R.id.checkBoxBookmarks);
	    check.setOnClickListener(new SelectAllClickListener(this));
	}

	/**
	 * Unbookmarks each checked row, then restarts this screen; with nothing checked it only shows
	 * a toast. Example: 5 bookmarks with 2 checked leaves bookmarkCount at 3, and the relaunch
	 * queries the list again.
	 */
	public void onClick(View v) {
		int i, count, id;
		count = 0;
		
		for(i=0; i<check.length;i++) {
			if(check[i]) {
				String sql = "UPDATE article SET bookmark=0 WHERE _id=" + articleIds[i] + "; ";
				database.execute(sql);
				count++;
				// keep the bookmark flags cached by ArticleActivity in sync
				if(ArticleActivity.bookmarks != null) {
					// Cached flags are indexed from ArticleActivity.minId, so with minId 1 article
					// 10 maps to slot 9; ids outside the cached range are skipped.
					id = articleIds[i] - ArticleActivity.minId; 
					if((id>=0) && (id < ArticleActivity.articleCount)) ArticleActivity.bookmarks[id] = 0;
				}
			}
		}
		
		if(count>0) {
			AppSettings.bookmarkCount = check.length - count;
			finish();
			startActivity(new Intent(this, BookmarkActivity.class));
		}
		else {
			Toast.makeText(this, getResources()
					.getString(R.string.bookmark_error), Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onStart() {
	    super.onStart();
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    if(AppSettings.bookmarkCount!=articleIds.length) {
	    	finish();
			startActivity(new Intent(this, BookmarkActivity.class));
	    }
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    outState.putBooleanArray("mas_check", adapter.checked);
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
	    super.onDestroy();
		    if (database!=null) {
			    database.close();
		    }
		    if (c!=null) {
			    c.close();
		    }
	  }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		return true;
	}	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    finish();
	    return true;
	  }
}
