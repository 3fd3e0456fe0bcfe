/*
 * Checks ApplicationUtil's email and password rules and category colour lookup, then the copying
 * and equality of request objects. Request adds one field to BaseRequest so clone() can be seen
 * copying fields into a new object, and checkout() builds a StripeCheckout with only its token
 * set.
 */
package com.valtarex.utils;

import android.graphics.Color;

import com.valtarex.data.source.remote.api.request.BaseRequest;
import com.valtarex.data.source.remote.api.request.StripeCheckout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    static class Request extends BaseRequest {
        String token;
    }

    private static StripeCheckout checkout(String token) {
        StripeCheckout checkout = new StripeCheckout();
        checkout.setStripeToken(token);
        return checkout;
    }

    @Test
    public void applicationUtilChecksEmailPasswordAndCategoryColour() {
        assertTrue(ApplicationUtil.isValidEmail("ban@tin.vn"));
        assertFalse(ApplicationUtil.isValidEmail("ban@"));
        // Five characters fail and six pass, so six is the shortest valid password; null is
        // rejected instead of throwing.
        assertFalse(ApplicationUtil.isValidPassword("abcde"));
        assertTrue(ApplicationUtil.isValidPassword("abcdef"));
        assertFalse(ApplicationUtil.isValidPassword(null));
        // Indices 0 and 12 give palette colours, while 13 falls outside and yields 1.
        assertEquals(Color.parseColor("#E53935"), ApplicationUtil.getColorCategory(0));
        assertEquals(Color.parseColor("#0091EA"), ApplicationUtil.getColorCategory(12));
        assertEquals(1, ApplicationUtil.getColorCategory(13));
    }

    @Test
    public void cloneCopiesAndCheckoutsCompareByToken() throws Exception {
        Request request = new Request();
        request.token = "t";
        Request copy = (Request) request.clone();
        assertNotSame(request, copy);
        assertEquals("t", copy.token);
        assertEquals(checkout("a"), checkout("a"));
        assertEquals(checkout("a").hashCode(), checkout("a").hashCode());
        assertNotEquals(checkout("a"), checkout("b"));
        // Equality and hashCode must both tolerate a null token, which hashes to 59.
        assertEquals(checkout(null), checkout(null));
        assertEquals(59, checkout(null).hashCode());
    }
}
