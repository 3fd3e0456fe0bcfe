/*
 * Starts the app with the local news server, waits until the first tab's list shows rows, and
 * prints the screen as text. The output is a heading with the tab titles, then the selected tab's
 * title, then one line per laid-out row with its title and source.
 */
package com.valtarex;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start command (README): the stand-in news server, then the launcher activity under
 * Robolectric; prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Rule
    public NewsServerRule newsServer = new NewsServerRule();

    @Test
    public void start() throws Exception {
        MainActivity activity = NewsServerRule.startApp();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        StringBuilder screen = new StringBuilder("Các mục:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // A single space comes before the first title and a separator before each later one,
            // so tabs A, B and C print as " A | B | C" after the heading.
            screen.append(i == 0 ? " " : " | ").append(tabs.getTabAt(i).getText());
        }
        RecyclerView list = NewsServerRule.list(activity, 0);
        screen.append("\nTab ").append(tabs.getTabAt(tabs.getSelectedTabPosition()).getText()).append(':');
        // Only rows laid out as child views are printed, not every item in the adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            screen.append("\n  ").append(((TextView) list.getChildAt(i).findViewById(R.id.tvSubject)).getText())
                    .append(" - ").append(((TextView) list.getChildAt(i).findViewById(R.id.tvTimeRefer)).getText());
        }
        System.out.println(screen);
    }
}
