package com.ralrarix.motorfans.modules.home;

import com.ralrarix.motorfans.modules.home.bean.MessageEntity;
import com.zenderen.android.http.RetrofitClient;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Home requests of the app's API.
 */
public interface HomeApi {

    @GET("forum/public/messageController.do?action=messageCnt")
    Flowable<MessageEntity> httpGetMessageCnt(@Query("uid") String uid);

    class Factory {
        public static HomeApi getInstance() {
            return RetrofitClient.createApi(HomeApi.class);
        }
    }
}
