/*
 * Each call asks RetrofitClient for a GroupApi rather than keeping one here.
 */
package com.ralrarix.motorfans.group.api;

import com.zenderen.android.http.RetrofitClient;

public class GroupApiManager {

    public static GroupApi getApi() {
        return RetrofitClient.createApi(GroupApi.class);
    }
}
