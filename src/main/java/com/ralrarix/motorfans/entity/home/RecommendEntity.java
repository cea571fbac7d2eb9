/*
 * Plain holder of one recommended item: id, title, image and link.
 */
package com.ralrarix.motorfans.entity.home;

/**
 * A recommendation (action 20085).
 */
public class RecommendEntity {
    public int id;
    public String title;
    public String img;
    public String link;
}
