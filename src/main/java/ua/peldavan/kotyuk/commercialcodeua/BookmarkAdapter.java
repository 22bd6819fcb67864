/*
 * Shows bookmark titles with a checkbox on each row. Check state is read from the shared checked
 * array and written back through BookmarkCheckListener. titles and checked are indexed by the same
 * position, so they must be the same length. Each row takes the current text size and font from
 * AppSettings when it is bound.
 */
package ua.peldavan.kotyuk.commercialcodeua;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

public final class BookmarkAdapter extends ArrayAdapter<String> {

    /**
     * Holds the very array passed to the constructor, so the caller sees every change made through
     * the rows.
     */
    boolean[] checked;
    private final Context context;
    private final String[] titles;

    public BookmarkAdapter(Context context, String[] titleFrom, boolean[] isChecked) {
        super( context, R.layout.my_bookmark_item, titleFrom );
        this.checked = isChecked;
        this.context = context;
        titles = titleFrom;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = ( LayoutInflater ) context
                .getSystemService( Context.LAYOUT_INFLATER_SERVICE );

        // A fresh row is inflated on every call and convertView is ignored. As a result the
        // checkbox always shows checked[position], and no listener from an earlier row is left
        // behind.
        View v = inflater.inflate( R.layout.my_bookmark_item, parent, false );
        BookmarkViewHolder b = new BookmarkViewHolder( this );
        b.titleView = ( TextView ) v.findViewById( R.id.textView_bkm );
        b.titleView.setTextSize( TypedValue.COMPLEX_UNIT_SP, AppSettings.textSize );
        b.titleView.setTypeface( TypefaceCache.loadTypeface( context, AppSettings.fontPath ) );
        b.titleView.setText( titles[position] );
        b.checkBox = ( CheckBox ) v.findViewById( R.id.checkBox_bkm );
        b.checkBox.setChecked( checked[position] );
        // The listener captures this row's position, which ties the checkbox to the matching entry
        // in checked.
        b.checkBox.setOnClickListener( new BookmarkCheckListener( this, position ) );

        return v;
    }
}
