/*
 * Checks the first screen of the app, started from its launcher entry against the local news
 * server. The test covers the tab count and the first and last titles, the pager and its
 * fragments, the service started at launch and the interstitial ad unit.
 */
package com.valtarex;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.valtarex.Ads.Common;
import com.valtarex.screen.homearticle.HomeArticleFragment;
import com.valtarex.screen.homearticle.HomeArticleFragment_;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public NewsServerRule newsServer = new NewsServerRule();

    @Test
    public void launcherShowsThirteenCategoryTabs() throws Exception {
        MainActivity activity = NewsServerRule.startApp();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        // Thirteen tabs make index 12 the last one, and the pager adapter must report the same
        // count so that each tab has a page.
        assertEquals(13, tabs.getTabCount());
        assertEquals("Tin nóng", tabs.getTabAt(0).getText().toString());
        assertEquals("Otô - xe máy", tabs.getTabAt(12).getText().toString());
        assertEquals(13, pager.getAdapter().getCount());
        // Fragments are found by the tag "category:" plus the tab index, which NewsServerRule.list
        // also relies on.
        assertEquals(HomeArticleFragment_.class, activity.getFragmentManager().findFragmentByTag("category:0").getClass());
        // Selecting the last tab must move the pager to page 12 and create a fragment whose
        // position field is 12.
        tabs.getTabAt(12).select();
        assertEquals(12, pager.getCurrentItem());
        assertEquals(12, ((HomeArticleFragment) activity.getFragmentManager().findFragmentByTag("category:12")).position);
        assertTrue(shadowOf(activity.getApplication()).getAllStartedServices().toString()
                .contains("cmp=com.valtarex/.widgets.MyService"));
        assertEquals(activity.getString(R.string.interstitial_ad_unit_id), Common.mInterstitialAd.getAdUnitId());
    }
}
