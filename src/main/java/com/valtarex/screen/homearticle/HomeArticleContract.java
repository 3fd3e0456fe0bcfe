/*
 * Pairs the home article screen's view and presenter: the presenter fetches top or category
 * articles by time and page on a supplied scheduler provider, and reports back through the view's
 * list callback or failure message.
 */
package com.valtarex.screen.homearticle;

import com.valtarex.data.model.Article;
import com.valtarex.screen.BasePresenter;
import com.valtarex.screen.BaseView;
import com.valtarex.utils.rx.BaseSchedulerProvider;

import java.util.List;

interface HomeArticleContract {
    interface View extends BaseView{

        void onGetListArticleSuccess(List<Article> data);
        void onFails(String message);
    }
    interface Presenter extends BasePresenter<View>{
        void getListCategoryArticle(int catId, String time, int page);

        void getListTopArticle(String time, int page);

        void setSchedulerProvider(BaseSchedulerProvider schedulerProvider);
    }

}
