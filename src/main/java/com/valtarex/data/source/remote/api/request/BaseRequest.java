/*
 * Empty abstract base for request bodies; everything comes from BaseModel.
 */
package com.valtarex.data.source.remote.api.request;

import com.valtarex.data.model.BaseModel;

public abstract class BaseRequest extends BaseModel {
}
