/*
 * Loads related articles for the details screen through RxJava and reports them to its view. The
 * activity must call setSchedulerProvider and setView before getRelatedArticle, which subscribes
 * on the io scheduler and delivers results on the ui scheduler. Each subscription is collected so
 * that onStop can cancel them all together.
 */
package com.valtarex.screen.Details;

import com.valtarex.data.model.Article;
import com.valtarex.data.source.ArticleRepository;
import com.valtarex.data.source.remote.api.error.BaseException;
import com.valtarex.data.source.remote.api.error.RequestError;
import com.valtarex.utils.rx.BaseSchedulerProvider;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

final class DetailsPresenter implements DetailsContract.Presenter {

    private DetailsContract.View mView;
    /**
     * Holds every running related-article request; clear cancels them but leaves the container
     * usable for later requests.
     */
    private CompositeSubscription mCompositeSubscription;
    private ArticleRepository mArticleRepository;
    private BaseSchedulerProvider mSchedulerProvider;

    private static final String TAG = DetailsPresenter.class.getName();

    public DetailsPresenter(ArticleRepository articleRepository) {
        this.mArticleRepository = articleRepository;
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void setView(DetailsContract.View view) {
        this.mView = view;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        mCompositeSubscription.clear();
    }


    @Override
    public void getRelatedArticle(String idArt) {
        // Both callbacks run on the ui scheduler, so the view is updated on the main thread; if
        // the scheduler provider was never set, this throws before any request starts.
        Subscription subscription = mArticleRepository.getRelatedArticle(idArt)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(
                        new Action1<List<Article>>() {
                            @Override
                            public void call(List<Article> articleList) {
                                mView.onGetRelatedArticleSuccess(articleList);
                            }
                        }, new RequestError() {
                            @Override
                            public void onRequestError(BaseException error) {
                                mView.onFails(error.getMessage());
                            }
                        });

        // Added so that onStop can cancel the request if the screen goes away first.
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void setSchedulerProvider(BaseSchedulerProvider schedulerProvider) {
        this.mSchedulerProvider = schedulerProvider;
    }

}
