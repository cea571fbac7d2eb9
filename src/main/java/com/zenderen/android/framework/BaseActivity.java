/*
 * Activity base that fixes the order of setup in onCreate, so subclasses only supply the layout id
 * and fill in the three init steps.
 */
package com.zenderen.android.framework;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Activity template: sets the layout, binds its views, then initView, initListener, initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setContentViewId());
        // Binding must follow setContentView so ButterKnife can find the views; initView can then
        // use the bound fields.
        ButterKnife.bind(this);
        initView();
        initListener();
        // initData gets the saved state, which is null on a fresh start.
        initData(savedInstanceState);
    }

    protected abstract int setContentViewId();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData(Bundle data);
}
