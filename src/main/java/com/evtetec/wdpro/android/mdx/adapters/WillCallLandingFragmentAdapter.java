/*
 * Builds the pages of a horizontal pager, one per ticket entitlement, each showing the ticket name
 * and the assigned guest with that guest's avatar. The caller supplies a PagerClickListener that
 * turns a page position into the click listener set on that page, so click handling stays outside
 * the adapter. Pages use a tag-held ViewHolder, so lookups happen only when a page is inflated.
 */
package com.evtetec.wdpro.android.mdx.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassEntitlement;
import com.evtetec.wdpro.android.mdx.views.ViewPagerAdapter;
import com.evtetec.wdpro.facility.model.Avatar;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.park.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * WillCallLandingFragment adapter
 */
public final class WillCallLandingFragmentAdapter extends ViewPagerAdapter {

  private Context context;
  private List<TicketPassEntitlement> mTicketOrder;
  private PagerClickListener mClickListener;
  

  public interface PagerClickListener {
    
    /**
     * Called on every bind with the page's position; the returned listener is set directly on the
     * page view, and a null return leaves the page without one.
     */
    View.OnClickListener performPagerClick(int position);
    
  }

  /**
   * The listener must not be null, since getView calls it for every page.
   */
  public WillCallLandingFragmentAdapter(Context context,
                                        List<TicketPassEntitlement> linkedTickets,PagerClickListener listener) {
    this.context = context;
    this.mTicketOrder = linkedTickets;
    this.mClickListener = listener;
  }

  @Override
  public final View getView(final int position, View convertView, ViewGroup parent) {

    // With no entitlements no page is built and null is returned.
    if (getCount() == 0) {
      return null;
    }

    TicketPassEntitlement ticketItem = mTicketOrder.get(position);

    ViewHolder mViewHolder = null;

    if (convertView == null) {
      // Not a recycled view -> inflate XML layout and attach View object
      convertView = LayoutInflater.from(context).inflate(
          R.layout.partial_will_call_landing_box_v2, parent, false);

      mViewHolder = new ViewHolder();

      mViewHolder.ticketLinearLayout = (LinearLayout) convertView.findViewById(R.id.ticket_for_will_call);
      mViewHolder.ticketName = (TextView) convertView.findViewById(R.id.text_ticket_name);
      mViewHolder.guestImageView = (ImageView) convertView.findViewById(R.id.guest_image);
      mViewHolder.textGuestName= (TextView) convertView.findViewById(R.id.guest_name);
      mViewHolder.ticketImage = (ImageView) convertView.findViewById(R.id.will_call_icon);
      mViewHolder.nameProvidedTitle = (TextView) convertView.findViewById(R.id.name_provided_title);
      convertView.setTag(mViewHolder);
    } else {
      mViewHolder = (ViewHolder) convertView.getTag();
    }

    // The click listener is rebuilt on each bind, using this call's position.
    convertView.setOnClickListener(mClickListener.performPagerClick(position));

    if (ticketItem != null) {
      
      convertView.setVisibility(View.VISIBLE);
      mViewHolder.ticketLinearLayout.setVisibility(View.VISIBLE);

      // An empty or null description falls back to the annual passholder label.
      if (!TextUtils.isEmpty(ticketItem.getTicketDesc())) {
        mViewHolder.ticketName.setText(ticketItem.getTicketDesc());
      } else {
        mViewHolder.ticketName.setText(context.getString(R.string.ticket_type_annual_passholder));
      }

      Friend guest = ticketItem.getTicketAssignedTo();
      if (guest != null) {
        String name = guest.getName();
        Avatar avatar = guest.getAvatar();

        // An empty name clears the guest name text.
        if (!TextUtils.isEmpty(name)) {
          mViewHolder.textGuestName.setText(name);
        } else {
          mViewHolder.textGuestName.setText("");
        }

        // Picasso loads the guest's image only when the avatar has one. Otherwise, and also when
        // no guest is assigned, the blank avatar drawable is loaded, so a recycled page does not
        // keep a previous guest's picture.
        if (avatar != null && avatar.getImageAvatar() != null){
            Picasso.with(context).load(avatar.getImageAvatar()).into(mViewHolder.guestImageView);
        } else {
            Picasso.with(context).load(R.drawable.wdw_blank_avatar).into(mViewHolder.guestImageView);
        }

      } else {
        mViewHolder.textGuestName.setText("");
        Picasso.with(context).load(R.drawable.wdw_blank_avatar).into(mViewHolder.guestImageView);
      }
    }

    return convertView;
  }

  @Override
  public float getPageWidth(int position){
    // The value is a fraction of the pager width: 0.87 gives each page 87 percent and leaves 13
    // percent to show part of the next page.
    return 0.87f;
  }


  @Override
  public int getCount() {
    // A null list counts as empty, which makes getView return null.
    return (mTicketOrder == null ? 0 : mTicketOrder.size());
  }

  static final class ViewHolder {
    TextView ticketName;
    LinearLayout ticketLinearLayout;
    TextView textGuestName;
    TextView nameProvidedTitle;
    ImageView guestImageView;
    ImageView ticketImage;
  }
}
