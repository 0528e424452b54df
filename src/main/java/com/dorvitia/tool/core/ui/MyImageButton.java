/*
 * Holds what MyCanvasView needs to draw and hit-test one button: tag, design rect, bitmap, alpha
 * and listener, read by the view directly as package-private fields.
 */
package com.dorvitia.tool.core.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.dorvitia.tool.ImageUtil;

/**
 * An image button of MyCanvasView, placed in the view's design size.
 */
public class MyImageButton {
    Context context;
    int tag;
    Bitmap image;
    RectF rect;
    int alpha = 255;
    ClickListener listener;

    public MyImageButton(Context context, int tag, String image, RectF rect) {
        this.context = context;
        this.tag = tag;
        this.rect = rect;
        changeImage(image);
    }

    public void setOnClickListener(ClickListener listener) {
        this.listener = listener;
    }

    public void changeImage(String image) {
        // Loads at once from assets; a name that can't be read leaves image null and the button
        // undrawn.
        this.image = ImageUtil.getImageFromAssetsFile(context, image);
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }
}
