/*
 * A presenter that runs article requests from an ArticleRepository and reports each result to the
 * attached view. Each request subscribes on the provider's io scheduler and observes on its ui
 * scheduler. Success goes to onGetListArticleSuccess and errors go to onFails. Every subscription
 * is collected in one CompositeSubscription, so onStop can cancel all in-flight requests together.
 * setView and setSchedulerProvider must both be called before any request.
 */
package com.valtarex.screen.homearticle;

import com.valtarex.data.model.Article;
import com.valtarex.data.source.ArticleRepository;
import com.valtarex.data.source.remote.api.error.BaseException;
import com.valtarex.data.source.remote.api.error.RequestError;
import com.valtarex.utils.rx.BaseSchedulerProvider;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

final class HomeArticlePresenter implements HomeArticleContract.Presenter {

	private static final String TAG = HomeArticlePresenter.class.getName();
	private ArticleRepository mArticleRepository;
	private CompositeSubscription mCompositeSubscription;
	private HomeArticleContract.View mView;
	private BaseSchedulerProvider mSchedulerProvider;

	public HomeArticlePresenter(ArticleRepository articleRepository) {
		this.mArticleRepository = articleRepository;
		// Collects every request's subscription so onStop can cancel them together.
		mCompositeSubscription = new CompositeSubscription();
	}

	@Override
	public void setView(HomeArticleContract.View view) {
		this.mView = view;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {
		// clear() unsubscribes the pending requests but keeps the composite usable, so requests
		// made after onStop are still tracked.
		mCompositeSubscription.clear();
	}

	@Override
	public void getListTopArticle(String time, int page) {
		Subscription subscription = mArticleRepository
				.getListTopArticle(time, page)
				.subscribeOn(mSchedulerProvider.io())
				.observeOn(mSchedulerProvider.ui())
				.subscribe(new Action1<List<Article>>() {
					@Override
					public void call(List<Article> articleList) {
						mView.onGetListArticleSuccess(articleList);
					}
				}, new RequestError() {
					@Override
					public void onRequestError(BaseException error) {
						mView.onFails(error.getMessage());
					}
				});
		mCompositeSubscription.add(subscription);
	}

	@Override
	public void getListCategoryArticle(int catId, String time, int page) {
		Subscription subscription = mArticleRepository
				.getListCategoryArticle(String.valueOf(catId), page, time)
				.subscribeOn(mSchedulerProvider.io())
				.observeOn(mSchedulerProvider.ui())
				.subscribe(new Action1<List<Article>>() {
					@Override
					public void call(List<Article> articleList) {
						mView.onGetListArticleSuccess(articleList);
					}
				}, new RequestError() {
					@Override
					public void onRequestError(BaseException error) {
						mView.onFails(error.getMessage());
					}
				});
		mCompositeSubscription.add(subscription);
	}

	@Override
	public void setSchedulerProvider(BaseSchedulerProvider schedulerProvider) {
		// Passing ImmediateSchedulerProvider makes the request and callbacks run synchronously on
		// the calling thread.
		mSchedulerProvider = schedulerProvider;
	}

}
