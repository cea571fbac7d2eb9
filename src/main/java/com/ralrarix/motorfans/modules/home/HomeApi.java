package com.ralrarix.motorfans.modules.home;

import com.ralrarix.motorfans.modules.home.bean.MessageEntity;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.http.Result;
import com.ralrarix.motorfans.group.vo.ShortTopicDetailVo;

import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Home requests of the app's API.
 */
public interface HomeApi {

    @GET("forum/public/messageController.do?action=messageCnt")
    Flowable<MessageEntity> httpGetMessageCnt(@Query("uid") String uid);

    @GET("forum/public/shortTopic/detail")
    Flowable<Result<ShortTopicDetailVo>> queryShortTopicDetail(@QueryMap Map<String, String> params);

    class Factory {
        public static HomeApi getInstance() {
            return RetrofitClient.createApi(HomeApi.class);
        }
    }
}
