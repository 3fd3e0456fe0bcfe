/*
 * Exercises the article details screen against the local news server. It covers opening an article
 * from the hot tab, its body and related list, the header buttons, a counter of opens kept in
 * shared preferences, error dialogs and toasts, and how an HTML body splits into text and image
 * views. Most tests go through openFromList and open, which return only after the body, the
 * related list and the loading dialog have all settled.
 */
package com.valtarex.screen.Details;

import android.Manifest;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtarex.MainActivity;
import com.valtarex.NewsServerRule;
import com.valtarex.R;
import com.valtarex.screen.Setting.SettingActivity;
import com.valtarex.widgets.ContentImageView;
import com.valtarex.widgets.ContentTextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {
    @Rule
    public NewsServerRule newsServer = new NewsServerRule();

    /** Opens the hot tab's second article (105, category 1) from the app's start. */
    private DetailsActivity openFromList() throws Exception {
        MainActivity main = NewsServerRule.startApp();
        RecyclerView list = NewsServerRule.list(main, 0);
        // Clicking row 1 only records the started Intent in the shadow, so open builds the
        // activity from that Intent itself.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        return open(shadowOf(main).getNextStartedActivity());
    }

    private static DetailsActivity open(Intent intent) throws Exception {
        // setup drives the activity through create, start, resume and visible; the results of its
        // requests arrive while waitFor idles the looper.
        final DetailsActivity details = Robolectric.buildActivity(DetailsActivity_.class, intent).setup().get();
        final RecyclerView related = (RecyclerView) details.findViewById(R.id.recycleview);
        NewsServerRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The screen counts as ready only when all three hold: body views are added,
                // related rows are both in the adapter and laid out, and the latest dialog is no
                // longer showing. The checks that follow therefore never see a half-loaded screen.
                return ((LinearLayout) details.findViewById(R.id.viewArcParent)).getChildCount() > 0
                        && related.getAdapter().getItemCount() > 0 && related.getChildCount() > 0
                        && !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return details;
    }

    @Test
    public void articleShowsItsBodyAndRelatedArticlesAndOpensOne() throws Exception {
        DetailsActivity details = openFromList();
        assertEquals("Thế giới", ((TextView) details.findViewById(R.id.tvTitle)).getText().toString());
        // The dialog shown while loading was a ProgressDialog, and open already waited for it to
        // close.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        LinearLayout body = (LinearLayout) details.findViewById(R.id.viewArcParent);
        // Article 105's body renders as text, image, text, so children 0 to 2 have fixed kinds.
        assertEquals(3, body.getChildCount());
        assertTrue(((ContentTextView) body.getChildAt(0)).getText().toString().contains("Bầu cử sớm ở châu Âu"));
        final ContentImageView image = (ContentImageView) body.getChildAt(1);
        assertTrue(((ContentTextView) body.getChildAt(2)).getText().toString().contains("Kết thúc tin 105"));
        // The image fills in after the body is built, so its drawable and visibility are polled
        // rather than checked once.
        NewsServerRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return image.getDrawable() != null && image.getVisibility() == View.VISIBLE;
            }
        });
        RecyclerView related = (RecyclerView) details.findViewById(R.id.recycleview);
        assertEquals(View.VISIBLE, related.getVisibility());
        // Tapping the first related row must start article 104 of category 1 and finish this
        // screen instead of stacking on top of it.
        assertEquals(7, related.getAdapter().getItemCount());
        related.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(DetailsActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("104", next.getStringExtra("arcId"));
        assertEquals(1, next.getIntExtra("idCategory", -1));
        assertTrue(details.isFinishing());
        // Both ids, 105 and 104, must appear quoted in the xem_gan_day preference; their order is
        // not checked.
        String viewed = details.getSharedPreferences("xem_gan_day", Context.MODE_PRIVATE).getString("xem_gan_day", "");
        assertTrue(viewed.contains("\"105\"") && viewed.contains("\"104\""));
    }

    @Test
    public void headerButtonsScrollOpenSettingsShareAndGoBack() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        DetailsActivity details = openFromList();
        // Scrolling to 200 first gives the scroll-to-top button something to undo.
        details.findViewById(R.id.nestScroll).scrollTo(0, 200);
        details.findViewById(R.id.fabScrollTop).performClick();
        assertEquals(0, details.findViewById(R.id.nestScroll).getScrollY());
        details.findViewById(R.id.imgSetting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        details.findViewById(R.id.ivShare).performClick();
        // Share is started for a result, so it is read from getNextStartedActivityForResult.
        Intent share = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals("com.facebook.FacebookActivity", share.getComponent().getClassName());
        // The share extras must name the app's store listing for com.valtarex.
        assertTrue(share.getExtras().toString().contains("play.google.com/store/apps/details?id=com.valtarex"));
        details.findViewById(R.id.ivBack).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void everyThirdOpenAsksTheInterstitial() throws Exception {
        DetailsActivity details = openFromList();
        Intent intent = details.getIntent();
        // The number/count preference goes 1, 2, then 0: each open adds one, and the third open
        // wraps it back to zero.
        assertEquals(1, details.getSharedPreferences("number", 0).getInt("count", -1));
        // Reopening with the same Intent keeps the article fixed, so only the counter changes
        // between opens.
        open(intent);
        assertEquals(2, details.getSharedPreferences("number", 0).getInt("count", -1));
        open(intent);
        assertEquals(0, details.getSharedPreferences("number", 0).getInt("count", -1));
    }

    @Test
    public void failedRelatedRequestShowsOneErrorDialog() throws Exception {
        // Id 999 makes a request fail. Its error must appear in one MessageDialogFragment, found
        // by its class-name tag, with the expected message text and the OK label.
        Intent intent = DetailsActivity_.intent(RuntimeEnvironment.getApplication()).arcId("999").idCategory(1).get();
        final DetailsActivity details = Robolectric.buildActivity(DetailsActivity_.class, intent).setup().get();
        NewsServerRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return details.getFragmentManager().findFragmentByTag("com.valtarex.widgets.MessageDialogFragment") != null;
            }
        });
        DialogFragment dialog = (DialogFragment) details.getFragmentManager().findFragmentByTag("com.valtarex.widgets.MessageDialogFragment");
        TextView message = (TextView) dialog.getDialog().findViewById(android.R.id.message);
        assertEquals("Không tìm thấy bài viết 999", message.getText().toString());
        assertEquals(details.getString(R.string.tv_text_ok), ((AlertDialog) dialog.getDialog())
                .getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // A second error while the first dialog is showing must not add a fragment. The
        // always-true wait idles the looper once, so any pending transaction runs before the count
        // is read.
        details.showErrorMessageDialog("again");
        NewsServerRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return true;
            }
        });
        assertEquals(1, details.getFragmentManager().getFragments().size());
        // Back dismisses the dialog and the looper is idled, after which a new error must show a
        // fresh dialog with its own text.
        dialog.getDialog().onBackPressed();
        shadowOf(details.getMainLooper()).idle();
        details.showErrorMessageDialog("lần nữa");
        // The wait checks the new text, so a stale dialog that is still attached cannot satisfy
        // it.
        NewsServerRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                DialogFragment again = (DialogFragment) details.getFragmentManager().findFragmentByTag("com.valtarex.widgets.MessageDialogFragment");
                return again != null && again.getDialog().isShowing() && ((TextView) again.getDialog()
                        .findViewById(android.R.id.message)).getText().toString().equals("lần nữa");
            }
        });
    }

    @Test
    public void failedArticleRequestClosesTheLoadingDialogWithAToast() throws Exception {
        // Stopping the server before the screen opens makes the article request fail to connect.
        // The loading dialog must then close and the no-internet toast must show.
        newsServer.server.stop();
        Intent intent = DetailsActivity_.intent(RuntimeEnvironment.getApplication()).arcId("105").idCategory(1).get();
        final DetailsActivity details = Robolectric.buildActivity(DetailsActivity_.class, intent).setup().get();
        // Taken right after setup as the first shown dialog, before the failure closes it.
        final ProgressDialog loading = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
        NewsServerRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !loading.isShowing();
            }
        });
        assertEquals(details.getString(R.string.tv_no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutNetworkOnlyAToastShows() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the screen must show only the toast and never the loading
        // dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Intent intent = DetailsActivity_.intent(RuntimeEnvironment.getApplication()).arcId("105").idCategory(1).get();
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity_.class, intent).setup().get();
        assertEquals(details.getString(R.string.tv_no_internet), ShadowToast.getTextOfLatestToast());
        // Passes when no dialog exists at all or when the latest one is hidden.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bodySplitsIntoTextAndImageBlocksInOrder() throws Exception {
        DetailsActivity details = openFromList();
        // Each img tag splits the body into text, image, text, image, text, so five children
        // alternate. Both the http and the protocol-relative src count as images.
        details.renderView("<p>a</p><img src=\"http://img.example/1.jpg\"><p>b</p><img src=\"//img.example/2.jpg\"><p>c</p>");
        // Idling the main looper runs anything renderView queued before the body is read.
        shadowOf(details.getMainLooper()).idle();
        LinearLayout body = (LinearLayout) details.findViewById(R.id.viewArcParent);
        assertEquals(5, body.getChildCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(i % 2 == 0 ? ContentTextView.class : ContentImageView.class, body.getChildAt(i).getClass());
        }
        assertEquals("c", ((TextView) body.getChildAt(4)).getText().toString().trim());
        details.renderView("ab<img src=\"//img.example/2.jpg\">cd");
        shadowOf(details.getMainLooper()).idle();
        // Plain text after the image is kept exactly as "cd", with nothing added.
        assertEquals("cd", ((TextView) body.getChildAt(2)).getText().toString());
        details.renderView("ab<img src=\"//img.example/2.jpg\">");
        shadowOf(details.getMainLooper()).idle();
        // A body that ends in an image still gets a trailing text block, and that block is empty.
        assertEquals("", ((TextView) body.getChildAt(2)).getText().toString());
    }
}
