package com.talrovex.chaindd.network;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend's answer for one object: {"data": {...}}.
 * "error": true marks an answer that carries no data.
 */
public class Result<T> {
    @SerializedName("data")
    private T resultData;
    private int total;
    private boolean error;
    /** The search answers' totals by kind: {"post": {"total": n}, ...}. */
    private JsonObject cursor;

    public T getResultData() {
        return resultData;
    }

    /** The size of the whole list, for answers that hold one page of it. */
    public int getTotal() {
        return total;
    }

    public boolean isError() {
        return error;
    }

    public JSONObject getCursor() throws JSONException {
        return new JSONObject(String.valueOf(cursor));
    }
}
