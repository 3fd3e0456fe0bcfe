/*
 * Gson request body carrying a single stripeToken, with value equality, hashing and toString built
 * on that token alone.
 */
package com.valtarex.data.source.remote.api.request;

import com.google.gson.annotations.SerializedName;

public class StripeCheckout {
  @SerializedName("stripeToken") String stripeToken;

  public boolean canEqual(Object other) {
    return other instanceof StripeCheckout;
  }

  @Override public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof StripeCheckout)) return false;
    StripeCheckout other = (StripeCheckout) o;
    // Asking other.canEqual(this) lets a subclass that overrides canEqual refuse equality with a
    // plain StripeCheckout, so a.equals(b) and b.equals(a) agree.
    if (!other.canEqual(this)) return false;
    String thisStripeToken = getStripeToken();
    String otherStripeToken = other.getStripeToken();
    return thisStripeToken == null ? otherStripeToken == null
        : thisStripeToken.equals(otherStripeToken);
  }

  @Override public int hashCode() {
    String token = getStripeToken();
    // A null token counts as 0, giving 59, so two objects with null tokens, which equals treats as
    // equal, also hash alike.
    return (token == null ? 0 : token.hashCode()) + 59;
  }

  @Override public String toString() {
    return "StripeCheckout(stripeToken=" + getStripeToken() + ")";
  }

  public String getStripeToken() {
    return stripeToken;
  }

  public void setStripeToken(String stripeToken) {
    this.stripeToken = stripeToken;
  }
}
