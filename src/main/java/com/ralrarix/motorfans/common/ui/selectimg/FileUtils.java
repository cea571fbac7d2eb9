/*
 * Static helpers for picked media files: a decoded, downscaled and upright JPEG copy of a picture,
 * null-tolerant deletion, and the video preview cache folder.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files of picked pictures.
 */
public class FileUtils {
    /** Longest side of a picture made for upload. */
    private static final int MAX_SIDE = 1920;

    /**
     * Decodes the picture (scaled down to MAX_SIDE), turns it upright by its EXIF orientation and
     * saves it to {@code to} as JPEG. False when it cannot be read or written.
     */
    public static boolean decodeSaveAndAdjustOrientation(Context context, File from, File to) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the size into outWidth and outHeight. For an unreadable file
        // these stay -1, the loop below ends at once, and the second decode returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(from.getAbsolutePath(), options);
        options.inSampleSize = 1;
        // For example, 4000x3000 goes 4000 > 1920, then 2000 > 1920, then 1000, so it stops at a
        // sample size of 4 and decodes 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(from.getAbsolutePath(), options);
        if (bitmap == null) {
            return false;
        }
        // The target is opened, creating or truncating it, before EXIF is read. A failure after
        // this point can leave a partial file that the method does not remove.
        try (FileOutputStream out = new FileOutputStream(to)) {
            int degrees = 0;
            // Only the three pure rotations are handled; flipped or missing orientations keep the
            // bitmap as decoded.
            switch (new ExifInterface(from.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
            }
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                // Rotation by 90 or 270 swaps width and height; true asks for filtering while
                // resampling.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            // JPEG at quality 85, returning whatever compress reports.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFile(File file) {
        // A null file returns false without touching the file system.
        return file != null && file.delete();
    }

    /** The folder where previewed videos are cached. */
    public static String getMotorVideoPreviewCachePath(Context context) {
        // The folder sits under the app's cache dir and is created if missing; the path is
        // returned even when mkdirs fails.
        File dir = new File(context.getCacheDir(), "video_preview");
        dir.mkdirs();
        return dir.getPath();
    }
}
