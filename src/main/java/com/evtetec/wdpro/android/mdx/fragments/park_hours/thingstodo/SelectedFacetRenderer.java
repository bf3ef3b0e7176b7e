/*
 * Renders one facet type as a row: a label with the type's display title, and a flow container
 * holding one rounded blue label per selected option of that type. The selected options are looked
 * up by the type's name through the FacetItemManager taken once in the constructor. View lookups
 * are cached in a private ViewHolder kept as the view's tag.
 */
package com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.models.FacetItemManager;
import com.evtetec.wdpro.android.mdx.models.FacetItemManager.FacetItem;
import com.evtetec.wdpro.android.mdx.views.FlowLayout;

import java.util.List;

public class SelectedFacetRenderer extends Renderer<FacetItem> {
    private FacetItemManager mItemManager;

    public SelectedFacetRenderer() {
        super();
        mItemManager = FacetItemManager.getInstance();
    }

    private class ViewHolder {
        TextView typeTextView;
        FlowLayout itemContainer;
    }

    @Override
    public void render(Context context, View view, FacetItem t) {
        if (view.getTag() == null) {
            ViewHolder holder = new ViewHolder();
            holder.typeTextView = (TextView) view.findViewById(R.id.lbl_facet_type);
            holder.itemContainer = (FlowLayout) view.findViewById(R.id.facet_container);
            view.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.typeTextView.setText(t.getDisplayableTitle());
        // Recycled rows still hold the previous type's chips. Without this clear, chips would pile
        // up on each render.
        holder.itemContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        // A null list adds no chips, leaving the container empty for that type.
        List<FacetItem> selectedFacetItems = mItemManager.getSelectedFacetOptionFromType(t.getName());
        if (selectedFacetItems != null) {
            for (FacetItem item : selectedFacetItems) {
                // Inflated without a parent, so the layout attributes of the XML root are dropped
                // and the FlowLayout supplies its own default layout params.
                TextView roundedTv = (TextView) inflater.inflate(R.layout.lbl_rounded_corner_blue, null);
                roundedTv.setText(item.getDisplayableTitle());
                holder.itemContainer.addView(roundedTv);
            }
        }
    }
}
