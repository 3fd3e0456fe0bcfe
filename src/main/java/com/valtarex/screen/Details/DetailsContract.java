/*
 * Defines the contract between the details screen and its presenter: the view asks for related
 * articles by article id, and the presenter answers with either the list or an error message.
 */
package com.valtarex.screen.Details;

import com.valtarex.data.model.Article;
import com.valtarex.screen.BasePresenter;
import com.valtarex.screen.BaseView;
import com.valtarex.utils.rx.BaseSchedulerProvider;

import java.util.List;

interface DetailsContract {

    interface Presenter extends BasePresenter<View> {
        void getRelatedArticle(String arcID);

        void setSchedulerProvider(BaseSchedulerProvider schedulerProvider);
    }

    interface View extends BaseView {
        void onGetRelatedArticleSuccess(List<Article> articleList);

        void onFails(String error);
    }
}
