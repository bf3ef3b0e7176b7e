/*
 * Delegate adapter for the payment option row. Each bind copies the item's prices, resident text
 * and payMonthly choice into the holder and attaches fresh listeners. Clicking either radio button
 * writes the choice back into the item, unchecks the other button, shows or hides the resident
 * checkbox and tells the listener. A rebound row therefore shows the latest choice.
 */
package com.evtetec.wdpro.apcommerce.ui.adapters.paymentoptions;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.apcommerce.ui.model.PaymentOptionItem;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

/**
 * Adapter that inflates the payment options on Select Payment Option Screen: pay monthly, which
 * needs the resident checkbox, or pay in full.
 */
public final class SelectPaymentOptionAdapter implements DelegateAdapter {

    /**
     * Layout inflated for every row; it must contain all view IDs the holder looks up.
     */
    private final int layoutId;

    /**
     * Read on each event by the row's listeners; with no listener the choice is not reported.
     */
    final PaymentOptionListener listener;

    public SelectPaymentOptionAdapter(int layoutId, PaymentOptionListener listener) {
        this.layoutId = layoutId;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new PaymentOptionViewHolder(parent, layoutId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        final PaymentOptionViewHolder viewHolder = (PaymentOptionViewHolder) holder;
        final PaymentOptionItem paymentOptionItem = (PaymentOptionItem) item;
        Context context = viewHolder.itemView.getContext();

        viewHolder.pricePerMonth.setText(context.getString(R.string.ap_price_monthly_format, paymentOptionItem.pricePerMonth));
        viewHolder.subtotalPrice.setText(context.getString(R.string.ap_price_format, paymentOptionItem.subtotalPrice));
        viewHolder.residentCheckbox.setText(paymentOptionItem.isAdultAndResidentText);

        viewHolder.payMonthly.setChecked(paymentOptionItem.payMonthly);
        // The two buttons are kept opposite by hand here and in the click listeners below, so
        // exactly one is checked.
        viewHolder.payInFull.setChecked(!paymentOptionItem.payMonthly);
        // The resident checkbox is shown only for monthly payment, since that is the option that
        // needs the confirmation.
        viewHolder.residentCheckbox.setVisibility(paymentOptionItem.payMonthly ? View.VISIBLE : View.GONE);

        // Listeners are set on every bind, replacing those from the item the recycled holder
        // showed before. They capture the current item and holder.
        viewHolder.payMonthly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is changed before the listener is told, so anything that rebinds during
                // the callback already sees the new choice.
                paymentOptionItem.payMonthly = true;
                viewHolder.payInFull.setChecked(false);
                viewHolder.residentCheckbox.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onPayMonthlySelected();
                }
            }
        });
        viewHolder.payInFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paymentOptionItem.payMonthly = false;
                viewHolder.payMonthly.setChecked(false);
                viewHolder.residentCheckbox.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onPayFullSelected();
                }
            }
        });
        viewHolder.residentCheckbox.setOnCheckedChangeListener(new ResidentCheckListener(this));
    }

    /**
     * Told which payment option the guest picks, and whether the guest confirms being an adult
     * resident, which monthly payment needs.
     */
    public interface PaymentOptionListener {

        /**
         * Sent after a click on the monthly button, when the item already says monthly and the
         * resident checkbox is visible.
         */
        void onPayMonthlySelected();

        /**
         * Sent after a click on the pay in full button, once the resident checkbox is hidden.
         */
        void onPayFullSelected();

        void onResidentCheckboxStateChange(boolean isChecked);
    }

    public static final class PaymentOptionViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once in the constructor; a layout missing any of these IDs leaves that field
         * null, and binding then fails.
         */
        RadioButton payMonthly;
        TextView pricePerMonth;
        RadioButton payInFull;
        TextView subtotalPrice;
        CheckBox residentCheckbox;

        public PaymentOptionViewHolder(ViewGroup parent, int layoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            payMonthly = (RadioButton) itemView.findViewById(R.id.radiobutton_pay_monthly);
            pricePerMonth = (TextView) itemView.findViewById(R.id.textview_price_per_month);
            payInFull = (RadioButton) itemView.findViewById(R.id.radiobutton_pay_in_full);
            subtotalPrice = (TextView) itemView.findViewById(R.id.textview_subtotal_price);
            residentCheckbox = (CheckBox) itemView.findViewById(R.id.checkbox_resident);
        }
    }
}
