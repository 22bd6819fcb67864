package ua.peldavan.kotyuk.commercialcodeua;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ResultItemClickListener implements AdapterView.OnItemClickListener {

	final SearchActivity activity;
	
	ResultItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		 activity.resultCursor = null;
		 activity.resultCursor = activity.dbHelper.getSectionIdOfArticle((int)id);

		 int idSection = 1;
		  
		  if (activity.resultCursor.moveToFirst()) {
			  try {
				  idSection = activity.resultCursor.getInt(activity.resultCursor.getColumnIndex("id_section")); 
			  } catch (NumberFormatException e) {
				  String str = "ERROR=";
				  str += e.toString();
			  }
		  }
	
		  final Intent intent = new Intent(parent.getContext(), ArticleActivity.class);
		  intent.putExtra("id_article", (int)id);
		  intent.putExtra("id", idSection);
		  activity.startActivity(intent);		
	}
}
