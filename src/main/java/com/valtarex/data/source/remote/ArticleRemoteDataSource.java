/*
 * Serves the remote article lookups by passing each call to the NameApi kept by the base class and
 * returning its Observable as is.
 */
package com.valtarex.data.source.remote;

import com.valtarex.data.model.Article;
import com.valtarex.data.source.ArticleDataSource;
import com.valtarex.data.source.remote.api.service.NameApi;

import java.util.List;

import rx.Observable;

/**
 * Hands each lookup to the news API, with the arguments in the order that NameApi takes them.
 */
public class ArticleRemoteDataSource extends BaseRemoteDataSource
    implements ArticleDataSource.RemoteDataSource {

  public ArticleRemoteDataSource(NameApi nameApi) {
    super(nameApi);
  }

  @Override public Observable<List<Article>> getListTopArticle(String time, int page) {
    return mNameApi.getListArticleHot(time, page);
  }

  @Override public Observable<List<Article>> getRelatedArticle(String id) {
    return mNameApi.getListRelatedArticle(id);
  }

  @Override
  public Observable<List<Article>> getListCategoryArticle(String catId, int page, String time) {
    // Integer.parseInt throws here on a non-numeric or null catId such as "abc", before any
    // Observable exists, so the caller gets the exception directly rather than through onError.
    return mNameApi.getListArticleCategory(Integer.parseInt(catId), time, page);
  }
}
