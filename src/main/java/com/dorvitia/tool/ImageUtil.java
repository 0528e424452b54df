/*
 * Loads bitmaps from assets, then scales, crops and draws them; imgMatrixBili builds on
 * getBitmapWidth, getBitmapHeight and imgMatrix, so a missing asset just drops out of the picture.
 */
package com.dorvitia.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmaps from the assets. Each method takes a null bitmap: its size is 0 and nothing is drawn.
 */
public class ImageUtil {
    /** The decoded asset, or null when it can't be read. */
    public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
        // try-with-resources closes the asset stream after decoding; decodeStream itself returns
        // null for data it can't decode, which callers meet the same as a missing file.
        try (InputStream in = context.getAssets().open(fileName)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Scaled to width x height. */
    public static Bitmap imgMatrix(Bitmap bitmap, int width, int height) {
        // A null source or a size below 1 gives null instead of the exception createScaledBitmap
        // would throw.
        if (bitmap == null || width <= 0 || height <= 0) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Scaled by the factor bili. */
    public static Bitmap imgMatrixBili(Bitmap bitmap, float bili) {
        // The products are truncated: a 101-pixel-wide image at 0.5 becomes 50 wide, and a factor
        // that brings a side below 1 yields null.
        return imgMatrix(bitmap, (int) (getBitmapWidth(bitmap) * bili), (int) (getBitmapHeight(bitmap) * bili));
    }

    public static void DrawBitmap(Bitmap bitmap, float x, float y, Canvas canvas, Paint paint) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, x, y, paint);
        }
    }

    public static int getBitmapWidth(Bitmap bitmap) {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public static int getBitmapHeight(Bitmap bitmap) {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    /** The part of bitmap at x, y of width x height; null when that part is empty. */
    public static Bitmap createBitmap(Bitmap bitmap, int x, int y, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return null;
        }
        // x + width and y + height must still lie inside bitmap, or Bitmap.createBitmap throws.
        return Bitmap.createBitmap(bitmap, x, y, width, height);
    }
}
