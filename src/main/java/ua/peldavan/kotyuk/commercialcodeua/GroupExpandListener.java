/*
 * Keeps at most one group of the tree open, tracked in the static lastGroup. If another group was
 * open, it collapses that group before selecting the new one.
 */
package ua.peldavan.kotyuk.commercialcodeua;

import android.widget.ExpandableListView;

final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    final MainActivity activity;

    GroupExpandListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGroupExpand(int groupPosition) {
        if( ( groupPosition != MainActivity.lastGroup ) && ( MainActivity.lastGroup != -1 ) ) {
            int last = MainActivity.lastGroup;
            // lastGroup is updated before the collapse, so GroupCollapseListener sees a different
            // position and does not reset it to -1.
            MainActivity.lastGroup = groupPosition;
            activity.elvMain.collapseGroup( last );
            activity.elvMain.setSelectedGroup( MainActivity.lastGroup );
        } else {
            MainActivity.lastGroup = groupPosition;
            activity.elvMain.setSelectedGroup( MainActivity.lastGroup );
        }
    }
}
