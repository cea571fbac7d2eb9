/*
 * Plain holder of one activity. status and beginTime arrive as strings, so comparing them or doing
 * time arithmetic needs parsing first.
 */
package com.ralrarix.motorfans.entity;

/**
 * A motor activity (event): picture, whether the user joined, status ("1" running, "2" upcoming,
 * "3" ended) and begin time (seconds).
 */
public class MotorActEntity {
    public String activityId;
    public String img;
    public boolean isJoin;
    public String status;
    public String beginTime;
    public String type;
    public String link;
    public String relatedId;
}
