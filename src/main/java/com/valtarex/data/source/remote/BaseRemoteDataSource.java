/*
 * Base for remote data sources, holding the NameApi service that subclasses pass in.
 */
package com.valtarex.data.source.remote;

import com.valtarex.data.source.remote.api.service.NameApi;

abstract class BaseRemoteDataSource {

  NameApi mNameApi;

  BaseRemoteDataSource(NameApi nameApi) {
    mNameApi = nameApi;
  }
}
