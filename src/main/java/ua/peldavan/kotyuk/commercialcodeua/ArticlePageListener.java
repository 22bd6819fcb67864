/*
 * Keeps the article screen in step with the ViewPager. When a page is selected, it selects the
 * matching action bar navigation item, stores the position in the static currentIndex and in the
 * activity's savedIndex, and swaps the bookmark menu icon. Scroll callbacks do nothing.
 */
package ua.peldavan.kotyuk.commercialcodeua;

import android.support.v4.view.ViewPager;

final class ArticlePageListener implements ViewPager.OnPageChangeListener {

    final ArticleActivity activity;

    ArticlePageListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {}

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public final void onPageSelected(int position) {
        activity.getSupportActionBar().setSelectedNavigationItem(position);
        ArticleActivity.currentIndex = position;
        activity.savedIndex = ArticleActivity.currentIndex;
        if( activity.bookmarkItem != null ) {
            // bookmarks is indexed by page position, so it needs at least as many entries as there
            // are pages. A value of 1 picks the "_r" icon for the current theme.
            if( ArticleActivity.bookmarks[position] == 1 ) {
                activity.bookmarkItem.setIcon( activity.lightTheme ? R.drawable.ic_bookmark_l_r : R.drawable.ic_bookmark_d_r );
            } else {
                activity.bookmarkItem.setIcon( activity.lightTheme ? R.drawable.ic_bookmark_l : R.drawable.ic_bookmark_d );
            }
        }
    }
}
