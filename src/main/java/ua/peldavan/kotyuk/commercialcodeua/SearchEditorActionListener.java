/*
 * Starts a search when Enter is pressed in the search field. It applies the same three-character
 * rule and the same shared-state updates as the button listener.
 */
package ua.peldavan.kotyuk.commercialcodeua;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final SearchActivity activity;
	
	SearchEditorActionListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Acts only on the key-down of Enter. When the event is null, as with IME action buttons,
		// nothing happens.
		if ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {	
			// Queries of two characters or fewer show the search_error toast instead of searching.
			if(activity.editText.getText().length() > 2) {
				SearchActivity.text = activity.editText.getText().toString();
				SearchActivity.searchTerms[0] = activity.editText.getText().toString();
				SearchActivity.prepareSearchText(SearchActivity.searchTerms[0]);
				activity.search(SearchActivity.searchTerms[0]);			    
				activity.pressButton = true;	
			} else {	
				Toast.makeText(activity, activity.getResources().getString(R.string.search_error), Toast.LENGTH_SHORT).show();
			}
		}	
		// Returns false even after a search, so the event is not reported as consumed and default
		// handling still runs.
		return false;		
	}
}
