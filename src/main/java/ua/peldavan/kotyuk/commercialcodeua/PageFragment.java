/*
 * Shows one article page. The fragment gets a page index in its arguments and, when its view is
 * built, opens ArticleDatabase and loads the row at that index plus ArticleActivity.minId. It
 * fills the page view with the title and text columns, then the article text column. When the
 * shared first search term is set, each of the three SearchActivity.searchTerms is shown in red.
 * Text size and typeface come from AppSettings and are applied again in onResume. The database and
 * cursor opened while building the view are closed in onDestroy.
 */
package ua.peldavan.kotyuk.commercialcodeua;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

public final class PageFragment extends SherlockFragment {

    /**
     * Puts the page index in the argument bundle, where onCreate reads it back. For example,
     * newInstance(4) gives pageNumber 4, and the row loaded is 4 + ArticleActivity.minId.
     */
    static PageFragment newInstance(int page) {
    	PageFragment pageFragment = new PageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_NUMBER, page);
        pageFragment.setArguments(args);
        return pageFragment;
    }	
	
	/**
	 * An offset from ArticleActivity.minId, not a row id.
	 */
	int pageNumber;
		
	TextView pageView, titleView;	
	Cursor cursor;
	ArticleDatabase database = null;
	private final static String ARG_PAGE_NUMBER = "arg_page_number";
	final static String SAVE_PAGE_NUMBER = "save_page_number";
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// getArguments() is only filled when the fragment comes from newInstance.
		pageNumber = getArguments().getInt(ARG_PAGE_NUMBER);
		
	    if (savedInstanceState != null) {
	    	savedInstanceState.getInt(SAVE_PAGE_NUMBER);	    		   
	    }	
	}
	
	  @Override
	  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		  
	      View v = inflater.inflate(R.layout.my_fragment_article, null);
	      pageView = (TextView) v.findViewById(R.id.tvPage);	      
	      pageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSettings.textSize);
	      pageView.setTypeface(TypefaceCache.loadTypeface(inflater.getContext(), AppSettings.fontPath));
	      titleView = (TextView) v.findViewById(R.id.tvTitle);
	      // The title size is fixed at 3 sp and does not follow AppSettings.textSize.
	      titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 3);
	      titleView.setTypeface(TypefaceCache.loadTypeface(inflater.getContext(), AppSettings.fontPath));
	      
	      String str = "";
	      String str2 = "";
	      
	      database = new ArticleDatabase(getActivity().getApplicationContext());
		  database.open();
		  // The cursor and database stay open after this method returns, because onDestroy closes
		  // them.
		  cursor = database.getArticleWithSection(pageNumber + ArticleActivity.minId);
		  
		  // If the cursor is null or empty, both strings stay empty and the page shows only a line
		  // break.
		  if (cursor != null) {
			  if (cursor.moveToFirst()) {
				  try {
					  // The header is built as title, two spaces, then text. If a
					  // NumberFormatException is thrown, whatever was assigned before it is kept.
					  str = cursor.getString(cursor.getColumnIndex(AppSettings.getTitleColumn()));
					  str += "  ";
					  str += cursor.getString(cursor.getColumnIndex(AppSettings.getTextColumn()));
					  str2 = cursor.getString(cursor.getColumnIndex(AppSettings.getArticleTextColumn()));
				  } catch (java.lang.NumberFormatException exc) {		  	  
				  }		  
			  }
		  }	
		  
		  // searchTerms[0] is set by the search listeners before results are opened.
		  if (SearchActivity.searchTerms[0] != "") {
			  // highlight each search term in red
			  String seachText = str2.replace("\n", "<br>");
			  // Reads entries 0 to 2, so searchTerms must hold at least three strings. The replace
			  // is literal and case-sensitive.
			  for (int count = 0; count < 3; count++) {
				  String term = SearchActivity.searchTerms[count];
				  String termRed = "<FONT COLOR=RED>" + term + "</FONT>";
				  seachText = seachText.replace(term, termRed);
			  }
			  Spanned sp = Html.fromHtml(seachText);    
			  // Only the body goes through HTML, so the header keeps its plain text.
			  pageView.setText(str + "\n");
			  pageView.append(sp);
		  } else {
			  pageView.setText(str + "\n");	
			  pageView.append(str2);
		  }		  
		  return v;  
}	
	
	  @Override
	  public final void onDestroy() {
		  super.onDestroy();
		  if (database != null) database.close(); 
		  if (cursor != null) cursor.close(); 
	  }
	  
	  @Override
	  public final void onPause() {
		super.onPause();
	  }

	  @Override
	  public final void onResume() {
		super.onResume();
		// Settings may have changed while the page was hidden, so size and typeface are set again
		// on return.
		pageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSettings.textSize);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 3);
		titleView.setTypeface(TypefaceCache.loadTypeface(getActivity().getApplicationContext(), AppSettings.fontPath));
		pageView.setTypeface(TypefaceCache.loadTypeface(getActivity().getApplicationContext(), AppSettings.fontPath));
	  }
	
		@Override
		public final void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			outState.putInt(SAVE_PAGE_NUMBER, pageNumber);  
		}
		
		@Override
		public final void onStart() {
			super.onStart();
		}

		@Override
		public final void onStop() {
			super.onStop();
		}
	 }
