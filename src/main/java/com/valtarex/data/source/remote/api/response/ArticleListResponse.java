/*
 * Response type with no fields: any two instances are equal, the hash is the constant 1, and
 * toString prints an empty field list.
 */
package com.valtarex.data.source.remote.api.response;

public class ArticleListResponse {

  public ArticleListResponse() {}

  public boolean canEqual(Object other) {
    return other instanceof ArticleListResponse;
  }

  @Override public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ArticleListResponse)) return false;
    ArticleListResponse other = (ArticleListResponse) o;
    // With no fields to compare, equality rests only on the type checks in both directions.
    return other.canEqual(this);
  }

  @Override public int hashCode() {
    return 1;
  }

  @Override public String toString() {
    return "ArticleListResponse()";
  }
}
