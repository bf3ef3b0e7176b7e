/*
 * Builds and binds the flip-card row for an annual pass item. Each holder is created with the
 * shared card listener, so its views report front flips, back flips, card taps and calendar taps
 * by position. Binding fills the bullet list of benefits and picks which of the two calendar views
 * to show from the item's blockout flag. It then hands the same item to both the front and back
 * card views.
 */
package com.evtetec.wdpro.apcommerce.ui.adapters.changepass;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.apcommerce.ui.model.AnnualPassItem;
import com.evtetec.wdpro.apcommerce.ui.model.CardItemViewHolder;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.support.util.AccessibilityUtil;

import java.util.List;

/**
 * This Delegate Adapter will manage an AnnualPassItem view item and it uses a RecyclerView.ViewHolder
 * of type CardItemViewHolder that is responsible of showing a valid Card View Flip component.
 */
public final class CardAdapter<VH extends CardItemViewHolder, T extends AnnualPassItem> implements DelegateAdapter {

    /**
     * Layout inflated for every card holder this delegate creates.
     */
    private int layoutId;
    private ChangePassCardListener changePassCardListener;

    public CardAdapter(int layoutId, ChangePassCardListener changePassCardListener) {
        this.layoutId = layoutId;
        this.changePassCardListener = changePassCardListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new CardItemViewHolder(viewGroup, layoutId, changePassCardListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, RecyclerViewType recyclerViewType) {
        CardItemViewHolder holder = (CardItemViewHolder) viewHolder;
        AnnualPassItem annualPassItem = (AnnualPassItem) recyclerViewType;

        List<String> admissionBenefits = annualPassItem.admissionBenefits;
        // Holders are recycled, so benefit rows added for a previous item are removed first.
        // Otherwise bullets would pile up across binds.
        holder.benefitLayout.removeAllViews();
        Context context = holder.itemView.getContext();
        for (String benefit : admissionBenefits) {
            // Each bullet is inflated without a parent and takes its layout params from the
            // benefit container when it is added. An empty benefits list leaves the container
            // empty.
            TextView admissionBenefitTextView = (TextView) LayoutInflater.from(context)
                    .inflate(R.layout.item_admission_benefit, null);
            admissionBenefitTextView.setText(context.getString(R.string.ap_bullet_item, benefit));
            holder.benefitLayout.addView(admissionBenefitTextView);
        }
        // Exactly one of the two calendar views is visible. When blockoutDates is true the enabled
        // view shows; when it is false the disabled view shows.
        boolean blockoutDates = annualPassItem.blockoutDates;
        holder.calendarDisable.setVisibility(blockoutDates ? View.GONE : View.VISIBLE);
        holder.calendarEnable.setVisibility(blockoutDates ? View.VISIBLE : View.GONE);

        // Only the enabled calendar view is passed to addButtonSuffix with
        // R.string.ap_view_blockout. The disabled view is left as it is.
        if (blockoutDates) {
            AccessibilityUtil.addButtonSuffix(holder.calendarEnable, R.string.ap_view_blockout);
        }

        // Both faces are bound on every call, so whichever face is showing matches the current
        // item after recycling.
        holder.frontCardView.bindCard(annualPassItem);
        holder.backCardView.bindCard(annualPassItem);
    }

    public interface ChangePassCardListener {
        void onFrontCardFlipped(int position);

        void onCardPositionClicked(int position);

        void onBackCardFlipped(int position);

        void onCardCalendarClicked(int position);
    }
}
