package com.evtetec.wdpro.apcommerce.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.apcommerce.ui.model.AnnualPassItem;
import com.evtetec.wdpro.support.views.flipcard.interfaces.Flippable;

/**
 * The front view on the annual pass carousel/cards. It is the one which holds all the information not part of the
 * legal fine print.
 */
public final class AnnualPassCardFrontView extends BaseAnnualPassCardView implements Flippable {

    /**
     * Inflates the front layout and assigns the base fields. Unlike the back face, there are no
     * disclaimers or icon to bind here.
     */
    public AnnualPassCardFrontView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ap_card_view_item_front, this, true);
        name = (TextView) findViewById(R.id.ap_name_front);
        admissionDays = (TextView) findViewById(R.id.ap_admission_days_front);
        paymentDescription = (TextView) findViewById(R.id.ap_payment_description_front);
        subtotalPrice = (TextView) findViewById(R.id.ap_subtotal_price_front);
        discountPercentage = (TextView) findViewById(R.id.ap_discount_percentage_front);
        discountView = findViewById(R.id.layout_ap_discount_percentage_front);
        rotateView = findViewById(R.id.layout_reverse_card_front);
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final View getRotationView() {
        return rotateView;
    }

    /**
     * Sets the Annual Pass data on the card.
     *
     * @param annualPassItem the annual pass item.
     */
    @Override
    public final void bindCard(final AnnualPassItem annualPassItem) {
        // The base binding runs first so the front-face monthly text below replaces the generic
        // label the base writes.
        super.bindCard(annualPassItem);

        if (annualPassItem.monthlyPaymentElegible) {
            setText(paymentDescription, getContext().getString(R.string.ap_front_brick_month_interest_description));
        }

        // The front is visible only while the item is not flipped, mirroring the back face. An
        // item with flipped false shows this face.
        setVisibility(annualPassItem.flipped ? GONE : VISIBLE);
    }
}
