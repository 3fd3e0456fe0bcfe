package com.valtarex.data.source.remote.api.error;

import rx.functions.Action1;

/**
 * An Rx error callback that hands the failure on as a BaseException.
 */
public abstract class RequestError implements Action1<Throwable> {

  @Override public void call(Throwable throwable) {
    onRequestError(BaseException.from(throwable));
  }

  public abstract void onRequestError(BaseException error);
}
