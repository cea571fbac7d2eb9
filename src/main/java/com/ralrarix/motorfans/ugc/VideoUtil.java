/*
 * Places the watermark on recorded videos and names the output files that edited videos are
 * written to.
 */
package com.ralrarix.motorfans.ugc;

import android.graphics.Point;

import com.zenderen.android.util.ApplicationContext;
import com.tencent.ugc.TXVideoEditConstants;

import java.io.File;

/**
 * Helpers of the video pages.
 */
public class VideoUtil {
    /** Gap of the watermark to the frame's top and right edges, as a share of the frame. */
    private static final float WATER_MARGIN = 0.03f;

    /**
     * Where the watermark goes on a frame of videoSize (px): at its own pixel size, in the top
     * right corner; as shares of the frame's width and height, as the editor takes it.
     */
    public static TXVideoEditConstants.TXRect getWaterRect(Point videoSize, Point waterSize) {
        TXVideoEditConstants.TXRect rect = new TXVideoEditConstants.TXRect();
        // Sets the width as a share of the frame width: a 108 px mark on a 1080 px frame gives
        // 0.1.
        rect.width = (float) waterSize.x / videoSize.x;
        // Places the right edge a margin short of the frame edge: 1 − 0.1 − 0.03 = 0.87.
        rect.x = 1 - rect.width - WATER_MARGIN;
        rect.y = WATER_MARGIN;
        return rect;
    }

    /** A new file for a made video in the watermark folder (the app's cache folder without one). */
    public static File createTmpVideoFile(String waterDir) {
        // A null or empty folder name falls back to the app cache folder.
        File dir = waterDir == null || waterDir.isEmpty()
                ? ApplicationContext.getApplicationContext().getCacheDir() : new File(waterDir);
        dir.mkdirs();
        // Names the file after the current time in milliseconds and only builds the path; nothing
        // is created on disk, and the folder was made just above.
        return new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
    }
}
