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
        activity.c = null;
        activity.c = activity.dbHelper.getSectionIdOfArticle(activity.ido[position]);
        int sectionId = 1;
        if( activity.c.moveToFirst() ) {
            try {
                sectionId = activity.c.getInt( activity.c.getColumnIndex( "id_section" ) );
            } catch (NumberFormatException e) {
                String errorMessage = "ERROR=" + e.toString();
            }
        }
        Intent intent = new Intent( parent.getContext(), ArticleActivity.class );
        intent.putExtra( "id_article", activity.ido[position] );
        intent.putExtra( "id", sectionId );
        activity.startActivity(intent);
    }
}
