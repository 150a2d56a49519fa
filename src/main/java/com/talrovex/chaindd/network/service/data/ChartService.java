/*
 * Retrofit interface with one GET to get_events_change that sends each map entry as a query
 * parameter and returns EventChange results.
 */
package com.talrovex.chaindd.network.service.data;

import com.talrovex.chaindd.bean.data.EventChange;
import com.talrovex.chaindd.network.ResultList;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ChartService {
    @GET("get_events_change")
    Observable<ResultList<EventChange>> getEventChange(@QueryMap Map<String, String> map);

}
