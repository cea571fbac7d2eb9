package com.ralrarix.motorfans.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.R;

/**
 * A page of a title bar (back, title, right view) over one fragment, which gets the launching
 * intent's extras as its arguments.
 */
public abstract class BaseSimpleTitleAndFragmentActivity extends BaseActiviy {

    public TextView mTvTitle;
    public TextView mRightTV;

    @NonNull
    public abstract BaseFragment makeFragment();

    public abstract String getCustomTitle();

    public boolean showRightViewVisible() {
        return true;
    }

    public String getRightTitle() {
        return null;
    }

    public void onRightTextClick() {
    }

    public void clickBack() {
        finish();
    }

    public int getInflateLayoutId() {
        return R.layout.activity_base_simple_fragment_page;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getInflateLayoutId());
        mTvTitle = findViewById(R.id.tv_title);
        mRightTV = findViewById(R.id.tv_right);
        findViewById(R.id.iv_back).setOnClickListener(v -> clickBack());
        mRightTV.setOnClickListener(v -> onRightTextClick());
        if (!TextUtils.isEmpty(getCustomTitle())) mTvTitle.setText(getCustomTitle());
        if (!TextUtils.isEmpty(getRightTitle())) mRightTV.setText(getRightTitle());
        mRightTV.setVisibility(showRightViewVisible() ? View.VISIBLE : View.GONE);
        BaseFragment fragment = makeFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, fragment.getLogTag())
                .commit();
    }
}
