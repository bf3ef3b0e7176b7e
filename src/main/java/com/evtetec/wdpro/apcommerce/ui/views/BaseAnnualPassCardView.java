package com.evtetec.wdpro.apcommerce.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.apcommerce.ui.model.AnnualPassItem;
import com.evtetec.wdpro.apcommerce.util.PriceUtils;
import com.google.common.base.Strings;

/**
 * Shared binding for both faces of an annual pass card: each subclass inflates its layout and
 * assigns the protected and public view fields, then bindCard copies an AnnualPassItem into them.
 * Text goes through setText, which ignores null views and empty content, so such fields keep
 * whatever text they already had.
 */
public abstract class BaseAnnualPassCardView extends FrameLayout {

    protected View discountView;
    protected View rotateView;

    public TextView name;
    public TextView admissionDays;
    public TextView paymentDescription;
    public TextView subtotalPrice;
    public TextView discountPercentage;

    public BaseAnnualPassCardView(Context context) {
        super(context);
    }

    /**
     * Sets the Annual Pass data on the card.
     *
     * @param annualPassItem the annual pass item.
     */
    public void bindCard(final AnnualPassItem annualPassItem) {
        setText(name, annualPassItem.name);
        setText(admissionDays, annualPassItem.admissionDays);

        // Monthly items get the monthly-interest label; others get a default total label, which
        // the else branch below replaces with fullPaymentDescription when that is non-empty.
        setText(paymentDescription, annualPassItem.monthlyPaymentElegible
                ? getContext().getString(R.string.ap_label_monthly_interest)
                : getContext().getString(R.string.ap_label_total_excl_tax));

        if (annualPassItem.monthlyPaymentElegible) {
            String priceString = getContext().getString(R.string.ap_price_monthly_format,
                    annualPassItem.pricePerMonth);
            // PriceUtils shrinks and superscripts everything from the first dot onward when the
            // formatted string matches the price regex resource.
            PriceUtils.setPriceSpannable(priceString, subtotalPrice);
        } else {
            setText(paymentDescription, annualPassItem.fullPaymentDescription);

            String priceString = getContext().getString(R.string.ap_price_format,
                    annualPassItem.subtotalPrice);
            PriceUtils.setPriceSpannable(priceString, subtotalPrice);
        }

        if (!Strings.isNullOrEmpty(annualPassItem.discountPercentage)) {
            // discountView has no null check, so each subclass must assign it before bindCard
            // runs.
            discountView.setVisibility(VISIBLE);

            setText(discountPercentage,
                    getContext().getString(R.string.label_include_discount_percentage,
                            annualPassItem.discountPercentage));
        } else {
            discountView.setVisibility(GONE);
        }
    }

    protected static void setText(TextView textView, String content) {
        if (textView != null && !Strings.isNullOrEmpty(content)) {
            textView.setText(content);
        }
    }

    public View getRotateView() {
        return rotateView;
    }
}
