/*
 * Binds section title rows in a dashboard RecyclerView. Each TitleItem gives the title text and a
 * removeLine flag that hides the divider view. The holder inflates its layout with the adapter's
 * Context and sets up no click handling, navigation or analytics, unlike the other delegates.
 */
package com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.dashboard.model.TitleItem;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

public final class TitleDelegateAdapter implements DelegateAdapter {
    Context context;

    public TitleDelegateAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        ViewHolder viewHolder = (ViewHolder) holder;
        TitleItem titleItem = (TitleItem) item;
        viewHolder.txtTitle.setText(titleItem.title);
        // Both branches set visibility because holders are recycled; a row bound with removeLine
        // true would otherwise leave the divider hidden for a later row that needs it.
        if (titleItem.removeLine) {
            viewHolder.division.setVisibility(View.GONE);
        } else {
            viewHolder.division.setVisibility(View.VISIBLE);
        }
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtTitle;
        final View division;

        public ViewHolder(ViewGroup parent) {
            // Inflates with the Context given to the adapter, not parent.getContext(), so that
            // Context's theme is the one applied.
            super(LayoutInflater.from(context)
                    .inflate(R.layout.layout_title, parent, false));
            txtTitle = (TextView) itemView.findViewById(R.id.txt_title);
            division = itemView.findViewById(R.id.txt_division);
        }
    }
}
