/*
 * Shows one line of warning text for each FastPassWarningTextViewType item in a delegate-based
 * RecyclerView list. The holder inflates the layout held in layoutResource, which the constructor
 * sets, and finds the fp_parks_unavailable_warning TextView in it. Each bind puts the item's text
 * into that view.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.where_and_when.adapter.delegates;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.R;

public final class FastPassWarningTextAdapter implements ViewTypeDelegateAdapter {

    public final static int VIEW_TYPE = 10021;
    /**
     * The holder, as an inner class, reads this field each time it inflates a row.
     */
    public final int layoutResource;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FastPassWarningTextViewHolder(parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, ViewType item) {
        FastPassWarningTextViewHolder warningTextViewHolder = (FastPassWarningTextViewHolder) holder;
        FastPassWarningTextViewType warningTextViewType = (FastPassWarningTextViewType) item;
        // The item's text is set as is, with no formatting; a null string is passed to setText
        // unchanged.
        warningTextViewHolder.text.setText(warningTextViewType.text);
    }

    public static final class FastPassWarningTextViewType implements ViewType {

        final String text;

        public FastPassWarningTextViewType(String text){
            this.text = text;
        }

        @Override
        public int getViewType() {
            return VIEW_TYPE;
        }
    }

    public final class FastPassWarningTextViewHolder extends RecyclerView.ViewHolder{

        private final TextView text;

        public FastPassWarningTextViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutResource, parent, false));
            text = (TextView) itemView.findViewById(R.id.fp_parks_unavailable_warning);
        }
    }

    public FastPassWarningTextAdapter() {
        this.layoutResource = R.layout.fp_common_line_warning;
    }
}
