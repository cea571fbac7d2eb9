package com.ralrarix.motorfans.message.impl;

/**
 * The actions of the message centre's edit bar.
 */
public interface IMessageDealListener {
    /** enter or leave edit mode */
    void dealManagerListener();

    /** mark everything read */
    void dealAllRedListener();

    /** select all, or none */
    void dealAllSelectListener(boolean check);

    /** delete the selected items */
    void dealDeleteListener();
}
