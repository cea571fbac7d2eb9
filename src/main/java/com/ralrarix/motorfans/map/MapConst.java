/*
 * Holds three fixed pixel thresholds for the sheet over the map; SCROLL_TOP and SCROLL_CLOSE
 * happen to share the value 300.
 */
package com.ralrarix.motorfans.map;

/**
 * Snap lines of the sheet over the map, in pixels: at or above SCROLL_TOP it opens fully,
 * SCROLL_BASE above the bottom is its resting height, within SCROLL_CLOSE of the bottom it closes.
 */
public class MapConst {
    public static final int SCROLL_TOP = 300;
    public static final int SCROLL_BASE = 600;
    public static final int SCROLL_CLOSE = 300;
}
