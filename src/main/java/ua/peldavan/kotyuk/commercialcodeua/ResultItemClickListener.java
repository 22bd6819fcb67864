/*
 * Handles taps on search results. It looks up the section of the tapped article and opens
 * ArticleActivity with the article id and the section id.
 */
package ua.peldavan.kotyuk.commercialcodeua;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

final class ResultItemClickListener implements AdapterView.OnItemClickListener {

	final SearchActivity activity;
	
	ResultItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		 // id is the adapter's row id, which is the _id of the result row.
		 Cursor c = activity.database.getSectionIdOfArticle((int)id);

		 // The section stays 1 when the lookup returns no row.
		 int idSection = 1;
		  
		  if (c.moveToFirst()) {
			  try {
				  idSection = c.getInt(c.getColumnIndex("id_section")); 
			  } catch (NumberFormatException e) {
			  }
		  }
		  // Closed before the new activity starts, since only one value is read from it.
		  c.close();
	
		  final Intent intent = new Intent(parent.getContext(), ArticleActivity.class);
		  intent.putExtra("id_article", (int)id);
		  intent.putExtra("id", idSection);
		  activity.startActivity(intent);		
	}
}
