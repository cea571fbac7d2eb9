/*
 * Names the cache folders for edit thumbnails and video covers, saves bitmaps there as JPEG files
 * and deletes files or folder trees.
 */
package com.ralrarix.motorfans.ugc.media.edit;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Folders and files of the pictures the video pages make (thumbnails, covers).
 */
public class PictureUtils {

    public static String getSaveEditThumbnailDir(Context context) {
        return new File(context.getCacheDir(), "edit_thumbnail").getAbsolutePath();
    }

    public static String getSaveCoverDir(Context context) {
        return new File(context.getCacheDir(), "video_cover").getAbsolutePath();
    }

    /** Saves the bitmap as JPEG dir/name; its path, or null without a bitmap or when it fails. */
    public static String saveImageToSDForEdit(Bitmap bitmap, String dir, String name) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(dir, name);
        // Creates the target folder first, because FileOutputStream fails when the parent folder
        // is missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes JPEG at quality 90. The try-with-resources block closes the stream whether
            // the write succeeds or fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /** Deletes the file, or the folder with all it holds. */
    public static void deleteFile(File file) {
        // listFiles() returns null for a plain file or a missing path, so the recursion stops
        // there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // Runs after the children have been removed, because a folder can only be deleted once it
        // is empty.
        file.delete();
    }
}
