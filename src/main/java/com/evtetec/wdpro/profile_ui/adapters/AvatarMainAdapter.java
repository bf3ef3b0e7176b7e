/*
 * Holds the avatar selector list in one of three states: a single loader item, a single
 * empty-state item, or the avatars. Each show method first clears the items, which is why the
 * states never mix. A checked avatar is marked through its UiAvatar.checked field.
 * getAvatarPosition finds an avatar's position by id, and setAvatarChecked takes such a position.
 * enableAvatarSpinner sets a flag on the shared avatar delegate and then rebinds the checked rows
 * so the new flag takes effect.
 */
package com.evtetec.wdpro.profile_ui.adapters;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;

import com.evtetec.wdpro.commons.adapter.BaseRecyclerViewAdapter;
import com.evtetec.wdpro.commons.adapter.EmptyRecyclerViewType;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.model.adapter_items.UiAvatar;

import java.util.List;

/**
 * The avatar selector grid: a loader, an empty-state layout, or the avatars. Only one of them is
 * shown at a time.
 */
public final class AvatarMainAdapter extends BaseRecyclerViewAdapter {

  /**
   * A capacity hint for the sparse array, matching the three delegates registered in the
   * constructor.
   */
  private static final int VIEWS_TYPES_COUNT = 3;
  /**
   * Must differ from the loader's and UiAvatar's view types, because a put with a duplicate key in
   * SparseArrayCompat replaces the delegate stored earlier.
   */
  private static final int EMPTY_VIEW_TYPE = 1;
  /**
   * setAvatarChecked can take this value directly: -1 fails its position >= 0 check, so the call
   * does nothing.
   */
  public static final int NOT_FOUND = -1;

  private final LoadingAdapter.LoadingViewType loaderViewType;
  private final RecyclerViewType emptyListViewType;
  private final SelectableAvatarDelegateAdapter avatarDelegateAdapter;

  public AvatarMainAdapter(Context context, SelectableAvatarDelegateAdapter.OnAvatarClickListener onAvatarClickListener) {
    loaderViewType = new LoadingAdapter.LoadingViewType(context.getString(R.string.avatar_loading_message));
    emptyListViewType = new EmptyRecyclerViewType(EMPTY_VIEW_TYPE);
    avatarDelegateAdapter = new SelectableAvatarDelegateAdapter(onAvatarClickListener);

    delegateAdapters = new SparseArrayCompat<>(VIEWS_TYPES_COUNT);
    delegateAdapters.put(EMPTY_VIEW_TYPE, new GenericLayoutAdapter(R.layout.layout_empty_avatars));
    delegateAdapters.put(loaderViewType.getViewType(), new LoadingAdapter<>());
    // This UiAvatar has all fields null and is built only to read its view type, which is the key
    // for the avatar delegate.
    delegateAdapters.put(new UiAvatar(null, null, null).getViewType(), avatarDelegateAdapter);
  }

  public void showLoadingScreen() {
    clearItemsAndNotify();
    addViewTypeOnceAndNotify(loaderViewType);
  }

  public void showEmptyScreen() {
    clearItemsAndNotify();
    addViewTypeOnceAndNotify(emptyListViewType);
  }

  public void showAvatars(List<UiAvatar> avatars) {
    clearItemsAndNotify();
    // The list was emptied just before, so the inserted range starts at 0. For example, 12 avatars
    // notify positions 0 through 11.
    items.addAll(avatars);
    notifyItemRangeInserted(0, avatars.size());
  }

  /**
   * The avatar at the given adapter position; the grid shows avatars only once they are loaded.
   */
  public UiAvatar getAvatar(int position) {
    // Throws ClassCastException if the loader or empty item is at that position, and
    // IndexOutOfBoundsException if the position is outside the list.
    return (UiAvatar) items.get(position);
  }

  /**
   * The position of the avatar with the given id, or NOT_FOUND.
   */
  public int getAvatarPosition(String avatarId) {
    // A linear scan in which the first match wins, so duplicate ids resolve to the lowest
    // position. A null avatarId never matches, and neither does an avatar whose id is null.
    for (int i = 0; i < items.size(); i++) {
      RecyclerViewType item = items.get(i);
      if (item instanceof UiAvatar && ((UiAvatar) item).id != null && ((UiAvatar) item).id.equals(avatarId)) {
        return i;
      }
    }
    return NOT_FOUND;
  }

  public void setAvatarChecked(int position, boolean checked) {
    // The bounds and type checks turn NOT_FOUND, stale positions and the loader or empty state
    // into a no-op.
    if (position >= 0 && position < items.size() && items.get(position) instanceof UiAvatar) {
      ((UiAvatar) items.get(position)).checked = checked;
      notifyItemChanged(position);
    }
  }

  /**
   * Shows or hides the spinner on the checked avatar.
   */
  public void enableAvatarSpinner(boolean enable) {
    // The delegate reads this flag only when it binds a row, so rows not rebound below keep their
    // old look.
    avatarDelegateAdapter.spinnerEnabled = enable;
    for (int i = 0; i < items.size(); i++) {
      // Only checked rows can show the spinner, so only they are rebound. If no avatar is checked,
      // nothing is redrawn.
      if (items.get(i) instanceof UiAvatar && ((UiAvatar) items.get(i)).checked) {
        notifyItemChanged(i);
      }
    }
  }
}
