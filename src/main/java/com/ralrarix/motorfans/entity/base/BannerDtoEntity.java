/*
 * Holds an ad row's jump target and the two type strings that say how to read jumpLink; the
 * getters return the fields as parsed.
 */
package com.ralrarix.motorfans.entity.base;

/**
 * Where an ad row leads.
 */
public class BannerDtoEntity {
    public String jumpLink;
    public String bannerType;
    public String relatedType;

    public String getJumpLink() {
        return jumpLink;
    }

    public String getBannerType() {
        return bannerType;
    }

    public String getRelatedType() {
        return relatedType;
    }
}
