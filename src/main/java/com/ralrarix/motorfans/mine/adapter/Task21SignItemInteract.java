/*
 * Lets the 21-day sign row pass its current status to the page on tap.
 */
package com.ralrarix.motorfans.mine.adapter;

/**
 * The 21-day sign row's action, by the prize status.
 */
public interface Task21SignItemInteract {
    void navigate2Detail(int status);
}
