/*
 * Declares the remote article-list fetches: top by time and page, related by id, and category by
 * id, page and time, each as an Observable.
 */
package com.valtarex.data.source;

import com.valtarex.data.model.Article;

import java.util.List;

import rx.Observable;

public interface ArticleDataSource {
    interface RemoteDataSource {
        Observable<List<Article>> getListTopArticle(String time, int page);

        Observable<List<Article>> getRelatedArticle(String id);

        Observable<List<Article>> getListCategoryArticle(String catId, int page, String time);
    }
}
