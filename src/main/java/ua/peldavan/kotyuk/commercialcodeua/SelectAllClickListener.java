/*
 * Applies the select-all checkbox to every bookmark row: it sets each check entry to the checkbox
 * state, then asks the adapter to redraw. Only the first getCount() entries change, and nothing
 * happens when the list is empty.
 */
package ua.peldavan.kotyuk.commercialcodeua;

import android.view.View;
import android.widget.CheckBox;

final class SelectAllClickListener implements View.OnClickListener {

    final BookmarkActivity activity;

    SelectAllClickListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // check must hold at least as many entries as the adapter has rows.
        int itemCount = activity.adapter.getCount();
        if( itemCount > 0 ) {
            if( (( CheckBox ) v).isChecked() ) {
                for( int i = 0; i < itemCount; i++ ) {
                    activity.check[i] = true;
                }
                activity.adapter.notifyDataSetChanged();
            } else {
                for( int i = 0; i < itemCount; i++ ) {
                    activity.check[i] = false;
                }
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
