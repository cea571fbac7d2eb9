/*
 * A picker entry pairing an image path with its selection flag.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

/**
 * A picture of the image picker: its path and whether it is chosen.
 */
public class ImageItem {
    public String path;
    public boolean isSelect;
}
