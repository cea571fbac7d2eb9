/*
 * Declares the Retrofit endpoints for message reminders and private messages, each returning an
 * RxJava Flowable that wraps a Result of the parsed body. Read calls are GET requests with query
 * parameters, and change calls are form-encoded POSTs with fields. The nested Factory gives
 * callers one shared implementation, taken from a Singleton holder.
 */
package com.ralrarix.motorfans.message;

import androidx.annotation.StringDef;

import com.zenderen.android.http.Result;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.message.entity.MessageChatEntityItem;
import com.ralrarix.motorfans.message.entity.MessageInformCueEntity;
import com.ralrarix.motorfans.message.entity.MessageNotifyEntity;

import singletons.MotorMessageApiSingleton;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MotorMessageApi {

    /**
     * 新消息提醒
     */
    @GET("uic/message/informCue")
    Flowable<Result<MessageInformCueEntity>> httpInformCue(@Query("uid") String uid);

    /**
     * 更新已读状态
     */
    @POST("uic/message/updateStatus")
    @FormUrlEncoded
    Flowable<Result<String>> httpPublisHasRead(@Field("uid") String uid, @Field("hasRead") String hasRead);

    /**
     * 全部已读
     */
    @POST("uic/message/readAllMsg")
    @FormUrlEncoded
    Flowable<Result<String>> httpAllMsgRead(@Field("uid") String uid, @Field("type") String type);

    /**
     * 删除消息
     */
    @POST("uic/message/deleteMsg")
    @FormUrlEncoded
    Flowable<Result<String>> httpDeleteMessage(@Field("uid") String uid, @Field("ids") String json);

    /**
     * 消息提醒列表
     */
    @GET("uic/message/user/list")
    Flowable<Result<List<MessageNotifyEntity>>> getNewsNotifyList(@Query("page") int page,
                                                                  @Query("uid") String uid,
                                                                  @Query("type") String type);

    @StringDef({
            NotifyType.TYPE_NOTIFY,
            NotifyType.TYPE_PRAISE,
            NotifyType.TYPE_FOLLOW
    })
    @interface NotifyType {
        /**
         * 系统提醒
         */
        String TYPE_NOTIFY = "1";
        /**
         * 点赞
         */
        String TYPE_PRAISE = "2";
        /**
         * 关注
         */
        String TYPE_FOLLOW = "3";
    }

    /**
     * 站内信列表
     */
    @GET("uic/pms/list")
    Flowable<Result<List<MessageChatEntityItem>>> getNewsPMSList(@Query("page") int page,
                                                                 @Query("uid") String uid);

    /**
     * 删除站内信
     */
    @POST("uic/pms/delete")
    @FormUrlEncoded
    Flowable<Result<String>> httpDeletePms(@Field("uid") String uid, @Field("json") String json);

    /**
     * Callers reach the API through getInstance(), not by building their own Retrofit proxy.
     */
    class Factory {
        /**
         * Public, so other code can also read the same holder directly; both paths see one
         * instance.
         */
        public static final Singleton<MotorMessageApi> SINGLETON = new MotorMessageApiSingleton();

        public static MotorMessageApi getInstance() {
            // Returns the instance the MotorMessageApiSingleton holder provides, so every caller
            // of getInstance shares it.
            return SINGLETON.get();
        }
    }
}
