/*
 * Retrofit endpoints for the feeds a user follows. Each GET puts the user guid in the path, takes
 * paging, field and image-size parameters as a query map, and returns an rx Observable of a
 * ResultList. SubSpecialFragment calls the column and special-tag endpoints.
 */
package com.talrovex.chaindd.ui.fragment.mine.subscription;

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

    @GET("v1/tags/special_column_feeds/{user_guid}")
    Observable<ResultList<SpecialColumn>> getSubSpecial(@Path("user_guid") String guid,@QueryMap Map<String, String> queries);

    @GET("v1/tags/special_report_feeds/{user_guid}")
    Observable<ResultList<TagSpecial>> getSubSpecialTag(@Path("user_guid") String guid, @QueryMap Map<String, String> queries);


    @GET("v1/tags/feeds/{user_guid}")
    Observable<ResultList<Tag>> getSubTag(@Path("user_guid") String guid, @QueryMap Map<String, String> queries);
}
