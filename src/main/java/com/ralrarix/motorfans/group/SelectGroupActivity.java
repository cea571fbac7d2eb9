/*
 * Lets the user pick a group, and hands the list and search work to a SelectGroupPresenter that
 * this screen creates and owns. The layout supplies a search box and a RecyclerView. The search
 * box gets an editor-action listener and a text watcher, and the presenter fills the RecyclerView.
 * The presenter must exist before super.onCreate returns, because onCreate calls prepare on it
 * straight after. The presenter is also told of destruction before the activity itself tears down.
 * Callers start the screen through newInstanceForResult, so the choice comes back to the launching
 * activity's onActivityResult with the given request code.
 */
package com.ralrarix.motorfans.group;

import listeners.GroupEditorActionListener;
import listeners.GroupTextWatcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenderen.android.framework.CommonActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.group.mvp.SelectGroupContract;
import com.ralrarix.motorfans.group.mvp.SelectGroupPresenter;

public class SelectGroupActivity extends CommonActivity implements SelectGroupContract.View{

    /**
     * The requestCode is passed through unchanged, and the launching activity uses it to recognise
     * this screen's result.
     */
    public static void newInstanceForResult(@NonNull Activity attachActivity,int requestCode){
        attachActivity.startActivityForResult(new Intent(attachActivity,SelectGroupActivity.class),requestCode);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_group_select;
    }

    /**
     * Only initPresenter assigns this field, so it stays null until that has run.
     */
    public SelectGroupPresenter presenter;

    @BindView(R.id.edit_group) public EditText mEditGroup;
    @BindView(R.id.recyclerView) public RecyclerView mRecyclerView;

    @Override
    public void initListener() {
        // Both listeners get the activity itself, so they can reach the presenter through
        // getPresenter.
        mEditGroup.setOnEditorActionListener(new GroupEditorActionListener(this));
        mEditGroup.addTextChangedListener(new GroupTextWatcher(this));
    }

    @Override
    public void initPresenter() {
        presenter = new SelectGroupPresenter(this);
    }

    @Override
    public void initView() {
        // The presenter is created here, before initRecyclerView uses it. Without this call the
        // next line would meet a null presenter.
        initPresenter();
        presenter.initRecyclerView(mRecyclerView);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on initView having assigned presenter while super.onCreate ran, since
        // nothing else in this class sets it.
        presenter.prepare();
    }

    @Override
    public void onDestroy() {
        // The presenter is released first, while the activity and its views are still intact.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public Activity getAttachedActivity() {
        return this;
    }

    @OnClick(R.id.toolbar_back)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * A static accessor gives the listener classes the presenter of a given activity without
     * holding their own reference to it.
     */
    public static SelectGroupPresenter getPresenter(SelectGroupActivity activity){
        return activity.presenter;
    }
}
