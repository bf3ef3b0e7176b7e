/*
 * Binds one UiAvatar to a circular image, a check mark and a spinner, and reports taps by adapter
 * position. Which of the check mark and spinner shows is decided at bind time from avatar.checked
 * and the package-private spinnerEnabled flag. AvatarMainAdapter writes that flag, so a change
 * appears only after the main adapter rebinds the affected rows. The click listener is set up once
 * per holder, and the position is read when the tap happens rather than when the row is bound.
 */
package com.evtetec.wdpro.profile_ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.model.adapter_items.UiAvatar;
import com.evtetec.wdpro.support.widget.CropCircleTransformation;
import com.squareup.picasso.Picasso;

/**
 * Binds one avatar of the selector grid. The checked avatar shows a check mark, and while an
 * update is being sent it shows a spinner instead.
 */
public final class SelectableAvatarDelegateAdapter implements DelegateAdapter {

  /**
   * May be null; in that case taps are ignored.
   */
  private final OnAvatarClickListener onAvatarClickListener;

  /**
   * Set by the main adapter while the chosen avatar is being saved.
   */
  boolean spinnerEnabled;

  public SelectableAvatarDelegateAdapter(OnAvatarClickListener onAvatarClickListener) {
    this.onAvatarClickListener = onAvatarClickListener;
  }

  /**
   * Told the adapter position of the avatar the user tapped.
   */
  public interface OnAvatarClickListener {
    void onAvatarClick(int position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    return new SelectableAvatarViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType viewType) {
    SelectableAvatarViewHolder viewHolder = (SelectableAvatarViewHolder) holder;
    UiAvatar avatar = (UiAvatar) viewType;
    // The image is requested again on every bind. The placeholder and the error image both keep
    // the default avatar visible while loading or after a failure.
    Picasso.with(viewHolder.itemView.getContext())
        .load(avatar.avatarUrl)
        .placeholder(R.drawable.default_avatar)
        .error(R.drawable.default_avatar)
        .transform(new CropCircleTransformation())
        .into(viewHolder.avatarImage);
    // Checked with spinner on shows only the spinner; checked with spinner off shows only the
    // check mark; unchecked shows neither.
    boolean showSpinner = avatar.checked && spinnerEnabled;
    viewHolder.spinner.setVisibility(showSpinner ? View.VISIBLE : View.GONE);
    viewHolder.checkMark.setVisibility(avatar.checked && !showSpinner ? View.VISIBLE : View.GONE);
    // The avatar's name becomes the row's content description, so accessibility readers announce
    // it.
    viewHolder.itemView.setContentDescription(avatar.name);
    // The selected state mirrors checked, letting the layout's state-based drawables react to it.
    viewHolder.itemView.setSelected(avatar.checked);
  }

  // the view holder for this adapter view
  public final class SelectableAvatarViewHolder extends RecyclerView.ViewHolder {
    private final ImageView avatarImage;
    private final ImageView checkMark;
    private final ProgressBar spinner;

    public SelectableAvatarViewHolder(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_selectable_avatar, parent, false));
      avatarImage = (ImageView) itemView.findViewById(R.id.iv_selectable_avatar);
      checkMark = (ImageView) itemView.findViewById(R.id.iv_selectable_avatar_check);
      spinner = (ProgressBar) itemView.findViewById(R.id.pb_selectable_avatar);
      // Created once per holder, so the position must be looked up at tap time; a position
      // captured when the holder was created would go stale after recycling.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          int position = getAdapterPosition();
          // getAdapterPosition returns NO_POSITION when the holder's item was removed or the data
          // changed before the next layout, for example a tap that lands right after the list was
          // cleared for the loader.
          if (onAvatarClickListener != null && position != RecyclerView.NO_POSITION) {
            onAvatarClickListener.onAvatarClick(position);
          }
        }
      });
    }
  }
}
