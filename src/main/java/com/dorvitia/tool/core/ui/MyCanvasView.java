/*
 * Keeps buttons in insertion order, draws them in that order and hit-tests them in reverse, so
 * later entries sit on top for both. Rectangles stay in design units, and scaled maps them to view
 * pixels on every draw and touch, so a resize needs no relayout. addUIXML appends, so calling it
 * twice stacks both layouts.
 */
package com.dorvitia.tool.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A view of image buttons laid out from a JSON asset in a design size (setWH), scaled to the
 * view. Each entry of the asset is {"tag", "image", "x", "y", "w", "h"}, in design pixels.
 */
public class MyCanvasView extends View {
    /**
     * Both start at 1 so scaled never divides by zero before setWH.
     */
    float designWidth = 1, designHeight = 1;
    List<MyImageButton> buttons = new ArrayList<MyImageButton>();

    public MyCanvasView(Context context) {
        super(context);
    }

    public void setWH(int width, int height) {
        designWidth = width;
        designHeight = height;
    }

    public void addUIXML(String asset) {
        try (InputStream in = getContext().getAssets().open(asset)) {
            // A read or parse error is printed and stops loading; entries added before the bad one
            // stay.
            JSONArray array = new JSONArray(new String(in.readAllBytes(), "UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                float x = (float) item.getDouble("x"), y = (float) item.getDouble("y");
                // w and h become right and bottom: x 100 with w 50 spans 100 to 150.
                buttons.add(new MyImageButton(getContext(), item.getInt("tag"), item.getString("image"),
                        new RectF(x, y, x + (float) item.getDouble("w"), y + (float) item.getDouble("h"))));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    /** The button tagged tag, or null. */
    public MyImageButton getImageButtonByTag(int tag) {
        for (MyImageButton button : buttons) {
            if (button.tag == tag) {
                return button;
            }
        }
        return null;
    }

    public void removeFromUi(MyImageButton button) {
        buttons.remove(button);
    }

    RectF scaled(RectF rect) {
        // Example: a design of 800 by 480 on a 1600 by 960 view gives 2 and 2, so a span of 100 to
        // 150 becomes 200 to 300.
        float sx = getWidth() / designWidth, sy = getHeight() / designHeight;
        return new RectF(rect.left * sx, rect.top * sy, rect.right * sx, rect.bottom * sy);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One Paint is shared, so its alpha is set again for each button; buttons without an image
        // are skipped.
        Paint paint = new Paint();
        for (MyImageButton button : buttons) {
            if (button.image != null) {
                paint.setAlpha(button.alpha);
                canvas.drawBitmap(button.image, null, scaled(button.rect), paint);
            }
        }
    }

    /** A tap calls the listener of the topmost button under it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = buttons.size() - 1; i >= 0; i--) {
                MyImageButton button = buttons.get(i);
                // Only ACTION_UP counts, searched from the last-added button down and only among
                // buttons with a listener; the first hit ends the search.
                if (button.listener != null && scaled(button.rect).contains(event.getX(), event.getY())) {
                    button.listener.onclick();
                    return true;
                }
            }
        }
        // true for every event, so this view takes all touches, including the ACTION_DOWN it needs
        // to receive the later ACTION_UP.
        return true;
    }
}
