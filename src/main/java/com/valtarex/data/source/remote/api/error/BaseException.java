/*
 * Maps any throwable to one BaseException with a Type and keeps the original as its cause. A
 * BaseException is returned as it is. An HTTP error becomes SERVER when its error body parses to
 * an ErrorResponse with a message, and HTTP otherwise. An IOException becomes NETWORK, and
 * anything else becomes UNEXPECTED.
 */
package com.valtarex.data.source.remote.api.error;

import com.google.gson.Gson;
import com.valtarex.data.source.remote.api.response.ErrorResponse;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

/**
 * A failed request: its Type, and the server's own message when its error body carries one.
 */
public final class BaseException extends RuntimeException {

  @Type private final String type;

  private BaseException(@Type String type, String message, Throwable cause) {
    super(message, cause);
    this.type = type;
  }

  public static BaseException from(Throwable throwable) {
    // Returning the same object means wrapping twice does not nest causes.
    if (throwable instanceof BaseException) {
      return (BaseException) throwable;
    }
    if (throwable instanceof HttpException) {
      ErrorResponse errorResponse = null;
      try {
        // Reading the body consumes it. An empty body gives a null result, while a missing or
        // non-JSON body ends in the catch, so each of these is reported as HTTP.
        errorResponse = new Gson().fromJson(
            ((HttpException) throwable).response().errorBody().string(), ErrorResponse.class);
      } catch (IOException | RuntimeException ignored) {
        // Not an ErrorResponse: the HTTP status stands for the message.
      }
      if (errorResponse != null && errorResponse.getMessage() != null) {
        return new BaseException(Type.SERVER, errorResponse.getMessage(), throwable);
      }
      return new BaseException(Type.HTTP, throwable.getMessage(), throwable);
    }
    if (throwable instanceof IOException) {
      return new BaseException(Type.NETWORK, throwable.getMessage(), throwable);
    }
    return new BaseException(Type.UNEXPECTED, throwable.getMessage(), throwable);
  }

  @Type public String getType() {
    return type;
  }
}
