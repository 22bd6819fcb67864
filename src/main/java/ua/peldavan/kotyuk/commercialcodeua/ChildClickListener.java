/*
 * Opens ArticleActivity for a tapped section row, passing the child row id, narrowed to int, as
 * the "id" extra. Returning true marks the click as handled.
 */
package ua.peldavan.kotyuk.commercialcodeua;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

final class ChildClickListener implements ExpandableListView.OnChildClickListener {

    final MainActivity activity;

    ChildClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Intent intent = new Intent( parent.getContext(), ArticleActivity.class );
        intent.putExtra( "id", ( int ) id );
        activity.startActivity( intent );
        return true;
    }
}
