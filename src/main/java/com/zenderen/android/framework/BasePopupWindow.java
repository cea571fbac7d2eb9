/*
 * Popup window base whose constructor does all setup: it inflates the subclass layout, sets it as
 * content, enables focus and outside touches, binds views and runs the init steps.
 */
package com.zenderen.android.framework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

/**
 * Popup window template: inflates setContentViewId() (into parent's layout params when given),
 * binds its views, then initView, initListener, initData.
 */
public abstract class BasePopupWindow extends PopupWindow {
    private final Context context;

    public BasePopupWindow(Context context, ViewGroup parent, int width, int height) {
        // Width and height go straight to PopupWindow.
        super(width, height);
        this.context = context;
        // With attachToRoot false, parent only supplies layout params and may be null.
        View root = LayoutInflater.from(context).inflate(setContentViewId(), parent, false);
        setContentView(root);
        setFocusable(true);
        setOutsideTouchable(true);
        ButterKnife.bind(this, root);
        // The init methods run inside this constructor, before the subclass's field initialisers,
        // so those initialisers overwrite anything the init methods set.
        initView();
        initListener();
        initData();
    }

    public Context getContext() {
        return context;
    }

    protected abstract int setContentViewId();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();
}
