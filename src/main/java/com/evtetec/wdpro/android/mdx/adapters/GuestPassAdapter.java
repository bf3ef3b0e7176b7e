/*
 * Renders guest passes as rows with a serial-number line and an entitlement-id line, each
 * formatted from a string resource. Items come from the base adapter's getItem, since this class
 * keeps no list of its own.
 */
package com.evtetec.wdpro.android.mdx.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.business.cag.GuestPassBo;

public final class GuestPassAdapter extends BaseArrayAdapter<GuestPassBo> {

    private int layoutResourceId = R.layout.fp_guest_pass_item;
    private Context context;

    public GuestPassAdapter(Context context) {
        super(context, R.layout.fp_guest_pass_item);
        this.context = context;
    }

    @Override
    public final View getView(int position, View row, ViewGroup parent) {

        GuestPassViewHolder holder;

        // A row without a holder tag is treated as new and inflated, so only views created here
        // are reused.
        if (row == null || row.getTag() == null) {
            // Inflated with no parent, so no layout parameters from the list are applied at
            // inflation.
            View itemView = ListView.inflate(getContext(), layoutResourceId, null);

            holder = new GuestPassViewHolder();
            holder.guestPassName = (TextView) itemView.findViewById(R.id.txt_guest_pass_item_name);
            holder.guestPassEntitlementId = (TextView) itemView.findViewById(R.id.txt_guest_pass_item_id);
            itemView.setTag(holder);

            row = itemView;
        } else {
            holder = (GuestPassViewHolder) row.getTag();
        }

        GuestPassBo item = getItem(position);
        String mepSerialNo = item.mepSerialNo;
        String entitlementId = item.entitlementId;

        // The mep serial number and the entitlement id each fill the format argument of their
        // string resource.
        holder.guestPassName.setText(context.getString(R.string.guest_pass_item_name, mepSerialNo));
        holder.guestPassEntitlementId.setText(context.getString(R.string.guest_pass_entitlement_id, entitlementId));

        return row;
    }

    private static final class GuestPassViewHolder {
        TextView guestPassName;
        TextView guestPassEntitlementId;
    }

}
