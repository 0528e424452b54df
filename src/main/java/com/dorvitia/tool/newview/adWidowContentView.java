/*
 * Lays out NewUI_1.json on an 800 by 480 design and makes buttons 5 and 6 both hide the view.
 */
package com.dorvitia.tool.newview;

import android.content.Context;

import com.dorvitia.tool.core.ui.ClickListener;
import com.dorvitia.tool.core.ui.MyCanvasView;

/**
 * The ad window that ADAdcontentView loads by name; its buttons hide it.
 */
public class adWidowContentView extends MyCanvasView {
    public adWidowContentView(Context context, int kind) {
        super(context);
        setWH(800, 480);
        addUIXML("extendsImage/NewUI_1.json");
        ClickListener hide = new ClickListener() {
            @Override
            public void onclick() {
                setVisibility(GONE);
            }
        };
        // getImageButtonByTag returns null for a tag the asset lacks, so both tags must exist in
        // the JSON.
        getImageButtonByTag(5).setOnClickListener(hide);
        getImageButtonByTag(6).setOnClickListener(hide);
    }
}
