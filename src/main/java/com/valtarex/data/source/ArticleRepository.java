/*
 * Repository contract for the same three article-list queries, each returning an Observable list
 * that callers subscribe to.
 */
package com.valtarex.data.source;

import com.valtarex.data.model.Article;

import java.util.List;

import rx.Observable;

public interface ArticleRepository {
    Observable<List<Article>> getRelatedArticle(String id);

    Observable<List<Article>> getListTopArticle(String time, int page);

    Observable<List<Article>> getListCategoryArticle(String catId, int page, String time);
}
