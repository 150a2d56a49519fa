package com.talrovex.chaindd.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The backend's answer for one page of a list: {"data": [...], "total": n}, total being the size of
 * the whole list.
 * "error": true marks an answer that carries no data.
 */
public class ResultList<T> {
    @SerializedName("data")
    private List<T> resultData;
    private int total;
    private boolean error;

    public List<T> getResultData() {
        return resultData;
    }

    public int getTotal() {
        return total;
    }

    public boolean isError() {
        return error;
    }
}
