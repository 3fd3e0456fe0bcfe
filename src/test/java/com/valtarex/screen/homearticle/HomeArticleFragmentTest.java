/*
 * Drives HomeArticleFragment inside a freshly started MainActivity against the news server held by
 * NewsServerRule, checking list contents, paging, refresh, bookmarking, the recently viewed store
 * and failure handling. setUp starts the app before each test, list() fetches a category tab's
 * RecyclerView, title() reads a row's subject text, and stored() parses the Gson list the app
 * keeps in SharedPreferences. The app's asynchronous loads are awaited through
 * NewsServerRule.waitFor, which polls a Callable, so later assertions see settled state.
 */
package com.valtarex.screen.homearticle;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtarex.MainActivity;
import com.valtarex.NewsServerRule;
import com.valtarex.R;
import com.valtarex.data.model.Article;
import com.valtarex.screen.Details.DetailsActivity_;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeArticleFragmentTest {
    @Rule
    public NewsServerRule newsServer = new NewsServerRule();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = NewsServerRule.startApp();
    }

    private RecyclerView list(int category) throws Exception {
        return NewsServerRule.list(activity, category);
    }

    /**
     * Works only for rows already laid out, since findViewHolderForAdapterPosition gives null for
     * others and the dereference would then throw.
     */
    private static String title(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.tvSubject)).getText().toString();
    }

    private List<Article> stored(String name) {
        // The same string serves as both preferences file name and key; the "[]" default makes an
        // empty store parse to an empty list, so isEmpty checks work before anything is saved.
        String json = activity.getSharedPreferences(name, Context.MODE_PRIVATE).getString(name, "[]");
        // The anonymous TypeToken keeps the generic List<Article> type, which Gson needs to build
        // Article objects rather than maps.
        return new Gson().fromJson(json, new TypeToken<List<Article>>() {}.getType());
    }

    @Test
    public void hotTabListsMostViewedFirstInTwoRowLayouts() throws Exception {
        RecyclerView list = list(0);
        // Six rows is one page of the hot tab, listed by view count with the most viewed first.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Cháy rừng lan rộng", title(list, 0));
        assertEquals("Bầu cử sớm ở châu Âu", title(list, 1));
        // Only the first row's layout holds the native ad view, so the two positions prove two row
        // layouts are in use.
        assertNotNull(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.adNativeAdd));
        assertNull(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.adNativeAdd));
        final ImageView thumb = (ImageView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgThumb);
        // The thumbnail loads asynchronously, so the test polls until the ImageView has a
        // drawable.
        NewsServerRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return thumb.getDrawable() != null;
            }
        });
    }

    @Test
    public void categoryTabPagesOnScrollRefreshesFromPageZeroAndScrollsToTop() throws Exception {
        final RecyclerView list = list(1);
        assertEquals(6, list.getAdapter().getItemCount());
        // Scrolling far past the end triggers loading the next page; the wait for 8 rows means the
        // second page added two articles.
        list.scrollBy(0, 100000);
        NewsServerRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 8;
            }
        });
        HomeArticleFragment fragment = (HomeArticleFragment) activity.getFragmentManager().findFragmentByTag("category:1");
        // A refresh must restart from page zero, so the row count drops back to one page of 6.
        fragment.onRefresh();
        list.scrollBy(0, -100000);
        NewsServerRule.waitForRows(list);
        assertEquals(6, list.getAdapter().getItemCount());
        // Six distinct ids, each with catid "1", show the refresh replaced the paged rows instead
        // of appending or mixing categories.
        HashSet<String> ids = new HashSet<>();
        for (Article article : fragment.mArticleList) {
            ids.add(article.getId());
            assertEquals("1", article.getCatid());
        }
        assertEquals(6, ids.size());
        // The imgjam view must bring the list back so its first visible item is position 0.
        fragment.getView().findViewById(R.id.imgjam).performClick();
        NewsServerRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0;
            }
        });
    }

    @Test
    public void likeButtonTogglesTheBookmark() throws Exception {
        RecyclerView list = list(0);
        View like = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bt_like);
        // The first click saves the row's article under save_article and shows the liked drawable;
        // the second removes it and restores the like drawable.
        like.performClick();
        assertEquals("Bầu cử sớm ở châu Âu", stored("save_article").get(0).getTitle());
        assertEquals(R.drawable.liked, shadowOf(like.getBackground()).getCreatedFromResId());
        like.performClick();
        assertTrue(stored("save_article").isEmpty());
        assertEquals(R.drawable.like, shadowOf(like.getBackground()).getCreatedFromResId());
    }

    @Test
    public void rowTapOpensDetailsAndRecordsTheArticle() throws Exception {
        RecyclerView list = list(0);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The row tap must start DetailsActivity_ with the article id and its category as extras
        // and record the article in xem_gan_day.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity_.class.getName(), intent.getComponent().getClassName());
        assertEquals("105", intent.getStringExtra("arcId"));
        assertEquals(1, intent.getIntExtra("idCategory", -1));
        assertEquals("105", stored("xem_gan_day").get(0).getId());
    }

    @Test
    public void recentlyViewedKeepsTenWithoutRepeats() throws Exception {
        List<Article> viewed = new ArrayList<>();
        // Fills the store to ten entries, ids x0 to x9, so the next view overflows it.
        for (int i = 0; i < 10; i++) {
            viewed.add(new Article(null, "x" + i, null, null, null, null, null, null, null, null, null, "0"));
        }
        activity.getSharedPreferences("xem_gan_day", Context.MODE_PRIVATE).edit()
                .putString("xem_gan_day", new Gson().toJson(viewed)).commit();
        RecyclerView list = list(0);
        // Adding 105 to a full list drops the oldest, x0, leaving x1 first and 105 at index 9 with
        // the size still 10.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        List<Article> stored = stored("xem_gan_day");
        assertEquals(10, stored.size());
        assertEquals("x1", stored.get(0).getId());
        assertEquals("105", stored.get(9).getId());
        // Viewing the same article again must leave the stored list exactly as it was.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(stored, stored("xem_gan_day"));
    }

    @Test
    public void failedRefreshStopsTheSpinnerAndToastsItsMessage() throws Exception {
        list(1);
        final HomeArticleFragment fragment = (HomeArticleFragment) activity.getFragmentManager().findFragmentByTag("category:1");
        // With the server stopped the refresh fails; the toast must carry the error message, which
        // includes the server's port.
        newsServer.server.stop();
        // The spinner is switched on by hand so the wait proves the failure path turns it off.
        fragment.mSwipeRefreshLayout.setRefreshing(true);
        fragment.onRefresh();
        NewsServerRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !fragment.mSwipeRefreshLayout.isRefreshing();
            }
        });
        assertTrue(ShadowToast.getTextOfLatestToast().contains(String.valueOf(newsServer.server.port())));
    }

    @Test
    public void aClosedTabDropsTheAnswerOfItsRunningRequest() throws Exception {
        list(1);
        HomeArticleFragment fragment = (HomeArticleFragment) activity.getFragmentManager().findFragmentByTag("category:1");
        fragment.onRefresh();
        // The fragment is removed while its request runs; the sleep lets the answer arrive and
        // idle() runs main-looper tasks, so an empty list shows the answer was dropped.
        activity.getFragmentManager().beginTransaction().remove(fragment).commit();
        activity.getFragmentManager().executePendingTransactions();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.mArticleList.isEmpty());
    }
}
