/*
 * Retrofit service with three GET lookups, each returning an RxJava Observable of an Article list:
 * by category, related to one article id, and popular. The category and popular calls are paged.
 */
package com.valtarex.data.source.remote.api.service;

import com.valtarex.data.model.Article;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface NameApi {
  /**
   * The "junk" query parameter carries limitTime in both lookups.
   */
  @GET("get_arc_by_catid") Observable<List<Article>> getListArticleCategory(
      @Query("catid") int categoryId, @Query("junk") String limitTime, @Query("page") int page);

  /**
   * Unlike the other two lookups, this one takes neither a page nor a limitTime.
   */
  @GET("get_related_arc") Observable<List<Article>> getListRelatedArticle(
      @Query("arcid") String arcid);

  @GET("get_popular_arc") Observable<List<Article>> getListArticleHot(
      @Query("junk") String limitTime, @Query("page") int page);
}
