/*
 * Checks the saved and recently viewed screens opened from settings. A bookmark or view made on
 * the hot tab shows up there, and a tap on a row opens its article. A tap on a row's bt_xoa
 * removes it and rewrites the stored JSON, and an empty store gives a toast.
 */
package com.valtarex.screen.Setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valtarex.MainActivity;
import com.valtarex.NewsServerRule;
import com.valtarex.R;
import com.valtarex.data.model.Article;
import com.valtarex.screen.Details.DetailsActivity_;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public NewsServerRule newsServer = new NewsServerRule();

    /** The hot tab of a started app, with rows 1 and 0 bookmarked and row 1 opened. */
    private RecyclerView bookmarkAndOpen() throws Exception {
        MainActivity main = NewsServerRule.startApp();
        RecyclerView list = NewsServerRule.list(main, 0);
        // Bookmarking row 1, then row 0, and opening row 1 leaves two saved articles and one
        // viewed one. The saved screen then lists row 1's article first, so the order of saving
        // decides the display order.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bt_like).performClick();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_like).performClick();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        return list;
    }

    /** The list screen that the settings entry opens, shown. */
    private static RecyclerView openFromSettings(int entry, Class<? extends Activity> screen) throws Exception {
        // The settings screen is built on its own with no app start. Its click only records the
        // Intent, and the target screen is built from that Intent, whose class is checked first.
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(entry).performClick();
        Intent intent = shadowOf(setting).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(
                screen == SaveArticleActivity.class ? R.id.rv_save_article : R.id.rv_tin_gan_day);
        // Returns only once rows are laid out, so the holders looked up below exist.
        NewsServerRule.waitForRows(list);
        return list;
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvSubject)).getText().toString();
    }

    @Test
    public void savedArticlesShowOpenAndDelete() throws Exception {
        bookmarkAndOpen();
        RecyclerView saved = openFromSettings(R.id.tv_save_article, SaveArticleActivity.class);
        assertEquals(2, saved.getAdapter().getItemCount());
        assertEquals("Bầu cử sớm ở châu Âu", title(saved, 0));
        // A down and up pair is dispatched to the list itself rather than calling performClick on
        // the view, so touch listeners on the list see the tap; the title lies inside row 0.
        NewsServerRule.tap(saved, saved.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvSubject));
        Intent details = shadowOf((Activity) saved.getContext()).getNextStartedActivity();
        assertEquals(DetailsActivity_.class.getName(), details.getComponent().getClassName());
        assertEquals("105", details.getStringExtra("arcId"));
        assertEquals(1, details.getIntExtra("idCategory", -1));
        // A tap on row 0's bt_xoa must remove only that article. One row must remain with the
        // other title, and the preference must equal the Gson JSON of the activity's remaining
        // list.
        NewsServerRule.tap(saved, saved.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_xoa));
        assertEquals(1, saved.getAdapter().getItemCount());
        ArrayList<Article> rest = ((SaveArticleActivity) saved.getContext()).arrayList;
        assertEquals("Cháy rừng lan rộng", rest.get(0).getTitle());
        assertEquals(new Gson().toJson(rest), saved.getContext().getSharedPreferences("save_article", Context.MODE_PRIVATE)
                .getString("save_article", ""));
    }

    @Test
    public void recentlyViewedShowAndDelete() throws Exception {
        bookmarkAndOpen();
        RecyclerView viewed = openFromSettings(R.id.tv_xem_gan_day, XemGanDayActivity.class);
        assertEquals(1, viewed.getAdapter().getItemCount());
        assertEquals("Bầu cử sớm ở châu Âu", title(viewed, 0));
        // Deleting the only viewed article leaves the stored JSON as an empty array rather than an
        // absent key.
        NewsServerRule.tap(viewed, viewed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_xoa));
        assertEquals(0, viewed.getAdapter().getItemCount());
        assertEquals("[]", viewed.getContext().getSharedPreferences("xem_gan_day", Context.MODE_PRIVATE)
                .getString("xem_gan_day", ""));
    }

    @Test
    public void emptyListsSayNothingIsStored() {
        // With nothing stored, each screen shows its own toast during setup, so the latest toast
        // is read right after each build.
        Robolectric.buildActivity(SaveArticleActivity.class).setup();
        assertEquals("Không có tin lưu!", ShadowToast.getTextOfLatestToast());
        Robolectric.buildActivity(XemGanDayActivity.class).setup();
        assertEquals("Không có tin xem gần đây!", ShadowToast.getTextOfLatestToast());
    }
}
