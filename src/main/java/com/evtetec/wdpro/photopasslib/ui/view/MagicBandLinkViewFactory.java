/*
 * Builds the default MagicBand link view: an instruction view whose link gets the caller's click
 * listener in place of its logging one.
 */
package com.evtetec.wdpro.photopasslib.ui.view;

import android.content.Context;
import android.view.View;

public interface MagicBandLinkViewFactory {

    View createView(final Context context, final View.OnClickListener onClickListener);

    final class DefaultMagicBandLinkViewFactory implements MagicBandLinkViewFactory {

        @Override
        public View createView(final Context context, final View.OnClickListener onClickListener) {
            MagicBandLinkInstructionView magicBandView = new MagicBandLinkInstructionView(context);
            // Replaces the listener set in the constructor.
            magicBandView.setLinkViewOnClickListener(onClickListener);

            return magicBandView;
        }
    }
}
