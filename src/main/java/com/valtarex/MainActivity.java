/*
 * Sets up the main screen. After the views are bound, a tab strip and a pager show a fixed number
 * of pages. Each page is an article list fragment built for its position and titled by
 * DetailsActivity.getNameCategory. The same setup also starts MyService and starts loading an
 * interstitial ad into the shared static field Common.mInterstitialAd.
 */
package com.valtarex;

import android.app.Fragment;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.valtarex.Ads.Common;
import com.valtarex.screen.Details.DetailsActivity;
import com.valtarex.screen.homearticle.HomeArticleFragment_;
import com.valtarex.widgets.MyService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_main)
public class MainActivity extends AppCompatActivity {
    @ViewById(R.id.viewPager)
    ViewPager mViewPager;
    @ViewById(R.id.tabLayout)
    TabLayout mTabLayout;

    /**
     * Runs once the injected views are set, so mViewPager and mTabLayout are non-null here.
     * Setting the adapter first lets setupWithViewPager build the tabs from its getPageTitle
     * values.
     */
    @AfterViews
    protected void onAfterView() {
        mViewPager.setAdapter(new CategoryPagerAdapter());
        mTabLayout.setupWithViewPager(mViewPager);
        startService(new Intent(this, MyService.class));
        // Each call replaces the shared ad, so a new activity instance discards any ad an earlier
        // one loaded.
        Common.mInterstitialAd = new InterstitialAd(this);
        Common.mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        // Loading is asynchronous, so the ad is not ready when this method returns.
        Common.mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Page i is the article list of category i. The platform fragments are added once and kept.
     */
    private class CategoryPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The page count is fixed, so positions 0 through 12 each get a tab and a fragment.
            return 13;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return DetailsActivity.getNameCategory(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Tags are per position, e.g. position 3 gives "category:3", so a later call for the
            // same page finds and reuses the fragment already added.
            String tag = "category:" + position;
            Fragment fragment = getFragmentManager().findFragmentByTag(tag);
            if (fragment == null) {
                fragment = HomeArticleFragment_.builder().position(position).build();
                // commitAllowingStateLoss avoids the exception a plain commit throws after state
                // is saved, but this add may then be lost.
                getFragmentManager().beginTransaction().add(container.getId(), fragment, tag)
                        .commitAllowingStateLoss();
                // Runs the add now so the fragment has its view before isViewFromObject compares
                // it.
                getFragmentManager().executePendingTransactions();
            }
            return fragment;
        }

        /**
         * Left empty because pages are never removed, so every fragment created stays in the
         * fragment manager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches by identity of the fragment's root view; a fragment with no view yet gives
            // null and matches nothing.
            return ((Fragment) object).getView() == view;
        }
    }
}
