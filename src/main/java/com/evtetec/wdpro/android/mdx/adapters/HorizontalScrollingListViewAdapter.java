/*
 * Pages a user's tickets and passes across a ViewPager as cards that expand and collapse together.
 * A tap on any card flips the shared mPagerIsExpanded flag, animates the pager's height between
 * two dimension values and reloads every page. getView then binds each ticket in the expanded or
 * collapsed mode. Binding runs through setTicketDetails, which fills in the name, image, guest
 * name, avatar, expiry text and reassign link in that order. The expiry step stores the ticket's
 * status and type in fields that the reassign step reads afterwards.
 */
package com.evtetec.wdpro.android.mdx.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.Ticket;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketType;
import com.evtetec.wdpro.facility.model.Avatar;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.android.mdx.views.ViewPagerAdapter;
import com.evtetec.wdpro.android.util.TicketsAndPassesUtility;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HorizontalScrollingListViewAdapter extends ViewPagerAdapter {

  /**
   * Days value meaning there is no usable remaining-days count; the expiry text is hidden for it.
   */
  private static final int INVALID_DAYS = -1;
  private static final int NO_DAYS_REMAINING = 0;
  /**
   * Length of the height animation in milliseconds.
   */
  private static final int ANIMATION_DURATION = 250;
  public static final int SINGLE_LINE = 1;
  private List<Ticket> mTicList;
  private Context mContext;
  private TicketTransferClickListener mClickListener;
  /**
   * Status and type of the ticket being bound. They are shared across all rows, so each read must
   * follow the write for the same ticket within one bind.
   */
  private Constants.TicketStatusType mTicketStatus;
  private TicketType mTicketType;
  private ViewPager mViewPager;
  /**
   * Holder of the row that getView is binding now. The detail helpers use this field, so they are
   * valid only within the getView call that set it.
   */
  private ViewHolder mHolder;
  /**
   * One flag for all pages, so every card is either expanded or collapsed.
   */
  private boolean mPagerIsExpanded;
  /**
   * Compared with a guest's id to decide whether reassigning is offered.
   */
  private String mProfileXid;
  private AnalyticsHelper mAnalyticsHelper;

  public HorizontalScrollingListViewAdapter(Context context, ViewPager viewPager,
      List<Ticket> ticketList,
      TicketTransferClickListener clickListener, String profileXid,
      AnalyticsHelper analyticsHelper) {
    mContext = context;
    mViewPager = viewPager;
    mTicList = ticketList;
    mClickListener = clickListener;
    mProfileXid = profileXid;
    mPagerIsExpanded = false;
    mAnalyticsHelper = analyticsHelper;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup container) {
    View listItem = convertView;
    Ticket ticket = mTicList.get(position);

    if (listItem == null) {
      listItem =
          LayoutInflater.from(mContext).inflate(R.layout.tickets_and_passes_expanding_listview_item, container,
              false);
      mHolder = new ViewHolder();
      mHolder.ticketLinearLayout = (LinearLayout) listItem.findViewById(R.id.ticket_items_layout);
      mHolder.ticketName = (TextView) listItem.findViewById(R.id.ticket_description);
      mHolder.guestImageView = (ImageView) listItem.findViewById(R.id.matched_to_avatar_image);
      mHolder.textGuestName = (TextView) listItem.findViewById(R.id.guest_name);
      mHolder.ticketReassign = (TextView) listItem.findViewById(R.id.reassign_text);
      mHolder.ticketExpiresText = (TextView) listItem.findViewById(R.id.ticket_info);
      listItem.setTag(mHolder);
    }
    else {
      mHolder = (ViewHolder) listItem.getTag();
    }

    // A new listener is set on each bind, and every card toggles the same shared state.
    listItem.setOnClickListener(new ExpandClickListener());


    // A null ticket leaves the view as it was inflated or recycled.
    if (ticket != null) {
      listItem.setVisibility(View.VISIBLE);
      if (mPagerIsExpanded) {
        setUpExpandedViews(mHolder, ticket);
      }
      else {
        setUpCollapsedViews(mHolder, ticket);
      }
    }
    return listItem;
  }

  private void setTicketDetails(ViewHolder holder, Ticket ticket) {
    showTicketName(holder, ticket);
    showTicketImage(holder, ticket);
    showTicketLinkedToText(holder, ticket.getGuest());
    showTicketLinkedToAvatar(holder, ticket.getGuest());
    showTicketExpirationDetails(holder, ticket);
    // Must stay last, because it reads mTicketStatus, which showTicketExpirationDetails has just
    // set for this ticket.
    setReassignText(mHolder, ticket);
  }

  private void setUpCollapsedViews(ViewHolder holder, Ticket ticket) {
    holder.ticketLinearLayout.setVisibility(View.VISIBLE);
    holder.ticketExpiresText.setVisibility(View.INVISIBLE);
    holder.ticketReassign.setVisibility(View.INVISIBLE);
    setTicketDetails(mHolder, ticket);

  }

  private void setUpExpandedViews(ViewHolder holder, Ticket ticket) {
    holder.ticketExpiresText.setVisibility(View.VISIBLE);
    // Status is stored here as well because the expiry step skips storing it when the ticket has
    // no product name, and the reassign check still reads it.
    mTicketStatus = ticket.getTicketStatusType();
    setTicketDetails(mHolder, ticket);
  }

  private void setReassignText(ViewHolder holder, final Ticket ticket) {

    // The reassign link shows only when all of these hold: the listener is present, the ticket is
    // transferable and has a guest, the guest is the profile owner or is unregistered, the status
    // allows a transfer, and the cards are expanded.
    if (mClickListener != null && ticket.isTransferable() && ticket.getGuest() != null
        && isGuestOrRegisteredFriendTicket(ticket)
        && isTicketTransferableType() && mPagerIsExpanded) {
      holder.ticketReassign.setVisibility(View.VISIBLE);
      holder.ticketReassign.setText(R.string.reassign_ticket);
      holder.ticketReassign.setOnClickListener(mClickListener.onTransferTextClickListener(ticket,
          ticket.getGuest()));
    }
    else {
      holder.ticketReassign.setVisibility(View.INVISIBLE);
    }

  }

  private boolean isGuestOrRegisteredFriendTicket(Ticket ticket) {
    // True when the guest has an id that equals the profile id, or when the guest has an id and is
    // not registered.
    return ticket.getGuest().getXid() != null && (ticket.getGuest().getXid().equals(mProfileXid) || !ticket.getGuest()
        .isRegistered());
  }

  private boolean isTicketTransferableType() {
    // Blocks reassigning for non-transferable new tickets and for tickets in use; a null status
    // passes the check.
    return !Constants.TicketStatusType.NEW_TICKET_NON_TRANSFER.equals(mTicketStatus) &&
        !Constants.TicketStatusType.TICKET_IN_USE.equals(mTicketStatus);

  }

  /**
   * Sets the expiry line. It is hidden when there is no product name, when days are INVALID_DAYS
   * or when the status is null. An expired ticket shows the utility's expired-on text, or hides
   * the line when that text is empty. Every other ticket goes to expirationTextView.
   */
  private void showTicketExpirationDetails(ViewHolder holder, Ticket ticket) {
    if (TextUtils.isEmpty(ticket.getTicketProductName())) {
      holder.ticketExpiresText.setVisibility(View.INVISIBLE);
    }
    else {
      int daysRemaining = ticket.getDaysRemaining();
      mTicketStatus = ticket.getTicketStatusType();
      mTicketType = ticket.getTicketEntitlementType();
      if (daysRemaining == INVALID_DAYS || mTicketStatus == null) {
        holder.ticketExpiresText.setVisibility(View.INVISIBLE);
      }
      else if (mTicketStatus.equals(Constants.TicketStatusType.TICKET_EXPIRED)) {
        String expiredOn =
            TicketsAndPassesUtility.getExpiredOn(mContext, daysRemaining, mTicketType, ticket);

        if (!TextUtils.isEmpty(expiredOn)) {
          holder.ticketExpiresText.setText(expiredOn);
        }
        else {
          holder.ticketExpiresText.setVisibility(View.INVISIBLE);
        }
      }
      else {
        expirationTextView(holder, daysRemaining, ticket);
      }
    }
  }

  private void showTicketName(final ViewHolder holder, Ticket ticket) {

    // The maximum line count depends on the mode: 4 lines expanded, 2 lines collapsed.
    setMaximumLines(holder);

    if (!TextUtils.isEmpty(ticket.getTicketProductName())) {
      holder.ticketName.setText(ticket.getTicketProductName());
    }
    else {
      holder.ticketName.setText(R.string.ticket_or_pass);
    }

    // Posted so it runs after layout, when getLineCount reflects the wrapped text. Names of one or
    // two lines are centered vertically.
    holder.ticketName.post(new Runnable() {
      @Override
      public void run() {
        int lineCount = holder.ticketName.getLineCount();
        if (lineCount == SINGLE_LINE || lineCount == 2) {
          holder.ticketName.setGravity(Gravity.CENTER_VERTICAL);
        }


      }
    });

  }

  private void setMaximumLines(ViewHolder holder) {

    if (mPagerIsExpanded) {
      holder.ticketName.setMaxLines(4);
    }
    else {
      holder.ticketName.setMaxLines(2);
    }
  }

  private void showTicketLinkedToAvatar(ViewHolder holder, Friend guest) {
    if (guest != null) {
      Avatar avatarImage = guest.getAvatar();
      if (avatarImage != null) {
        String avatar = avatarImage.getImageAvatar();
        if (!TextUtils.isEmpty(avatar)) {
          // Loads the remote avatar and shows the default image while it loads. A missing guest,
          // avatar or URL gets the default image directly.
          Picasso.with(mContext)
              .load(avatar)
              .placeholder(
                  R.drawable.default_avatar)
              .into(holder.guestImageView);
        }
        else {
          Picasso.with(mContext).load(R.drawable.default_avatar).into(holder.guestImageView);
        }
      }
      else {
        Picasso.with(mContext).load(R.drawable.default_avatar).into(holder.guestImageView);
      }
    }
    else {
      Picasso.with(mContext).load(R.drawable.default_avatar).into(holder.guestImageView);
    }
  }

  private void showTicketLinkedToText(ViewHolder holder, Friend guest) {
    if (guest != null && !TextUtils.isEmpty(guest.getName())) {
      holder.textGuestName.setVisibility(View.VISIBLE);
      holder.textGuestName.setText(guest.getName());
    }
    else {
      // INVISIBLE keeps the view's space, so the card layout stays the same with or without a
      // name.
      holder.textGuestName.setVisibility(View.INVISIBLE);
    }
  }

  private void showTicketImage(ViewHolder holder, Ticket ticket) {
    if (ticket.getTicketEntitlementType() != null) {
      int ticketImageId = ticket.getTicketEntitlementType().getTicketDrawableLargeId();
      // An id of 0 means the ticket type has no large image, and the name's left drawable is left
      // unchanged.
      if (ticketImageId != 0) {
        holder.ticketName.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources()
            .getDrawable(ticketImageId), null, null, null);
      }
    }

  }

  @Override
  public int getCount() {

    // A null list counts as empty.
    return mTicList == null ? 0 : mTicList.size();
  }

  private class ExpandClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      // The flag is flipped first because animateViewPagerHeight picks its target from the new
      // value, and the reload binds pages in the new mode.
      mPagerIsExpanded = !mPagerIsExpanded;
      animateViewPagerHeight();
      notifyDataSetChanged();

      if (mPagerIsExpanded) {
        mAnalyticsHelper.trackAction("TktsClaim_ExpandTktDetail", (java.util.Map<String, Object>) null);
      }
      else {
        mAnalyticsHelper.trackAction("TktsClaim_CollapseTktDetail", (java.util.Map<String, Object>) null);
      }
    }
  }

  static class ViewHolder {
    LinearLayout ticketLinearLayout;
    TextView ticketName;
    TextView textGuestName;
    ImageView guestImageView;
    TextView ticketReassign;
    TextView ticketExpiresText;
  }

  /**
   * Non-annual tickets show the one-day text when daysRemaining is 1 and the multiple-days text
   * otherwise, including 0. Annual passes whose status is neither new-transfer nor
   * new-non-transfer show their end date. The remaining cases show the status's own message.
   */
  private void expirationTextView(ViewHolder holder, int daysRemaining, Ticket ticket) {
    if (!TicketType.ANNUAL_PASS_TYPE.equals(mTicketType)) {
      if (daysRemaining == 1) {
        holder.ticketExpiresText.setText(mContext.getString(R.string.new_ticket_one_day_remaining,
            daysRemaining));
      }
      else {
        holder.ticketExpiresText.setText(mContext.getString(R.string.new_ticket_multiple_days_remaining,
            daysRemaining));
      }
    }
    else if (Constants.TicketStatusType.NEW_TICKET_TRANSFER.equals(mTicketStatus)
        && !TicketType.ANNUAL_PASS_TYPE.equals(mTicketType)) {
      holder.ticketExpiresText.setVisibility(View.VISIBLE);
      holder.ticketExpiresText.setText(mContext.getString(R.string.new_ticket_multiple_days_remaining,
          daysRemaining));
    }
    else if (!Constants.TicketStatusType.NEW_TICKET_TRANSFER.equals(mTicketStatus)
        && !Constants.TicketStatusType.NEW_TICKET_NON_TRANSFER.equals(mTicketStatus)) {
      holder.ticketExpiresText.setText(mContext.getString(R.string.annual_pass_expires_on,
          ticket.getTicketEndsOn()));
    }
    else {
      holder.ticketExpiresText.setText(mTicketStatus.getTicketMessage());
    }
  }

  /**
   * Methods to animate the Viewpager Height on single tap
   */
  public void animateViewPagerHeight() {
    if (mContext != null) {
      Resources resources = mContext.getResources();
      int collapseHeight =
          (int) resources.getDimension(R.dimen.ticket_pass_viewpager_collapse_height);
      int expandHeight = (int) resources.getDimension(R.dimen.ticket_pass_viewpager_expand_height);
      // Example: if the expanded dimension is 400 px and the pager measures 200 px, the offset is
      // 200 and the animation grows the height from 200 toward 400.
      int targetHeight = mPagerIsExpanded ? expandHeight : collapseHeight;
      int initialHeight = mViewPager.getMeasuredHeight();
      final int offset = targetHeight - initialHeight;

      animate(initialHeight, offset);
    }
  }

  private void animate(final int initialHeight, final int offset) {
    Animation anim = new Animation() {
      @Override
      protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Height changes linearly with interpolated time: with an initial height of 200 and an
        // offset of 200, halfway through (0.5) sets 300. requestLayout applies each step.
        mViewPager.getLayoutParams().height = initialHeight + (int) (offset * interpolatedTime);
        mViewPager.requestLayout();
      }

      @Override
      public boolean willChangeBounds() {
        // Tells the framework that this animation changes layout bounds.
        return true;
      }
    };

    anim.setDuration(ANIMATION_DURATION);
    mViewPager.startAnimation(anim);
  }

  @Override
  public float getPageWidth(int position) {
    // Each page takes 87% of the pager width, so part of the next card stays visible.
    return 0.87f;
  }

  @Override
  public int getItemPosition(Object object) {
    // Every page counts as changed, so notifyDataSetChanged rebuilds all pages in the current
    // mode.
    return POSITION_NONE;
  }

  public interface TicketTransferClickListener {

    /**
     * The caller supplies the click action for a ticket's reassign link, given the ticket and its
     * guest.
     */
    View.OnClickListener onTransferTextClickListener(Ticket ticket, Friend guest);
  }
}
