/*
 * MVP contract for picking a group. The presenter prepares the data and sets up the list, and the
 * view supplies its activity and a loading dialog.
 */
package com.ralrarix.motorfans.group.mvp;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.zenderen.android.mvp.IBaseView;

public interface SelectGroupContract {

    interface View extends IBaseView {
        Activity getAttachedActivity();

        void showLoadingDialog();

        void dismissLoadingDialog();
    }

    interface Presenter {
        void prepare();

        void initRecyclerView(RecyclerView recyclerView);
    }
}
