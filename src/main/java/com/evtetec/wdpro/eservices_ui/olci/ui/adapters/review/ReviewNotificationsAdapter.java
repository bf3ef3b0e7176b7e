/*
 * Delegate for key 1 that shows room notification settings: a title and introduction, an
 * expandable block holding the terms text, email and mobile status lines, an edit button and a
 * privacy policy link. The view holder inflates the layout, creates the terms TextView in code and
 * wires both taps to the listener. Bind fills every view from the review model, using the injected
 * Context for strings and the color. Taps go to the listener set through
 * ReviewAdapter.setNotificationsListener.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evtetec.wdpro.eservices_ui.olci.R;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.ReviewViewModel;
import com.evtetec.wdpro.eservices_ui.olci.ui.views.NorgieBodyTextView;
import com.evtetec.wdpro.support.widget.ExpandableView;

import javax.inject.Inject;

/**
 * Room notifications adapter.
 */
public final class ReviewNotificationsAdapter implements ReviewDelegateAdapter<ReviewNotificationsAdapter
    .RoomNotificationsViewHolder, ReviewViewModel> { // NOSONAR

  public interface NotificationsListener {
    void onEditNotificationsTap();

    void onPrivacyPolicyTap();
  }

  /**
   * Used for string resources, the color lookup and the formatted title content description.
   */
  final Context context;
  /**
   * Package-private; null until ReviewAdapter sets it, and read again on each tap.
   */
  NotificationsListener listener;

  @Inject
  public ReviewNotificationsAdapter(Context context) {
    this.context = context;
  }

  @Override
  public RoomNotificationsViewHolder onCreateViewHolder(ViewGroup viewGroup) {
    return new RoomNotificationsViewHolder(viewGroup);
  }

  @Override
  public void onBindViewHolder(RoomNotificationsViewHolder viewHolder, ReviewViewModel reviewModel) {

    CharSequence termsConditions = reviewModel.notificationsTermsConditions;
    viewHolder.contentView.setText(termsConditions);

    CharSequence title = reviewModel.notificationsTitle;
    viewHolder.notificationsTitle.setText(title);
    // String.format puts the title into the resource's format string, so accessibility services
    // read the title inside that sentence.
    viewHolder.notificationsTitle.setContentDescription(String.format(context
        .getString(R.string.room_notifications_title_content_description), title));

    CharSequence description = reviewModel.notificationsDescription;
    viewHolder.notificationsDescription.setText(description);
    viewHolder.notificationsDescription.setContentDescription(description);

    // Passes the toggle label, the down and up arrow icons, a color and the code-built terms view
    // to the expandable widget on every bind.
    viewHolder.expandableView.setValues(
        context.getString(R.string.view_notification_details),
        R.drawable.ic_det_arrow_down_blue,
        R.drawable.ic_det_arrow_up_blue,
        ContextCompat.getColor(context, R.color.disney_blue),
        viewHolder.contentView);

    // A null or empty value switches the title to the not-receiving text and hides the
    // description; otherwise the description is shown with the value. Both branches set visibility
    // because holders are recycled.
    if (TextUtils.isEmpty(reviewModel.emailNotification)) {
      viewHolder.txtEmailDescription.setVisibility(View.GONE);
      viewHolder.txtEmailTitle.setText(context.getString(R.string.not_receiving_email_notifications));
    } else {
      viewHolder.txtEmailTitle.setText(context.getString(R.string.receiving_email_notifications));
      viewHolder.txtEmailDescription.setVisibility(View.VISIBLE);
      viewHolder.txtEmailDescription.setText(reviewModel.emailNotification);
    }

    // Same rule for the mobile value.
    if (TextUtils.isEmpty(reviewModel.mobileNotification)) {
      viewHolder.txtMobileDescription.setVisibility(View.GONE);
      viewHolder.txtMobileTitle.setText(context.getString(R.string.not_receiving_mobile_notifications));
    } else {
      viewHolder.txtMobileTitle.setText(context.getString(R.string.receiving_mobile_notifications));
      viewHolder.txtMobileDescription.setVisibility(View.VISIBLE);
      viewHolder.txtMobileDescription.setText(reviewModel.mobileNotification);
    }
  }

  @Override
  public int getKey() {
    return 1;
  }

  /**
   * Room notifications view holder.
   */
  final class RoomNotificationsViewHolder extends RecyclerView.ViewHolder {

    final ExpandableView expandableView;
    final TextView contentView;
    final TextView txtEmailTitle;
    final TextView txtEmailDescription;
    final TextView txtMobileTitle;
    final TextView txtMobileDescription;
    final Button btnEditNotifications;
    final TextView privacyPolicy;
    final TextView notificationsTitle;
    final TextView notificationsDescription;

    RoomNotificationsViewHolder(ViewGroup viewGroup) {
      super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.review_room_notifications, viewGroup,
          false));
      expandableView = (ExpandableView) itemView.findViewById(R.id.room_notification_expandable);
      // Not taken from the layout: created in code with the parent's context and given an id, then
      // handed to the expandable widget during bind, which also sets its text each time.
      contentView = new NorgieBodyTextView(viewGroup.getContext());
      contentView.setId(R.id.txt_notification_details);
      txtEmailTitle = (TextView) itemView.findViewById(R.id.txt_email_notif_label);
      txtEmailDescription = (TextView) itemView.findViewById(R.id.txt_email_notif_desc);
      txtMobileTitle = (TextView) itemView.findViewById(R.id.txt_mobile_notif_label);
      txtMobileDescription = (TextView) itemView.findViewById(R.id.txt_mobile_notif_desc);
      btnEditNotifications = (Button) itemView.findViewById(R.id.btn_edit_notifications);
      btnEditNotifications.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Both taps check the listener when they happen, so one set after the rows exist still
          // receives them.
          if (listener != null) {
            listener.onEditNotificationsTap();
          }
        }
      });
      privacyPolicy = (TextView) itemView.findViewById(R.id.txt_privacy_policy);
      privacyPolicy.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (listener != null) {
            listener.onPrivacyPolicyTap();
          }
        }
      });
      notificationsTitle = (TextView) itemView.findViewById(R.id.txt_room_notifications_title);
      notificationsDescription = (TextView) itemView.findViewById(R.id.txt_room_notifications_intro);
    }
  }
}
