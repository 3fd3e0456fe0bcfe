/*
 * Tests MyService's evening notification, and the HeaderBar and TabBar widgets' display, selection
 * and listener callbacks. zoneAt steers the hour the service reads by choosing a default time zone
 * rather than changing the clock, and the original zone is restored in finally so later tests see
 * the real one. The tab bar test runs on a started MainActivity so TabBar can drive the app's real
 * ViewPager.
 */
package com.valtarex.widgets;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.valtarex.MainActivity;
import com.valtarex.MainActivity_;
import com.valtarex.NewsServerRule;
import com.valtarex.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    @Rule
    public NewsServerRule newsServer = new NewsServerRule();

    /** A zone in which the real clock now reads the given hour. */
    private static TimeZone zoneAt(int hour) {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Offset hours come out in -12..11: for hour 20 at 05 UTC, (20 - 5 + 36) % 24 - 12 = -9,
        // and 05 minus 9 hours reads 20; the +36 keeps the remainder non-negative.
        return new SimpleTimeZone(((hour - utcHour + 36) % 24 - 12) * 3600000, "hour" + hour);
    }

    @Test
    public void serviceNotifiesOnlyAtEightInTheEvening() {
        TimeZone zone = TimeZone.getDefault();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            TimeZone.setDefault(zoneAt(9));
            // At 9 o'clock creating and destroying the service must post nothing.
            Robolectric.buildService(MyService.class).create().destroy();
            assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
            TimeZone.setDefault(zoneAt(20));
            Robolectric.buildService(MyService.class).create().destroy();
        } finally {
            TimeZone.setDefault(zone);
        }
        // The one notification posted is the 20 o'clock one; its content intent must open
        // MainActivity_.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Chúc bạn một buổi tối vui vẻ!", shadowOf(notification).getContentTitle());
        assertEquals(MainActivity_.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void headerBarShowsItsPartsAndReportsClicks() {
        final List<String> clicks = new ArrayList<>();
        // Built on the application context wrapped in the app theme.
        HeaderBar bar = HeaderBar_.build(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        bar.setOnHeaderBarListener(new HeaderBar.OnHeaderBarListener() {
            @Override
            public void onLeftButtonClick() {
                clicks.add("left");
            }

            @Override
            public void onRightButtonClick() {
                clicks.add("right");
            }
        });
        bar.setTitle("Tiêu đề");
        bar.setTitleColor(Color.RED);
        bar.setBackgroundColor(Color.BLUE);
        bar.setBackIcon(R.drawable.ic_back);
        TextView title = (TextView) bar.findViewById(R.id.tvTitle);
        assertEquals("Tiêu đề", title.getText().toString());
        assertEquals(Color.RED, title.getCurrentTextColor());
        // The right side shows either an image or text: setting an image shows imgRight and hides
        // tvRight, and setting text hides imgRight again.
        bar.setImageResourceForRightImg(R.drawable.ic_setting);
        assertEquals(View.VISIBLE, bar.findViewById(R.id.imgRight).getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.tvRight).getVisibility());
        bar.setTextRightButton("Lưu");
        assertEquals(View.GONE, bar.findViewById(R.id.imgRight).getVisibility());
        bar.findViewById(R.id.tvRight).performClick();
        bar.findViewById(R.id.btnBack).performClick();
        // The order proves tvRight reports a right click and btnBack a left click.
        assertEquals("[right, left]", clicks.toString());
    }

    @Test
    public void tabBarHighlightsMovesThePagerAndTellsTheListener() throws Exception {
        MainActivity main = NewsServerRule.startApp();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        final List<Integer> tabs = new ArrayList<>();
        TabBar bar = TabBar_.build(main);
        // Linking the pager lets tab selection move it.
        bar.setViewPager(pager);
        bar.setOnTabBarListener(new TabBar.OnTabBarListener() {
            @Override
            public void onTabClick(int position) {
                tabs.add(position);
            }
        });
        // Home starts selected; clicking another tab moves the highlight and sets the pager to
        // that tab's index.
        assertTrue(bar.findViewById(R.id.imgTabHome).isSelected());
        bar.findViewById(R.id.imgTabNotification).performClick();
        assertTrue(bar.findViewById(R.id.imgTabNotification).isSelected());
        assertFalse(bar.findViewById(R.id.imgTabHome).isSelected());
        assertEquals(2, pager.getCurrentItem());
        // Selecting in code also moves the pager and notifies the listener, which is why the
        // record ends [2, 3].
        bar.setTabSelected(TabBar.TabName.TAB_ACCOUNT);
        assertTrue(bar.findViewById(R.id.imgTabAccount).isSelected());
        assertFalse(bar.findViewById(R.id.imgTabNotification).isSelected());
        assertEquals(3, pager.getCurrentItem());
        assertEquals("[2, 3]", tabs.toString());
    }
}
