/*
 * Exposes a view's layout width and height as android.util.Property objects, so property-based
 * animators can read and drive a view's size.
 */
package com.evtetec.wdpro.dine.ui.view_components;

import android.util.Property;
import android.view.View;

public final class ViewProps {

    public static final Property<View, Integer> WIDTH = new Property<View, Integer>(Integer.class, "width") {
        @Override
        public Integer get(final View v) {
            // Reads go straight to getLayoutParams(), so the view must already have layout params;
            // the value may be a special constant rather than a pixel size.
            return v.getLayoutParams().width;
        }

        @Override
        public void set(final View v, final Integer value) {
            // Unboxing a null value throws NullPointerException; requestLayout makes the new size
            // take effect on the next layout pass.
            v.getLayoutParams().width = value;
            v.requestLayout();
        }
    };

    public static final Property<View, Integer> HEIGHT = new Property<View, Integer>(Integer.class, "height") {
        @Override
        public Integer get(final View v) {
            return v.getLayoutParams().height;
        }

        @Override
        public void set(final View v, final Integer value) {
            v.getLayoutParams().height = value;
            v.requestLayout();
        }
    };
}
