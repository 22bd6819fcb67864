/*
 * Starts a search from the button. Queries of three or more characters are stored in
 * SearchActivity's static fields and run; shorter ones show an error toast.
 */
package ua.peldavan.kotyuk.commercialcodeua;

import android.view.View;
import android.widget.Toast;

final class SearchClickListener implements View.OnClickListener {

	final SearchActivity activity;
	
	SearchClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// For example, "ab" (length 2) shows the toast, while "abc" runs the search.
		if (activity.editText.getText().length() > 2) {
			SearchActivity.text = activity.editText.getText().toString();
			// PageFragment reads searchTerms[0] later to decide whether to highlight terms.
			SearchActivity.searchTerms[0] = activity.editText.getText().toString();
			SearchActivity.prepareSearchText(SearchActivity.searchTerms[0]);
			activity.search(SearchActivity.searchTerms[0]);
					      					      
			activity.pressButton = true;
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.search_error), Toast.LENGTH_SHORT).show();
		}
	}
}
