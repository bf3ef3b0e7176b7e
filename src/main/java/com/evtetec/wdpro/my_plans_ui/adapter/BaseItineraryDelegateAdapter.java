/*
 * A delegate adapter for itinerary rows: onCreateViewHolder inflates layoutResId into a
 * BaseItineraryItemViewHolder that carries the click listener, and onBindViewHolder attaches the
 * item to that holder. The static helpers add views to an extras container, either key/value rows
 * or any custom layout.
 */
package com.evtetec.wdpro.my_plans_ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.my_plans_ui.model.UIItineraryItem;
import com.evtetec.wdpro.my_plans_ui.viewholder.BaseItineraryItemViewHolder;

public class BaseItineraryDelegateAdapter<VH extends BaseItineraryItemViewHolder, T extends UIItineraryItem> implements DelegateAdapter<VH, T> {

    protected Time time;
    protected ItineraryItemClickListener onClickListener;
    /**
     * Read on every onCreateViewHolder call, so a subclass that assigns another layout before
     * holders are created changes the inflated row.
     */
    protected int layoutResId = R.layout.row_itinerary_section;

    public BaseItineraryDelegateAdapter(Time time, ItineraryItemClickListener itineraryClickListener) {
        this.time = time;
        this.onClickListener = itineraryClickListener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent) {

        // The holder built here is always a plain BaseItineraryItemViewHolder, and the cast to VH
        // is unchecked.
        return (VH) new BaseItineraryItemViewHolder(parent,layoutResId, onClickListener);
    }


    @Override
    public void onBindViewHolder(VH viewHolder, T item) {
        // Binding only stores the item on the holder and sets no views itself.
        viewHolder.item = item;
    }

    public interface ItineraryItemClickListener {

        void onItineraryItemClick(UIItineraryItem item);
    }

    public static void addAttribute(ViewGroup llExtar, Context context,String attr, String attrVal) {


        View view = createCardExtraItem(context, attr,attrVal);
        llExtar.addView(view);


    }

    static View createCardExtraItem(Context context, String key, String val) {
        // Inflated with a null root, so layout params declared on the XML root are dropped and
        // addView later applies the container's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.view_my_plans_card_itinerary_items_extras, null);
        TextView tvAttribute = (TextView) view.findViewById(R.id.tv_itinerary_card_attribute);
        TextView tvAttributeValue = (TextView) view.findViewById(R.id.tv_itinerary_card_attribute_value);

        tvAttribute.setText(key);
        tvAttributeValue.setText(val);

        return view;
    }

    public static void addCustomContainer(int layoutId,ViewGroup llExtar, Context context) {

        // Passing the container with attachToRoot false lets the root's layout params be built for
        // llExtar while the view is still added explicitly here.
        llExtar.addView(LayoutInflater.from(context).inflate(layoutId,llExtar,false));

    }








}
