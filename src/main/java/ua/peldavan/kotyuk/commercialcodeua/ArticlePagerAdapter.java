/*
 * Supplies one PageFragment per article position to the ViewPager. The page count is read from the
 * static articleCount, so that value must be set before the pager uses the adapter.
 */
package ua.peldavan.kotyuk.commercialcodeua;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

final class ArticlePagerAdapter extends FragmentStatePagerAdapter {

    final ArticleActivity activity;

    public ArticlePagerAdapter(ArticleActivity activity, FragmentManager fm) {
        super( fm );
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return ArticleActivity.articleCount;
    }

    @Override
    public final Fragment getItem(int position) {
        return PageFragment.newInstance( position );
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        String pageTitle = "-------------";
        // Pages are numbered only when minId is below 419. For example, minIdAlt 12 at position 3
        // gives the section string followed by " №15". Otherwise the dashes are kept.
        if( ArticleActivity.minId < 419 ) {
            pageTitle = activity.getResources().getString( R.string.section ) + " №" + ( ArticleActivity.minIdAlt + position );
        }
        return pageTitle;
    }
}
