package ua.peldavan.kotyuk.commercialcodeua;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class BookmarkItemClickListener implements AdapterView.OnItemClickListener {

    final BookmarkActivity activity;

    BookmarkItemClickListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.cursor = null;
        activity.cursor = activity.dbHelper.getSectionIdOfArticle(activity.ids[position]);
        int sectionId = 1;
        if( activity.cursor.moveToFirst() ) {
            try {
                sectionId = activity.cursor.getInt( activity.cursor.getColumnIndex( "id_section" ) );
            } catch (NumberFormatException e) {
                String errorMessage = "ERROR=" + e.toString();
            }
        }
        Intent intent = new Intent( parent.getContext(), ArticleActivity.class );
        intent.putExtra( "id_article", activity.ids[position] );
        intent.putExtra( "id", sectionId );
        activity.startActivity(intent);
    }
}
