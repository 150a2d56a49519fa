package com.talrovex.chaindd.network;

import com.google.gson.annotations.SerializedName;

/**
 * The backend's answer for one object: {"data": {...}}.
 * "error": true marks an answer that carries no data.
 */
public class Result<T> {
    @SerializedName("data")
    private T resultData;
    private boolean error;

    public T getResultData() {
        return resultData;
    }

    public boolean isError() {
        return error;
    }
}
