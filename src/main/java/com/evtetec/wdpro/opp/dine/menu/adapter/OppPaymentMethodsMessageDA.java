/*
 * Shows a fixed payment methods message row with a close button in a recycler list. The message
 * text, its styling and the click handler are all set once when the view holder is created, so
 * binding does nothing. A close click is passed on to the listener given to the constructor. The
 * fonts are loaded on first view holder creation and cached in the adapter for all later holders.
 */
package com.evtetec.wdpro.opp.dine.menu.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.avenir_everywhere.AvenirEverywhere;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.util.SpannableUtils;

public final class OppPaymentMethodsMessageDA implements DelegateAdapter {

    /**
     * View type number under which MenuViewAdapter registers this adapter and its accessibility
     * delegate.
     */
    public static final int VIEW_TYPE = 2501;

    /**
     * Single item instance placed in the row list; MenuViewAdapter adds and finds the message row
     * by this exact instance.
     */
    public static final RecyclerViewType RECYCLER_VIEW_TYPE = new RecyclerViewType() {
        @Override
        public int getViewType() {
            return VIEW_TYPE;
        }
    };

    public interface OppPaymentMethodsMessageViewActions {
        void onCloseMessageClicked();
    }

    /**
     * Both typefaces start null and are set together the first time a view holder is built, then
     * reused by every later holder of this adapter.
     */
    private Typeface defaultTypeface;

    private Typeface subTextTypeface;

    private OppPaymentMethodsMessageViewActions actionListener;


    public OppPaymentMethodsMessageDA(OppPaymentMethodsMessageViewActions actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new OppPaymentMethodsMessageViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        // nothing to do
    }

    /**
     * Inner, non-static class so each holder reads the adapter's cached typefaces and its action
     * listener.
     */
    public final class OppPaymentMethodsMessageViewHolder extends RecyclerView.ViewHolder {

        final View closeButton;

        public OppPaymentMethodsMessageViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.opp_dine_payment_methods_message, parent, false));
            Context context = parent.getContext();
            // Only defaultTypeface is checked, which is enough because both fields are assigned
            // together in this branch.
            if (defaultTypeface == null) {
                defaultTypeface = AvenirEverywhere.getHeavyTypeFace();
                subTextTypeface = AvenirEverywhere.getRomanTypeFace();
            }

            String subTitle = parent.getContext().getString(R.string.opp_dine_pay_methods_msg_subtitle);
            String message = parent.getContext().getString(R.string.opp_dine_pay_methods_msg_title, subTitle);

            // The subtitle inside the combined message is styled with the second style and roman
            // typeface, and the rest with the first style and heavy typeface.
            SpannableStringBuilder textWithStyle = SpannableUtils.applyStyleToSubText(context, message, subTitle,
                    R.style.sb_B1N, R.style.sb_B2N, defaultTypeface, subTextTypeface);
            TextView messageTextView = (TextView) itemView.findViewById(R.id.message_text_view);
            messageTextView.setText(textWithStyle);

            // Kept as a field so the accessibility delegate can give the close button its own
            // description.
            closeButton = itemView.findViewById(R.id.close_text_view);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener makes the close tap do nothing instead of throwing.
                    if (actionListener != null) {
                        actionListener.onCloseMessageClicked();
                    }
                }
            });
        }
    }
}
