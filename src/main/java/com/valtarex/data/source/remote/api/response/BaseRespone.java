/*
 * Empty abstract base type for response classes, with no members.
 */
package com.valtarex.data.source.remote.api.response;

public abstract class BaseRespone {
}
