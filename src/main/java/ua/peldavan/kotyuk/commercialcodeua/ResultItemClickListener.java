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
		 activity.c = null;
		 activity.c = activity.dbHelper.getSectionIdOfArticle((int)id);

		 int idSection = 1;
		  
		  if (activity.c.moveToFirst()) {
			  try {
				  idSection = activity.c.getInt(activity.c.getColumnIndex("id_section")); 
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
