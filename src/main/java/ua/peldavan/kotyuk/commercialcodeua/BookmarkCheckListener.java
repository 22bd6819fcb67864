/*
 * Copies a row checkbox's state into the adapter's checked array, at the position captured when
 * the row was bound, so the choice survives the row being rebuilt.
 */
package ua.peldavan.kotyuk.commercialcodeua;

import android.view.View;
import android.widget.CheckBox;

final class BookmarkCheckListener implements View.OnClickListener {

    final BookmarkAdapter adapter;
    private final int position;

    BookmarkCheckListener(BookmarkAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if( ( ( CheckBox ) v ).isChecked() ) {
            adapter.checked[position] = true;
        } else {
            adapter.checked[position] = false;
        }
    }
}
