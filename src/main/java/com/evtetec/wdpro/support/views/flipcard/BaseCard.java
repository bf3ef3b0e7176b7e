/*
 * Wraps an inflated layout resource in a CardView that serves as both the rotating container and
 * the click target, so a plain layout can be one face of a flip card.
 */
package com.evtetec.wdpro.support.views.flipcard;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;

import com.evtetec.wdpro.support.views.flipcard.interfaces.Flippable;

public final class BaseCard extends CardView implements Flippable {

    public BaseCard(Context context, int layoutId) {
        super(context);
        inflate(context, layoutId, this);
    }

    @Override
    public final View getRotationView() {
        return this;
    }

    @Override
    public final View getView() {
        return this;
    }

}
