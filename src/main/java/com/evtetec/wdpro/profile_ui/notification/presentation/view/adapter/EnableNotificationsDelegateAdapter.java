/*
 * Delegate for the row that asks the user to turn system notifications back on. onCreateViewHolder
 * inflates the row and wires its button to the listener, while onBindViewHolder has nothing to
 * bind because the row carries no per-item data. The item type's view type is the key
 * NotificationPreferencesAdapter uses to route rows here.
 */
package com.evtetec.wdpro.profile_ui.notification.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.profile_ui.R;

/**
 * The prompt shown while the system notifications of the app are off, with a button that asks the
 * listener to open the notification settings.
 */
public final class EnableNotificationsDelegateAdapter implements DelegateAdapter {

  private final EnableNotificationsListener enableNotificationsListener;

  public EnableNotificationsDelegateAdapter(EnableNotificationsListener enableNotificationsListener) {
    this.enableNotificationsListener = enableNotificationsListener;
  }

  public interface EnableNotificationsListener {
    void enableNotifications();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    return new EnableNotificationsViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
  }

  public final class EnableNotificationsViewHolder extends RecyclerView.ViewHolder {

    public EnableNotificationsViewHolder(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_enable_notifications, parent, false));
      // The listener is captured once per holder, so a recycled holder keeps calling the same
      // listener, which holds because the field is final.
      itemView.findViewById(R.id.btn_enable_notifications).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // A null listener makes the button do nothing instead of throwing.
          if (enableNotificationsListener != null) {
            enableNotificationsListener.enableNotifications();
          }
        }
      });
    }
  }

  /**
   * The prompt row.
   */
  public static final class EnableNotificationsItem implements RecyclerViewType {
    @Override
    public int getViewType() {
      return 13;
    }
  }
}
