/*
 * Declares three Retrofit GET calls that fetch a user's subscription feeds: tags, special columns
 * and special-report tags. Each call puts the user guid in the path, takes an arbitrary map of
 * query options, and returns an RxJava Observable of a ResultList of the matching bean.
 */
package com.talrovex.chaindd.fragment.mine.subscription;

import com.talrovex.chaindd.bean.SpecialColumn;
import com.talrovex.chaindd.bean.Tag;
import com.talrovex.chaindd.bean.TagSpecial;
import com.talrovex.chaindd.network.ResultList;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface SubScribeService {
    /**
     * The request is made only when the returned Observable is subscribed, and each map entry
     * becomes one query parameter.
     */
    @GET("tags/feeds/{user_guid}")
    Observable<ResultList<Tag>> getSubTag(@Path("user_guid") String user_guid, @QueryMap
            Map<String ,String> options);

    @GET("tags/special_column_feeds/{user_guid}")
    Observable<ResultList<SpecialColumn>> getSubSpecial(@Path("user_guid") String user_guid,
                                                        @QueryMap Map<String ,String> options);

    @GET("tags/special_report_feeds/{user_guid}")
    Observable<ResultList<TagSpecial>> getSubSpecialTag(@Path("user_guid") String user_guid,
                                                        @QueryMap Map<String ,String> options);
}
