/*
 * Declares the question-list GET request and a factory for it. Each response is a QuestionPage
 * holding the rows, the cursor to send for the next page, and the carousel id.
 */
package com.ralrarix.motorfans.cars.mvp;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.ralrarix.motorfans.search.essay.EssayItemEntity;

import java.util.List;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Questions asked about one id, a page after the cursor ("-1": the first page); the page brings
 * the cursor of the next one and the carousel id questions are asked under.
 */
public interface QuestionListApi {
    class Factory {
        /**
         * Calls RetrofitClient.createApi on every call and keeps nothing, so each caller gets
         * whatever that call returns.
         */
        public static QuestionListApi newInstance() {
            return RetrofitClient.createApi(QuestionListApi.class);
        }
    }

    class QuestionPage {
        /**
         * Sent back as the cursor query of the next request.
         */
        public String cursor;
        public String carouselId;
        public List<EssayItemEntity> list;
    }

    @GET("forum/public/question/list")
    Flowable<Result<QuestionPage>> queryQuestionList(@Query("id") String id, @Query("cursor") String cursor);
}
