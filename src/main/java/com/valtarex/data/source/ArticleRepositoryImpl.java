/*
 * Repository that forwards each query unchanged to the remote source and returns the remote
 * Observable as is. It adds no caching and no transformation, so when and on which thread the work
 * runs is set by the remote source and the subscriber.
 */
package com.valtarex.data.source;

import com.valtarex.data.model.Article;
import com.valtarex.data.source.remote.ArticleRemoteDataSource;

import java.util.List;

import rx.Observable;

public class ArticleRepositoryImpl implements ArticleRepository {
    /**
     * Typed as the interface, so the forwarding methods depend only on RemoteDataSource.
     */
    private ArticleDataSource.RemoteDataSource mRemoteDataSource;

    /**
     * Takes the concrete remote class, which implements RemoteDataSource so that this assignment
     * compiles.
     */
    public ArticleRepositoryImpl(ArticleRemoteDataSource remoteDataSource) {
        mRemoteDataSource = remoteDataSource;
    }

    @Override
    public Observable<List<Article>> getListTopArticle(String time, int page) {
        return mRemoteDataSource.getListTopArticle(time, page);
    }

    @Override
    public Observable<List<Article>> getListCategoryArticle(String catId, int page, String time) {
        return mRemoteDataSource.getListCategoryArticle(catId, page, time);
    }

    @Override
    public Observable<List<Article>> getRelatedArticle(String id) {
        return mRemoteDataSource.getRelatedArticle(id);
    }

}
