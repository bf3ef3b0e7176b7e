/*
 * Binds the payment-methods section of the review screen inside a RecyclerView built from delegate
 * adapters. onCreateViewHolder inflates the section and wires its clicks, and onBindViewHolder
 * fills it from a PaymentMethodRecyclerModel. The row switches between an empty state and a
 * populated state that shows the card's last four digits, expiry date and brand logo. Taps on add,
 * scan and edit go to a PaymentMethodActions callback held by the adapter, which the inner view
 * holder reaches through the enclosing instance.
 */
package com.evtetec.wdpro.opp.dine.review.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.model.PaymentMethodRecyclerModel;
import com.evtetec.wdpro.opp.dine.util.PaymentMethodUtils;
import com.evtetec.wdpro.profile_ui.utils.CreditCardLogos;
import com.evtetec.wdpro.profile_ui.utils.CreditCardScanUtil;
import com.evtetec.wdpro.service.util.CreditCardUtils;
import com.google.common.base.Strings;

/**
 * This class is DelegateAdapter for Payment Methods section of OPP Review and Purchase section
 */
public final class PaymentMethodsDA implements DelegateAdapter {
    /**
     * VIEW_TYPE is used to determine the type of model and for mapping between
     * {@link com.evtetec.wdpro.commons.adapter.RecyclerViewType} and
     * {@link com.evtetec.wdpro.commons.adapter.DelegateAdapter}
     */
    public static final int VIEW_TYPE = 2002;
    /**
     * May be null; every click handler checks it first, so with no callback a tap does nothing
     * beyond the edit button's own visibility change.
     */
    final PaymentMethodActions paymentMethodActions;

    /**
     * Package-private, so instances are created from within this package.
     */
    PaymentMethodsDA(PaymentMethodActions paymentMethodActions) {
        this.paymentMethodActions = paymentMethodActions;
    }

    /**
     * Requires a PaymentMethodsViewHolder and a PaymentMethodRecyclerModel. Both branches set the
     * visibility of both containers, so a recycled holder never keeps the other state's layout.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        PaymentMethodsDA.PaymentMethodsViewHolder methodsViewHolder = (PaymentMethodsDA.PaymentMethodsViewHolder) holder;
        PaymentMethodRecyclerModel paymentMethodModel = (PaymentMethodRecyclerModel) item;
        if (paymentMethodModel.isPaymentCardInfoAvailable) {

            String ccNumber = paymentMethodModel.cardNumber;
            // shows the last four digit of the credit card number
            if (ccNumber != null && ccNumber.length() >= 4) {
                ccNumber = ccNumber.substring(ccNumber.length() - 4);
            } else {
                ccNumber = methodsViewHolder.dummyTextForCCNo;
            }
            String cardExpiryYear = paymentMethodModel.cardExpiryYear;

            // A null or empty year skips normalization and is only logged, so it reaches the
            // formatted string unchanged.
            if (!Strings.isNullOrEmpty(cardExpiryYear)) {
                cardExpiryYear = CreditCardUtils.ensureFourDigitYear(cardExpiryYear);
            } else {
                DLog.e("Expiry year on the credit card should be present.");
            }

            String cardExpiryMonth = PaymentMethodUtils.getCardExpiryMonthInMMFormat(paymentMethodModel.cardExpiryMonth);
            // A null from the helper falls back to the raw month from the model.
            if (cardExpiryMonth == null) {
                cardExpiryMonth = paymentMethodModel.cardExpiryMonth;
            }
            // The string resource takes three arguments in this order: the last four digits, the
            // month and the year.
            String paymentNumberText = methodsViewHolder.context.getString(R.string.opp_dine_payment_method_credit_card_entry, ccNumber, cardExpiryMonth, cardExpiryYear);
            methodsViewHolder.txtCreditCard.setText(paymentNumberText);
            CreditCardUtils.CreditCardType creditCardType = PaymentMethodUtils.getPaymentCardType(paymentMethodModel.cardType, paymentMethodModel.cardBrandName);
            // A logo is set only when the card type resolves and its logo has a positive resource
            // id; otherwise the image is cleared, so a recycled holder does not keep an earlier
            // card's logo.
            if (creditCardType != null && CreditCardLogos.getFromCreditCardType(creditCardType).iconResId > 0) {
                methodsViewHolder.ivCreditCardType.setImageResource(CreditCardLogos.getFromCreditCardType(creditCardType).iconResId);
            } else {
                methodsViewHolder.ivCreditCardType.setImageDrawable(null);
            }
            methodsViewHolder.paymentInfoEmptyView.setVisibility(View.GONE);
            methodsViewHolder.paymentInfoPopulatedView.setVisibility(View.VISIBLE);
        } else {
            methodsViewHolder.paymentInfoPopulatedView.setVisibility(View.GONE);
            methodsViewHolder.paymentInfoEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new PaymentMethodsViewHolder(parent);
    }

    /**
     * Non-static, so its click listeners can reach the adapter's paymentMethodActions. All views
     * are looked up once here; binding changes only their content and visibility.
     */
    public final class PaymentMethodsViewHolder extends RecyclerView.ViewHolder {
        /**
         * This view used to display empty view of Payment Methods viewholder
         */
        View paymentInfoEmptyView;
        /**
         * This view used to display selected payment method.
         */
        View paymentInfoPopulatedView;
        /**
         * This view used to display credit card details like the last digits of the number and the expiry date.
         */
        TextView txtCreditCard;
        ImageView ivCreditCardType;
        TextView btnScanCard;
        View addCardView;
        View editCardView;
        View paymentTypeContainer;
        /**
         * Shown in place of the last four digits when the model's number is missing or too short.
         */
        String dummyTextForCCNo;
        Context context;
        View header;

