package com.talrovex.chaindd.network;

import com.google.gson.annotations.SerializedName;

/**
 * The backend's answer for one object: {"data": {...}}.
 */
public class Result<T> {
    @SerializedName("data")
    private T resultData;

    public T getResultData() {
        return resultData;
    }
}
