package ua.peldavan.kotyuk.commercialcodeua;

import android.support.v4.view.bo;

final class ArticlePageListener implements bo {

    final ArticleActivity activity;

    ArticlePageListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(int state) {}

    @Override
    public final void a(int position, float positionOffset) {}

    @Override
    public final void a(int position) {
        activity.getSupportActionBar().setSelectedNavigationItem(position);
        ArticleActivity.currentPage = position;
        activity.lastPage = ArticleActivity.currentPage;
        if( activity.bookmarkItem != null ) {
            if( ArticleActivity.bookmarks[position] == 1 ) {
                activity.bookmarkItem.setIcon( activity.lightTheme ? R.drawable.ic_bookmark_l_r : R.drawable.ic_bookmark_d_r );
            } else {
                activity.bookmarkItem.setIcon( activity.lightTheme ? R.drawable.ic_bookmark_l : R.drawable.ic_bookmark_d );
            }
        }
    }
}