        public PaymentMethodsViewHolder(ViewGroup parent) {
            // attachToRoot is false because the RecyclerView attaches the item view itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.opp_review_payment_details, parent, false));
            context = parent.getContext();
            header = itemView.findViewById(R.id.opp_review_payment_detail_view_title);
            paymentTypeContainer = itemView.findViewById(R.id.opp_dine_review_payment_type_container);
            paymentInfoEmptyView = itemView.findViewById(R.id.opp_dine_view_payment_info_empty);
            paymentInfoPopulatedView = itemView.findViewById(R.id.opp_dine_view_payment_info_populated);
            txtCreditCard = (TextView) itemView.findViewById(R.id.opp_dine_txt_credit_card);
            ivCreditCardType = (ImageView) itemView.findViewById(R.id.opp_dine_image_credit_card);
            btnScanCard = (TextView) itemView.findViewById(R.id.opp_dine_btn_scan_cc);
            addCardView = itemView.findViewById(R.id.opp_dine_add_credit_card_view);
            dummyTextForCCNo = context.getString(R.string.opp_dine_dummy_cc_number);
            addCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (paymentMethodActions != null) {
                        paymentMethodActions.onAddCardClick();
                    }
                }
            });
            // Without scanning support, the scan button is hidden, the add label switches to a
            // plain add-card string, and no scan listener is set.
            if (CreditCardScanUtil.isCreditCardScanningAvailable()) {
                btnScanCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (paymentMethodActions != null) {
                            paymentMethodActions.onScanCardClick();
                        }
                    }
                });
            } else {
                btnScanCard.setVisibility(View.GONE);
                ((TextView) addCardView.findViewById(R.id.opp_dine_add_credit_card_tv)).setText(R.string.opp_dine_add_card);
            }
            editCardView = itemView.findViewById(R.id.opp_dine_edit_credit_card_view);
            editCardView.setOnClickListener(new View.OnClickListener() {
                // Switches to the empty state at once, before the callback, so the screen responds
                // even when no callback is set; the next bind sets visibility from the model
                // again.
                @Override
                public void onClick(View v) {
                    // hides the selected card and shows the empty payment view again
                    paymentInfoPopulatedView.setVisibility(View.GONE);
                    paymentInfoEmptyView.setVisibility(View.VISIBLE);

                    if (paymentMethodActions != null) {
                        paymentMethodActions.onEditCardClick();
                    }
                }
            });
        }

    }

    /**
     * This interface acts as callbacks for payment methods viewholder
     */
    public interface PaymentMethodActions {
        /**
         * Called when the user chooses to use a different card
         */
        void onEditCardClick();

        /**
         * Called when the scan credit card option is clicked
         */
        void onScanCardClick();

        /**
         * Called when the add credit card option is clicked
         */
        void onAddCardClick();
    }
}
