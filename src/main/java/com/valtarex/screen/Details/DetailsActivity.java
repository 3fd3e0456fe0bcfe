/*
 * Shows one news article by id, built from plain views instead of a WebView, with a list of
 * related articles below it and banner, native and interstitial ads around it. onAfterViews wires
 * a DetailsPresenter to this activity and, when online, starts two loads side by side: an OkHttp
 * call whose HTML body goes to renderView, and the presenter's related-article request, which
 * comes back through onGetRelatedArticleSuccess or onFails. The related list and its header stay
 * hidden until renderView has placed the article content. Tapping a related article replaces this
 * screen with a new instance for that article.
 */
package com.valtarex.screen.Details;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.valtarex.Ads.AdsBanner;
import com.valtarex.Ads.Common;
import com.valtarex.R;
import com.valtarex.data.model.Article;
import com.valtarex.data.source.ArticleRepositoryImpl;
import com.valtarex.data.source.remote.ArticleRemoteDataSource;
import com.valtarex.data.source.remote.api.service.NameServiceClient;
import com.valtarex.screen.BaseActivity;
import com.valtarex.screen.Setting.SettingActivity;
import com.valtarex.utils.NetWorkUtil;
import com.valtarex.utils.rx.SchedulerProvider;
import com.valtarex.widgets.ContentImageView;
import com.valtarex.widgets.ContentTextView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_details)
public class DetailsActivity extends BaseActivity implements ArticlesRelatedAdapter.OnEventListener, DetailsContract.View {
    private static final String LOG_TAG = DetailsActivity.class.getSimpleName();
    @ViewById(R.id.recycleview)
    RecyclerView mRecyclerView;
    @ViewById(R.id.tvTitle)
    TextView mTvTitle;
    /**
     * Article id read from the launching intent; it selects both the content request and the
     * related-article request.
     */
    @Extra()
    String arcId;
    /**
     * Category index from the intent, turned into the title by getNameCategory.
     */
    @Extra()
    int idCategory;
    @ViewById(R.id.webViewArticle)
    TextView mTvContent;
    @ViewById(R.id.viewArcParent)
    LinearLayout mViewArcParent;
    /**
     * Sources of loaded images at least 100 px wide, each kept once, in load order.
     */
    private ArrayList<String> arrayImageView = new ArrayList<>();
    /**
     * Backing list handed to the related-article adapter; onItemClick reads the tapped article
     * from it by position.
     */
    private List<Article> mArticleList = new ArrayList<>();
    DetailsContract.Presenter mPresenter;
    private ArticlesRelatedAdapter mRelatedAdapter;
    @ViewById(R.id.ln_relate)
    LinearLayout mLnRelate;
    @ViewById(R.id.nestScroll)
    NestedScrollView mNestScroll;
    @ViewById(R.id.adNativeAdd)
    NativeExpressAdView mAdViewAdd;
    AdView adViewBot;

