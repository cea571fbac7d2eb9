/*
 * Plain holder of one activity's id and its text, with no behavior.
 */
package com.ralrarix.motorfans.cars.vo;

/**
 * A discount activity of a store, one line of its marquee.
 */
public class CarportActivityItem {
    public String id;
    public String activityContent;
}
