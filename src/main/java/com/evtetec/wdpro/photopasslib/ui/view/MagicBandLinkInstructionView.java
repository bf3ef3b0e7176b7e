/*
 * Inflates the instruction layout into this LinearLayout and gives its link view a click listener
 * that only logs, until a caller replaces it through setLinkViewOnClickListener.
 */
package com.evtetec.wdpro.photopasslib.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.R;

public final class MagicBandLinkInstructionView extends LinearLayout {

    private View linkView;

    public MagicBandLinkInstructionView(final Context context) {
        super(context, null);

        // Passing this as the root attaches the layout to this view and returns this view, so the
        // lookup below searches the new children.
        final View inflatedView = LayoutInflater.from(context).inflate(
                R.layout.magicband_instruction_view, this);
        linkView = inflatedView.findViewById(R.id.text_view_link_magicband_card);
        linkView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                DLog.i("Magic card linking flow not implemented");
            }
        });
    }

    public void setLinkViewOnClickListener(final OnClickListener onClickListener) {
        linkView.setOnClickListener(onClickListener);
    }

}
