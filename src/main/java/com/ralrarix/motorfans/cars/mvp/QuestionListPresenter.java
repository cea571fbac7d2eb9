/*
 * Runs one question-list request for each queryQuestionList call, on RxSchedulers' IO composition,
 * and registers it with addDisposable. On success it stores the carousel id for getCarouselId and
 * passes the rows and next cursor to the view. On failure it lets the base subscriber handle the
 * error and then tells the view.
 */
package com.ralrarix.motorfans.cars.mvp;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.vo.Pagination;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a page of questions for an id and hands the rows and the next cursor to the view; keeps
 * the carousel id the server names for asking a new question.
 */
public class QuestionListPresenter extends BasePresenter<QuestionListContract.View> {

    /**
     * Public and never read or advanced by this class's own methods.
     */
    public Pagination page = new Pagination();
    /**
     * Null until the first successful page, and each later page overwrites it.
     */
    private String carouselId;

    public QuestionListPresenter(QuestionListContract.View view) {
        super(view);
    }

    public String getCarouselId() {
        return carouselId;
    }

    public void queryQuestionList(String id, String cursor) {
        addDisposable(QuestionListApi.Factory.newInstance().queryQuestionList(id, cursor)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<QuestionListApi.QuestionPage>() {
                    @Override
                    public void onSuccess(QuestionListApi.QuestionPage data) {
                        // The view may be gone by the time the response arrives; then nothing is
                        // stored or shown.
                        if (view == null) return;
                        carouselId = data.carouselId;
                        // Copies the EssayItemEntity rows into a list of DataSet.Data. A missing
                        // list stays null rather than becoming an empty one.
                        List<DataSet.Data> list = data.list == null ? null : new ArrayList<>(data.list);
                        view.showQuestionList(list, data.cursor);
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        // The base subscriber's failure handling runs first, then the view's error
                        // method.
                        super.onFailure(e);
                        if (view != null) view.showQuestionListError();
                    }
                }));
    }
}
