/*
 * Holds the title and checkbox views of one bookmark row. BookmarkAdapter fills both fields right
 * after creating it.
 */
package ua.peldavan.kotyuk.commercialcodeua;

import android.widget.CheckBox;
import android.widget.TextView;

final class BookmarkViewHolder {

    final BookmarkAdapter adapter;
    protected TextView titleView;
    protected CheckBox checkBox;

    BookmarkViewHolder(BookmarkAdapter adapter) {
        this.adapter = adapter;
    }


}
