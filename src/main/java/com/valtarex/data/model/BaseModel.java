/*
 * Copies models deeply by round-tripping them through Gson JSON into the same runtime class.
 */
package com.valtarex.data.model;

import com.google.gson.Gson;

public abstract class BaseModel implements Cloneable {
    @Override
    public BaseModel clone() throws CloneNotSupportedException {
        Gson gson = new Gson();
        String model = gson.toJson(this);
        return gson.fromJson(model, this.getClass());
    }
}
