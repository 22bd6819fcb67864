/*
 * Resets MainActivity's static lastGroup to -1 when the group it names is collapsed, so
 * GroupExpandListener finds no open group to close.
 */
package ua.peldavan.kotyuk.commercialcodeua;

import android.widget.ExpandableListView;

final class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

    final MainActivity activity;

    GroupCollapseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGroupCollapse(int groupPosition) {
        if( groupPosition == MainActivity.lastGroup ) {
            MainActivity.lastGroup = -1;
        }
    }
}
