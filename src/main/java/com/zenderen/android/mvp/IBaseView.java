package com.zenderen.android.mvp;

/**
 * The view side of a presenter (a screen or list).
 */
public interface IBaseView {
}
