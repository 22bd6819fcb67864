/*
 * Handles group clicks in the section tree itself: it scrolls the tapped group into view and
 * toggles it open or closed. It returns true so the list does not also run its default toggle,
 * which would undo this one.
 */
package ua.peldavan.kotyuk.commercialcodeua;

import android.view.View;
import android.widget.ExpandableListView;

final class GroupClickListener implements ExpandableListView.OnGroupClickListener {

    final MainActivity activity;

    GroupClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v,
                                      int groupPosition, long id) {
        parent.smoothScrollToPosition( groupPosition );
        if( parent.isGroupExpanded( groupPosition ) ) {
            parent.collapseGroup( groupPosition );
        } else {
            parent.expandGroup( groupPosition );
        }
        return true;
    }
}
