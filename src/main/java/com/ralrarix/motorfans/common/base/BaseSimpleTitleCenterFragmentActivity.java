/*
 * Base activity that shows a fixed page with a title bar and hosts one fragment. onCreate fills
 * the centre title and right text from the subclass hooks, then asks makeFragment for the page
 * body. It hands the fragment this activity's intent extras as its arguments and puts it into
 * fragment_container. Back clicks go through clickBack, which finishes by default. Right-text
 * clicks go to onRightTextClick, which does nothing unless a subclass overrides it.
 */
package com.ralrarix.motorfans.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.R;

public abstract class BaseSimpleTitleCenterFragmentActivity extends BaseActiviy {

    @BindView(R.id.tv_right) public TextView mRightTV;
    @BindView(R.id.tv_title) public TextView  mTvTitle;


    @OnClick(R.id.iv_back) public void onBack(){
        this.clickBack();
    }

    public void clickBack() {
        this.finish();
    }

    @OnClick(R.id.tv_right) public void onRightClick() {
        this.onRightTextClick();
    }

    /**
     * Does nothing by default, so the right text is inert unless a subclass overrides this.
     */
    public void onRightTextClick() {

    }

    /**
     * 不需要包含右侧文字控件
     */
    public abstract String getCustomTitle();

    public abstract String getRightTitle();

    public abstract BaseFragment makeFragment();


    /**
     * Passes the launching intent's extras on as the fragment's arguments. A subclass may override
     * this to build different arguments.
     */
    public void setFragmentArguments(BaseFragment fragment) {
        fragment.setArguments(getIntent().getExtras());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_simple_fragment_page);
        // Binding must come after setContentView, because the bound views are looked up in the
        // content that was just set.
        ButterKnife.bind(this);

        // A null or empty title leaves the text from the layout unchanged.
        if(!TextUtils.isEmpty(getCustomTitle())){   mTvTitle.setText(getCustomTitle()); }
        if(!TextUtils.isEmpty(getRightTitle())){    mRightTV.setText(getRightTitle());   }


        BaseFragment fragment=makeFragment();
        // Arguments are set before the transaction is committed, so the fragment can read the
        // extras from its own lifecycle callbacks.
        setFragmentArguments(fragment);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, fragment.getLogTag())
                .commit();
    }

}
