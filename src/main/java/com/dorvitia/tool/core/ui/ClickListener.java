/*
 * Called by MyCanvasView when a tap ends on its button.
 */
package com.dorvitia.tool.core.ui;

public interface ClickListener {
    void onclick();
}
