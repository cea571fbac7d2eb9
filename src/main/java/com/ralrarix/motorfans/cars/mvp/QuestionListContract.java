/*
 * Defines what the question list screen receives from QuestionListPresenter: rows together with
 * the next cursor, or an error.
 */
package com.ralrarix.motorfans.cars.mvp;

import com.zenderen.android.mvp.IBaseView;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;

import java.util.List;

/**
 * Question list screen and its presenter.
 */
public interface QuestionListContract {
    interface View extends IBaseView {
        /**
         * list is null when the response carried no list, and newCursor is the server's cursor for
         * the next page.
         */
        void showQuestionList(List<DataSet.Data> list, String newCursor);

        void showQuestionListError();
    }
}
