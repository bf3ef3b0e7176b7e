/*
 * Shows a non-cancellable dialog with a transparent, undimmed window and a message, placing the
 * message container at the top, centre or bottom of the screen. The constructors resolve the
 * message text and the alignment up front, and onCreate applies them after inflating the layout.
 * The fields have no setters, so they are fixed once the dialog is built.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.wdpro.family_and_friends_ui.R;

/**
 * Provide a alpha loader.
 */
public final class AlphaLoader extends AlertDialog {
    private String loaderMsg;
    private Alignment alignment;

    public AlphaLoader(@NonNull final Context context, @StringRes final int loaderMsg) {
        super(context);
        this.loaderMsg = context.getString(loaderMsg);
        this.alignment = Alignment.CENTERED;
    }

    /**
     * A null alignment falls back to CENTERED, the same as in the other constructors.
     */
    public AlphaLoader(@NonNull final Context context, @NonNull final String loaderMsg, @Nullable final Alignment alignment) {
        super(context);

        this.loaderMsg = loaderMsg;
        this.alignment = alignment == null ? Alignment.CENTERED : alignment;
    }

    public AlphaLoader(@NonNull final Context context, @StringRes final int loaderMsg, @Nullable final Alignment alignment) {
        super(context);

        this.loaderMsg = context.getString(loaderMsg);
        this.alignment = alignment == null ? Alignment.CENTERED : alignment;
    }

    @Override
    protected final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // make the dialog transparent
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Filling the screen in both directions lets the top and bottom rules reach the screen
        // edges instead of the edges of a wrapped window.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Without the dim, the screen behind stays fully visible through the transparent window.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Neither the back key nor touches outside dismiss the loader, so the caller has to
        // dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.view_alpha_loader);

        // loader msg
        ((TextView) findViewById(R.id.tv_footer_loader_msg)).setText(loaderMsg);

        // loader alignment
        int alignmentFlag;

        final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.container_alpha_loader);
        // These are RelativeLayout params, so the alignment rule only takes effect if the
        // container's parent is a RelativeLayout.
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // TOP and BOTTOM pin the container to that edge. CENTERED, and any other value, falls to
        // the last branch and centres it.
        if (alignment == Alignment.TOP) {
            alignmentFlag = RelativeLayout.ALIGN_PARENT_TOP;

        } else if (alignment == Alignment.BOTTOM) {
            alignmentFlag = RelativeLayout.ALIGN_PARENT_BOTTOM;

        } else {
            // any other alignment is centered in the parent
            alignmentFlag = RelativeLayout.CENTER_IN_PARENT;
        }

        params.addRule(alignmentFlag);
        linearLayout.setLayoutParams(params);
    }

    public enum Alignment {
        TOP,
        CENTERED,
        BOTTOM;
    }
}
