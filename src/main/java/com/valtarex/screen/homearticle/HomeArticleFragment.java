/*
 * Shows a pull-to-refresh, endlessly scrolling list of articles, with a banner ad. The fragment
 * builds its presenter and fills the shared mArticleList through two callbacks:
 * onGetListArticleSuccess appends a page, and onFails shows the error. The `position` argument
 * chooses the feed: 0 asks for top articles, and any other value is sent as a category id. mPage
 * counts pages. Scrolling near the end raises it by one. A refresh clears the list and sets it
 * back to 0 before fetching again.
 */
package com.valtarex.screen.homearticle;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.valtarex.Ads.AdsBanner;
import com.valtarex.R;
import com.valtarex.data.model.Article;
import com.valtarex.data.source.ArticleRepositoryImpl;
import com.valtarex.data.source.remote.ArticleRemoteDataSource;
import com.valtarex.data.source.remote.api.service.NameServiceClient;
import com.valtarex.screen.BaseFragment;
import com.valtarex.screen.Details.DetailsActivity_;
import com.valtarex.screen.EndlessScrollListener;
import com.valtarex.utils.rx.SchedulerProvider;
import com.valtarex.widgets.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_article_list)
public class HomeArticleFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, ArticlesAdapter.OnEventListener,
		HomeArticleContract.View {

    /**
     * Passed to EndlessScrollListener as the threshold that decides when onLoadMore fires.
     */
    private static final int LOAD_MORE_THRESHOLD = 50;
    @ViewById(R.id.ad_view_bot_fragment)
    AdView adView;
    @ViewById(R.id.recycleview)
    RecyclerView mRecyclerView;
    @ViewById(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @FragmentArg
    boolean isMyEvent;
    /**
     * Chooses the feed in getDataFromServer: 0 selects top articles, and any other value is used
     * as the category id.
     */
    @FragmentArg
    public int position;
    /**
     * The adapter is given this list itself, so every append or clear here must be followed by
     * notifyDataSetChanged.
     */
    List<Article> mArticleList = new ArrayList<>();
    HomeArticleContract.Presenter mPresenter;
    /**
     * Zero-based page index sent with each request. loadMoreEvent raises it and onRefresh sets it
     * back to 0.
     */
    int mPage = 0;
    private ArticlesAdapter mAdapter;
    private int mSpace = 2;
    boolean loading = true;


    @AfterViews
    public void onAfterViews() {
        // The repository is built from the remote data source only, and a new presenter is made
        // each time the views are bound.
        ArticleRepositoryImpl articleRepository = new ArticleRepositoryImpl(new ArticleRemoteDataSource(NameServiceClient.getInstance()));
        mPresenter = new HomeArticlePresenter(articleRepository);
        mPresenter.setView(this);
        // The scheduler provider must be set before getDataFromServer, because each presenter
        // request reads it when it subscribes.
        mPresenter.setSchedulerProvider(SchedulerProvider.getInstance());

        // The first page is requested before the adapter exists. With the app's scheduler provider
        // the result is delivered later on the UI thread, after initRecyclerView has run.
        getDataFromServer();
		initRecyclerView();

		mSwipeRefreshLayout.setOnRefreshListener(this);

        new AdsBanner(adView);
    }

	private void getDataFromServer() {
		// The current time in milliseconds is sent as a string with each request. With position 3
		// and mPage 2 the call becomes getListCategoryArticle(3, now, 2).
		if (position == 0){
			mPresenter.getListTopArticle(String.valueOf(System.currentTimeMillis()), mPage);
		} else {
			Log.d("position is ", position +"-----");
			mPresenter.getListCategoryArticle(position, String.valueOf(System.currentTimeMillis()), mPage);
		}
	}

	private void initRecyclerView() {
        mAdapter = new ArticlesAdapter(getActivity(), mArticleList, this);
		// Stable ids let the RecyclerView match rows across notifyDataSetChanged when a new page
		// is appended.
		mAdapter.setHasStableIds(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (position % 3 == 0 ? 2 : 1);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Adds spacing between rows, built from mSpace (2).
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(mSpace));
        // Abstract a listener to make our RecyclerView endless
        EndlessScrollListener endlessScrollListener = new EndlessScrollListener(LOAD_MORE_THRESHOLD) {

            @Override
            public void onLoadMore() {
                loadMoreEvent();
            }
        };
        // Register our listener to the recycler view
        mRecyclerView.addOnScrollListener(endlessScrollListener);
    }

    /**
     * Fetches the next page. Results are appended in onGetListArticleSuccess, so after pages 0 and
     * 1 the list holds both in request order.
     */
    private void loadMoreEvent() {
		mPage ++;
		getDataFromServer();

    }
    @Override
    public void onStart() {
        super.onStart();
        mPresenter.onStart();
    }

    @Override
    public void onDestroy() {
        // Clearing the presenter's subscriptions first stops any pending result from reaching this
        // fragment after it is destroyed.
        mPresenter.onStop();
        super.onDestroy();
    }

    @Override
	public void onGetListArticleSuccess(List<Article> articles) {
		// Pages are appended and never replaced. Only onRefresh empties the list.
		mArticleList.addAll(articles);
        mAdapter.notifyDataSetChanged();
        // The spinner is stopped only if a pull-to-refresh started it, so a load-more result
        // leaves it alone.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

	@Override
	public void onFails(String mess) {
		mSwipeRefreshLayout.setRefreshing(false);
		Toast.makeText(getActivity(), mess, Toast.LENGTH_SHORT).show();
	}

	@Override
    public void onRefresh() {
        // The list is cleared and the adapter notified before the refetch, so stale rows are gone
        // while page 0 loads.
        mArticleList.clear();
        mAdapter.notifyDataSetChanged();
        mPage = 0;
		getDataFromServer();
    }

    @Override
    public void onItemClick(int position) {
        DetailsActivity_
				.intent(this)
				.arcId(mArticleList.get(position).getId())
				.idCategory(Integer.parseInt(mArticleList.get(position).getCatid()))
				.start();
    }

    @Click(R.id.imgjam)
    void onScrollTop() {
        mRecyclerView.scrollToPosition(0);
    }

}
