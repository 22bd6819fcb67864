/*
 * Opens the article screen for a tapped bookmark. It first looks up the article's section so
 * ArticleActivity receives both "id_article" and "id". activity.articleIds must line up with the
 * list positions.
 */
package ua.peldavan.kotyuk.commercialcodeua;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

final class BookmarkItemClickListener implements AdapterView.OnItemClickListener {

    final BookmarkActivity activity;

    BookmarkItemClickListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor c = activity.database.getSectionIdOfArticle(activity.articleIds[position]);
        // Falls back to section 1 when no row is found for the article id.
        int sectionId = 1;
        if( c.moveToFirst() ) {
            try {
                sectionId = c.getInt( c.getColumnIndex( "id_section" ) );
            } catch (NumberFormatException e) {
            }
        }
        c.close();
        Intent intent = new Intent( parent.getContext(), ArticleActivity.class );
        intent.putExtra( "id_article", activity.articleIds[position] );
        intent.putExtra( "id", sectionId );
        activity.startActivity(intent);
    }
}
