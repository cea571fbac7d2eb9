/*
 * Gives a brand row its name, logo, key and numeric id.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.popup;

/**
 * A brand row of the brand drop-down.
 */
public interface BrandVO {
    String getBrandName();

    String getBrandLogo();

    String getKey();

    int getBrandId();
}
