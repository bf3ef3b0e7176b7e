package com.evtetec.wdpro.base_sales_ui_lib.ui;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * <p>
 * Collection of {@link View.OnClickListener}, {@link ClickableSpan} and other listeners
 * providing common behaviour.
 * </p>
 */
public final class FocusAwareListeners {


    /**
     * Returns a listener that only requests focus and does nothing else on click.
     */
    public static FocusAwareOnClickListener newViewClickListener() {
        return new FocusAwareOnClickListener(null);
    }

    public static FocusAwareOnClickListener newViewClickListener(final View.OnClickListener onClickListener) {
        return new FocusAwareOnClickListener(onClickListener);
    }

    public static FocusAwareClickableSpan newClickableSpan(ClickableSpan clickableSpan) {
        return new FocusAwareClickableSpan(clickableSpan);
    }

    /**
     * {@link android.view.View.OnClickListener} that provides means to encapsulate focus events
     * triggered by clicks on {@link android.view.View} (requests focus on the view that was clicked).
     */
    public static final class FocusAwareOnClickListener implements View.OnClickListener {

        private final View.OnClickListener onClickListener;

        private FocusAwareOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        /**
         * Requests focus for view that has been clicked.
         *
         * @param view just clicked view
         */
        @Override
        public final void onClick(View view) {
            // Focus is requested before the delegate runs, so the delegate already sees the
            // clicked view focused.
            ViewControls.requestViewFocus(view);
            // A null delegate is allowed. The click then only moves focus.
            if (null != onClickListener) {
                onClickListener.onClick(view);
            }
        }
    }

    /**
     * {@link android.text.style.ClickableSpan} that provides means to encapsulate focus events
     * triggered by clicks on {@link android.text.Spanned} (requests focus on a view that was clicked
     * containing {@link android.text.Spanned} with this {@link android.text.style.ClickableSpan}).
     */
    public static final class FocusAwareClickableSpan extends ClickableSpan {

        private final ClickableSpan clickableSpan;

        private FocusAwareClickableSpan(ClickableSpan clickableSpan) {
            this.clickableSpan = clickableSpan;
        }

        /**
         * Requests focus by using provided clicked view.
         *
         * @param view clicked view with {@link android.text.Spanned} that has {@link android.text.style.ClickableSpan}
         *             inside
         */
        @Override
        public final void onClick(View view) {
            ViewControls.requestViewFocus(view);
            // A null wrapped span is allowed. The click then only moves focus.
            if (null != clickableSpan) {
                clickableSpan.onClick(view);
            }
        }
    }
}
