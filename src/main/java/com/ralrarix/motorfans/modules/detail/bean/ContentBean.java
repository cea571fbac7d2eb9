package com.ralrarix.motorfans.modules.detail.bean;

/**
 * A car named in a post (the car tip under a feed item).
 */
public class ContentBean {
    public String carId;
    public String carName;
}
