/*
 * Binds the two-level list on the main screen. Groups are parts, and the children of each group
 * are sections fetched through getSectionsByPart. Rows are bound by hand rather than through the
 * from/to mappings. Each section label is built from its title, text and article range, and is
 * styled from AppSettings.
 */
package ua.peldavan.kotyuk.commercialcodeua;

import android.content.Context;
import android.database.Cursor;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorTreeAdapter;
import android.widget.TextView;

public final class SectionTreeAdapter extends SimpleCursorTreeAdapter {

    final MainActivity activity;

    public SectionTreeAdapter(MainActivity activity, Context context, Cursor cursor, String[] groupFrom, int[] groupTo, String[] childrenFrom, int[] childrenTo) {
        super( context, cursor, R.layout.group_row, groupFrom, groupTo, R.layout.child_row, childrenFrom, childrenTo );
        this.activity = activity;
    }

    @Override
    protected final void bindChildView(View view, Context context, Cursor cursor, boolean isLastChild) {
        String titleText = cursor.getString( cursor.getColumnIndex( AppSettings.getTitleColumn() ) );
        String textText = cursor.getString( cursor.getColumnIndex( AppSettings.getTextColumn() ) );
        int minArt = cursor.getInt( cursor.getColumnIndex( "min_art" ) );
        int maxArt = cursor.getInt( cursor.getColumnIndex( "max_art" ) );
        String fullText = titleText;
        // The text line is added only when it is neither a single space nor empty.
        if( !textText.equalsIgnoreCase( " " ) && !textText.equalsIgnoreCase( "" ) ) {
            fullText = titleText + "\n" + textText;
        }
        // For example, min_art 5 and max_art 9 add " (ст.5-9)", while equal values add " (ст.5)".
        // When min_art is 419 or more, no range is shown.
        if( minArt < 419 ) {
            if( minArt == maxArt ) {
                fullText = fullText + " (ст." + minArt + ")";
            } else {
                fullText = fullText + " (ст." + minArt + "-" + maxArt + ")";
            }
        }

        TextView childText = ( TextView ) view.findViewById( R.id.child_text_title_m );
        // Child text is one sp smaller than the setting and group text two sp larger, so the
        // default 18 gives 17 for children and 20 for groups.
        childText.setTextSize( TypedValue.COMPLEX_UNIT_SP, AppSettings.textSize - 1 );
        childText.setTypeface( TypefaceCache.loadTypeface( context, AppSettings.fontPath ) );
        childText.setText( fullText );
        ImageView imgView = ( ImageView ) view.findViewById( R.id.child_img_navigation_m );
        imgView.setImageResource( AppSettings.lightTheme ? R.drawable.ic_navigation_l : R.drawable.ic_navigation_d );
    }

    @Override
    protected final void bindGroupView(View view, Context context, Cursor cursor, boolean isLastChild) {
        // The group title column is fixed to p_title_ua instead of coming from an AppSettings
        // getter.
        String titleText = cursor.getString( cursor.getColumnIndex( "p_title_ua" ) );
        TextView groupText = ( TextView ) view.findViewById( R.id.group_text );
        groupText.setTextSize( TypedValue.COMPLEX_UNIT_SP, AppSettings.textSize + 2 );
        groupText.setTypeface( TypefaceCache.loadTypeface( context, AppSettings.fontPath ) );
        groupText.setText( titleText );
    }


    /**
     * The group row's _id is passed on as id_part, so each group lists only its own sections.
     */
    @Override
    protected final Cursor getChildrenCursor(Cursor cursor) {
        int idColumn = cursor.getColumnIndex( "_id" );
        return activity.database.getSectionsByPart( cursor.getInt( idColumn ) );
    }
}