    @AfterViews
    protected void onAfterViews() {
        // Each screen builds its own repository and presenter, so the presenter lives as long as
        // this activity.
        ArticleRepositoryImpl articleRepository = new ArticleRepositoryImpl(new ArticleRemoteDataSource(NameServiceClient.getInstance()));
        mPresenter = new DetailsPresenter(articleRepository);
        mPresenter.setView(DetailsActivity.this);
        // Runs before the network check, so the visit counter advances even when offline.
        countAds();
        loadAdMobBanner();
        if (NetWorkUtil.isNetworkAvailable(this)) {
            mTvTitle.setText(getNameCategory(idCategory));
            // Must come before initRecyclerView, because that calls getRelatedArticle, which
            // subscribes on this provider's schedulers.
            mPresenter.setSchedulerProvider(SchedulerProvider.getInstance());
            mPresenter.setView(this);
            OkHttpClient client = new OkHttpClient();
            // Shown before the request; onResponse or onFailure dismisses it.
            showLoadingMessageDialog();
            initRecyclerView();
            Request request = new Request.Builder()
                    .url("http://newsapi.example/api/get_noi_dung_tin_new?arcid=" + arcId).build();
            // enqueue runs the request on OkHttp's own thread, so the callbacks below run off the
            // main thread.
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    dismissLoadingMessageDialog();
                    showNoInternetToast();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    // The body is read here on the network thread; renderView is @UiThread, so the
                    // AndroidAnnotations subclass posts the rendering to the main thread.
                    renderView(response.body().string());
                    dismissLoadingMessageDialog();
                }
            });


        } else {
            // Offline, neither request starts and the related list and its adapter are never set
            // up.
            Toast.makeText(DetailsActivity.this, getString(R.string.tv_no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void loadAdMobBanner() {

        adViewBot = (AdView) findViewById(R.id.adViewBot);
        new AdsBanner(adViewBot);
    }


    /**
     * Sets up the related list as a non-scrolling child of the outer NestedScrollView, so the
     * whole page scrolls as one. It then requests related articles and keeps the list and its
     * header hidden until renderView shows them.
     */
    private void initRecyclerView() {
        mRelatedAdapter = new ArticlesRelatedAdapter(this, mArticleList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mRelatedAdapter);
        mRecyclerView.setVisibility(View.GONE);
        mPresenter.getRelatedArticle(arcId);
        mLnRelate.setVisibility(View.GONE);
        // The settings icon is wired only on the online path, since this method is reached only
        // from there.
        goToSetting();
    }

    @UiThread
    public void updateDataToView(String valueString) {
        // API 24 added the flags overload, where COMPACT separates block elements with single line
        // breaks; older versions only have the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            mTvContent.setText(Html.fromHtml(valueString, Html.FROM_HTML_MODE_COMPACT));
        } else {
            mTvContent.setText(Html.fromHtml(valueString));
        }
    }

    @UiThread
    void showNoInternetToast() {
        Toast.makeText(DetailsActivity.this, getString(R.string.tv_no_internet), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // mPresenter is set in onAfterViews, which runs during onCreate, so it exists by the time
        // onStart runs.
        mPresenter.onStart();

    }


    @Override
    protected void onDestroy() {
        // Clearing the presenter's subscriptions keeps a late related-article result from reaching
        // this destroyed activity.
        mPresenter.onStop();
        super.onDestroy();
    }


    @Override
    public void onGetRelatedArticleSuccess(List<Article> articles) {
        // Empties the shared list before the adapter receives the new results through
        // notificationData.
        mArticleList.clear();

        mRelatedAdapter.notificationData(articles);
    }

    @Override
    public void onFails(String message) {
        // The presenter passes the request error's message here.
        showErrorMessageDialog(message);
    }


    // Splits the article HTML into text blocks and images in document order
    @UiThread
    public void renderView(final String html) {
        try {
            ArrayList<Object> res = new ArrayList<>();
            // fromHtml turns each img tag into an ImageSpan over a one-character placeholder, so
            // image positions are span ranges in this text.
            final Spanned in = Html.fromHtml(html);
            // The huge end index covers the whole text; getSpans returns every span type, not only
            // images.
            Object[] spans = in.getSpans(0, 1000000000, Object.class);

            // getSpans does not promise document order, so spans are sorted by start offset; if
            // sorting throws, the unsorted array is used.
            try {
                final Object[] spansToSort = spans.clone();
                Arrays.sort(spansToSort, new Comparator<Object>() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        // Span starts are non-negative offsets within the text, so the subtraction
                        // cannot overflow.
                        return in.getSpanStart(o1) - in.getSpanStart(o2);
                    }

                });
                spans = spansToSort;
            } catch (Exception ex) {
                ex.printStackTrace();

            }

            // Start of the text block after the previous image; 0 before the first image.
            int lastImageSpanPosition = 0;
            for (Object span : spans) {
                if (span instanceof ImageSpan) {
                    // The text between the previous image and this one becomes its own block,
                    // possibly empty. For "ab[img]cd[img]" (length 6, placeholders at 2 and 5)
                    // this adds "ab", image, "cd", image, and the trailing block is the empty
                    // range from 6 to 6.
                    res.add(new SpannableStringBuilder(in.subSequence(lastImageSpanPosition, in.getSpanStart(span))));
                    String imageSrc = ((ImageSpan) span).getSource();
                    if (imageSrc != null) {
                        if (!imageSrc.startsWith("http")) {
                            imageSrc = "http:" + imageSrc;
                        }
                    }
                    if (imageSrc != null) {
                        // The new ImageSpan carries only the source string; a null source drops
                        // the image, but its placeholder is still skipped through
                        // lastImageSpanPosition.
                        res.add(new ImageSpan(null, imageSrc));
                    }


                    // The next text block starts after this image's placeholder character.
                    lastImageSpanPosition = in.getSpanEnd(span);
                }
            }
            // The trailing block runs to the end of the text.
            res.add(new SpannableStringBuilder(in.subSequence(lastImageSpanPosition, in.length())));


            // Clears content from any earlier render before adding the new blocks.
            mViewArcParent.removeAllViews();
            for (final Object object : res) {

                View view;
                if (object instanceof ImageSpan) {

                    final ContentImageView networkImageView = new ContentImageView(this);
                    networkImageView.setAdjustViewBounds(true);

                    // Picasso loads asynchronously; the view is added now and filled in when the
                    // load completes.
                    Picasso.with(this).load(Uri.parse(((ImageSpan) object).getSource())).into(networkImageView, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            // Images whose intrinsic width is under 100 px are hidden: a 64 px
                            // wide image disappears, a 600 px wide one stays and is recorded.
                            if (networkImageView.getDrawable().getIntrinsicWidth() < 100) {
                                networkImageView.setVisibility(View.GONE);
                            } else {
                                String src = ((ImageSpan) object).getSource();
                                // The indexOf check keeps a repeated source from being stored
                                // twice.
                                if (arrayImageView.indexOf(src) < 0) {
                                    arrayImageView.add(src);
                                }
                            }
                        }


                        @Override
                        public void onError() {

                        }


                    });
                    view = networkImageView;
                } else {

                    ContentTextView textView = new ContentTextView(this);

                    // Text blocks always end up at 18 sp, since any value up to 20 is reset to 18.
                    int fontSize = 18;


                    if (fontSize <= 20) {
                        fontSize = 18;
                    }

                    // Adds 0.5 px to each line and multiplies line height by 1.3.
                    textView.setLineSpacing(0.5f, 1.3f);
                    textView.setTextSize(fontSize);
                    textView.setText((CharSequence) object);
                    textView.setTypeface(null, Typeface.NORMAL);
                    view = textView;
                }

                mViewArcParent.addView(view);
                // res always holds at least the trailing block, so any render that reaches this
                // loop shows the related list and its header.
                mRecyclerView.setVisibility(View.VISIBLE);
                mLnRelate.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            // A failure while parsing or building views keeps whatever was already added and is
            // only logged.
            ex.printStackTrace();
        }
    }

    @Override
    public void onItemClick(int position) {
        // Opens another copy of this screen through the generated DetailsActivity_ builder; catid
        // must be a numeric string or parseInt throws.
        DetailsActivity_.intent(this).arcId(mArticleList.get(position).getId())
                .idCategory(Integer.parseInt(mArticleList.get(position).getCatid())).start();
        // Finishing this screen means going back from the new article skips the previous one.
        finish();
    }

    @Click(R.id.ivBack)
    public void onBackClick() {
        finish();
    }

    @Click(R.id.ivShare)
    public void onShareClick() {
        shareArc();
    }


    /**
     * Shares a fixed store link and quote, not the current article; nothing happens when the
     * dialog cannot show link content.
     */
    public void shareArc() {
        ShareDialog shareDialog = new ShareDialog(this);
        try {
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                ShareLinkContent linkContent = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.valtarex"))
                        .setQuote(" Tin tức 24h mang cả thế giới đến trogn tầm tay bạn.")
                        .build();

                shareDialog.show(linkContent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps indexes 0 to 12 to fixed category titles; any other index yields an empty title.
     */
    public static String getNameCategory(int position) {
        String nameCategory = "";
        switch (position) {

            case 0:
                nameCategory = "Tin nóng";
                break;
            case 1:
                nameCategory = "Thế giới";
                break;
            case 2:
                nameCategory = "Xã hội";
                break;
            case 3:
                nameCategory = "Văn hoá";
                break;
            case 4:
                nameCategory = "Kinh tế";
                break;
            case 5:
                nameCategory = "Khoa học công nghệ";
                break;
            case 6:
                nameCategory = "Thể thao";
                break;
            case 7:
                nameCategory = "Giải trí";
                break;
            case 8:
                nameCategory = "Pháp luật";
                break;
            case 9:
                nameCategory = "Giáo dục";
                break;
            case 10:
                nameCategory = "Sức khoẻ";
                break;
            case 11:
                nameCategory = "Nhà đất";
                break;
            case 12:
                nameCategory = "Otô - xe máy";
                break;
        }
        return nameCategory;
    }

    @Click(R.id.fabScrollTop)
    void onScrollTop() {
        // Jumps to the top of the outer scroll container that holds both the article and the
        // related list.
        mNestScroll.scrollTo(0, 0);
    }

    @Override
    public void onBackPressed() {
        finish();

        super.onBackPressed();
    }

    // Shows the interstitial ad on every third opened article
    private void countAds() {


        SharedPreferences countPreferences = getSharedPreferences("number", 0);


        // Articles opened since the last interstitial, stored in the "number" preferences file.
        int count = countPreferences.getInt("count", 0);

        // Trace: stored counts 0 and 1 become 1 and 2; the visit that reads 2 shows the ad and
        // stores 0.
        if (count != 2) {


            SharedPreferences.Editor editor = countPreferences.edit();
            editor.putInt("count", count + 1);
            // commit writes synchronously, so the next opened article reads the updated count.
            editor.commit();

        } else {


            // An interstitial that has not loaded yet is skipped, but the counter still resets, so
            // that cycle shows no ad.
            if (Common.mInterstitialAd.isLoaded()) {
                Common.mInterstitialAd.show();
            }


            SharedPreferences.Editor editor = countPreferences.edit();
            editor.putInt("count", 0);
            editor.commit();
        }

    }
    private void goToSetting() {
        final ImageView imgSetting = (ImageView) findViewById(R.id.imgSetting);
        imgSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DetailsActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });
    }
}
