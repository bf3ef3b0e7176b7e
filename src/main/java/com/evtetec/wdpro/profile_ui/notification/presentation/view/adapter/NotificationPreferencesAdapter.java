/*
 * Keeps one list of rows and two delegates keyed by view type: the enable-notifications prompt and
 * the subscription list rows. Each show method clears the rows first, so the screen holds either
 * the prompt alone or the lists alone. Single rows are replaced by matching ids, and the same id
 * lookup answers the delegate's first-row and last-row questions.
 */
package com.evtetec.wdpro.profile_ui.notification.presentation.view.adapter;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;

import com.evtetec.wdpro.commons.adapter.BaseRecyclerViewAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.profile_ui.notification.presentation.model.UISubscriptionList;

import java.util.Collection;

/**
 * Shows either the prompt to turn the system notifications on or the subscription list rows.
 */
public final class NotificationPreferencesAdapter extends BaseRecyclerViewAdapter
    implements UISubscriptionListDelegateAdapter.UISubscriptionListPositionChecker {

  private static final int VIEWS_TYPES_COUNT = 2;

  private final EnableNotificationsDelegateAdapter.EnableNotificationsItem enableNotificationsItem =
      new EnableNotificationsDelegateAdapter.EnableNotificationsItem();

  public NotificationPreferencesAdapter(Context context,
      EnableNotificationsDelegateAdapter.EnableNotificationsListener enableNotificationsListener,
      UISubscriptionListDelegateAdapter.UISubscriptionListToggledListener toggledListener) {
    delegateAdapters = new SparseArrayCompat<>(VIEWS_TYPES_COUNT);
    delegateAdapters.put(enableNotificationsItem.getViewType(),
        new EnableNotificationsDelegateAdapter(enableNotificationsListener));
    // A throwaway row built with null fields only supplies the view type, so the registration key
    // stays equal to UISubscriptionList.getViewType.
    delegateAdapters.put(new UISubscriptionList.Builder(null, null, null).build().getViewType(),
        new UISubscriptionListDelegateAdapter(context, this, toggledListener));
  }

  public void showEnableNotificationsSection() {
    clearItemsAndNotify();
    addViewTypeOnceAndNotify(enableNotificationsItem);
  }

  public void clearItems() {
    clearItemsAndNotify();
  }

  public void showUISubscriptionLists(Collection<UISubscriptionList> subscriptionLists) {
    clearItemsAndNotify();
    items.addAll(subscriptionLists);
    // The size read from the argument matches the new row count because the rows were cleared just
    // before.
    notifyItemRangeInserted(0, subscriptionLists.size());
  }

  /**
   * Replaces the row of the list with the same id; a list not shown is ignored.
   */
  public void subscriptionListChanged(UISubscriptionList subscriptionList) {
    int position = indexOf(subscriptionList);
    if (position >= 0) {
      items.set(position, subscriptionList);
      notifyItemChanged(position);
    }
  }

  private int indexOf(UISubscriptionList subscriptionList) {
    for (int i = 0; i < items.size(); i++) {
      RecyclerViewType item = items.get(i);
      // Rows match by id, not identity, so a rebuilt copy of a list replaces the old row. Rows
      // with a null id never match, and an argument with a null id finds nothing.
      if (item instanceof UISubscriptionList && ((UISubscriptionList) item).id != null
          && ((UISubscriptionList) item).id.equals(subscriptionList.id)) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public boolean isFirstItem(UISubscriptionList subscriptionList) {
    return indexOf(subscriptionList) == 0;
  }

  @Override
  public boolean isLastItem(UISubscriptionList subscriptionList) {
    int position = indexOf(subscriptionList);
    // The position check guards the empty case: with no rows, size minus one is -1, which would
    // equal the -1 of a list not found. With three rows, the list at index 2 is last.
    return position >= 0 && position == items.size() - 1;
  }
}
