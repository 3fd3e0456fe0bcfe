/*
 * Read-only error body whose three fields Gson fills from JSON; @Expose keeps them when Gson reads
 * only exposed fields.
 */
package com.valtarex.data.source.remote.api.response;

import com.google.gson.annotations.Expose;

public class ErrorResponse {

  @Expose
  private String documentationUrl;
  @Expose private String message;
  @Expose private String error;

  public String getDocumentationUrl() {
    return documentationUrl;
  }

  public String getMessage() {
    return message;
  }

  public String getError() {
    return error;
  }
}
