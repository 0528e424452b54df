/*
 * Creates an ad view by reflection and adds it to the activity's content on top of the existing
 * layout, sized to wrap its content. The class is looked up by name and built with the given
 * context and int.
 */
package com.dorvitia.tool;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class ADAdcontentView {
    FrameLayout.LayoutParams layoutParams;
    View adView;

    public ADAdcontentView(Context paraContext, int paraInt) {
        try {
            Class viewClass = Class
                    .forName("com.dorvitia.tool.newview.adWidowContentView");
            Class[] paramTypes = { Context.class, int.class };
            Object[] params = { paraContext, paraInt };
            // If lookup or construction fails, the exception is only printed and adView stays null
            // when passed to addContentView; the context must be an Activity.
            this.adView = (View) viewClass.getConstructor(paramTypes)
                    .newInstance(params);

        } catch (Exception e) {
            e.printStackTrace();
        }
        this.layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        ((Activity) paraContext).addContentView(this.adView,
                this.layoutParams);
    }
}
