/*
 * Holder of a recommended topic; it is a different class from entity.base.TopicEntity.
 */
package com.ralrarix.motorfans.entity.home;

/**
 * A recommended topic (action 20119).
 */
public class TopicEntity {
    public int id;
    public String topicName;
    public String topicColor;
    public String img;
}
