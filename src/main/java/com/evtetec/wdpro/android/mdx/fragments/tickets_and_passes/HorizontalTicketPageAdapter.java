/*
 * Shows one pager page per Friend, each page listing its index and the friend's name, such as
 * "2:Ana". Pages are inflated once and then reused, with their TextView kept in a holder stored in
 * the view's tag. updateList swaps in a new list and refreshes the pager. toggleDetails flips the
 * showFull flag, which changes only the view type the adapter reports.
 */
package com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.android.mdx.views.ViewPagerAdapter;
import com.evtetec.wdpro.dlog.DLog;

import java.util.List;

public class HorizontalTicketPageAdapter extends ViewPagerAdapter {
    private List<Friend> adapterList;
    private boolean showFull = false;

    public HorizontalTicketPageAdapter() {

    }


    @Override
    public View getView(int position, View convertView, ViewGroup container) {

        LayoutInflater inflater = LayoutInflater.from(container.getContext());

        View view = convertView;
        // Inflation and findViewById run only when no recycled view is passed in; later calls read
        // the holder back from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.tickets_and_passes_expanding_listview_item, container, false);

            TicketViewHolder holder = new TicketViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.guest_name);

            view.setTag(holder);
        }

        TicketViewHolder holder = (TicketViewHolder) view.getTag();

        if (adapterList != null) {
            // position must be below adapterList.size(), which getCount guarantees while the list
            // is not changed outside updateList.
            holder.nameView.setText(position + ":" + adapterList.get(position).getName());
        } else {
            DLog.d("Adapter list was null");
        }

        return view;
    }

    @Override
    public int getCount() {
        // A null list, before the first updateList, gives zero pages rather than an exception.
        return adapterList != null ? adapterList.size() : 0;
    }

    public void updateList(List<Friend> adapterList) {
        this.adapterList = adapterList;
        notifyDataSetChanged();
    }

    /**
     * notifyDataSetChanged is needed so the pager asks getItemViewType again after the flag flips.
     */
    public void toggleDetails() {
        if (showFull) {
            showFull = false;
        } else {
            showFull = true;
        }
        notifyDataSetChanged();
    }

    /**
     * showFull true gives type 0 and false gives type 1, so getViewTypeCount must stay at 2; both
     * types inflate the same layout in getView.
     */
    public int getItemViewType(int position) {
        if (showFull) {
            return 0;
        } else {
            return 1;
        }
    }

    public int getViewTypeCount() {
        return 2;
    }

    private static class TicketViewHolder {
        public TextView nameView;
    }
}
