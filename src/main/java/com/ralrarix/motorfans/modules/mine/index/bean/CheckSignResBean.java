/*
 * Holds today's sign-in state: whether today is signed and the count in totalSignDays.
 */
package com.ralrarix.motorfans.modules.mine.index.bean;

/**
 * Today's sign state: whether today is signed and the run of consecutive signed days.
 */
public class CheckSignResBean {
    public int totalSignDays;
    public boolean todaySigned;

    public int getTotalSignDays() {
        return totalSignDays;
    }
}
