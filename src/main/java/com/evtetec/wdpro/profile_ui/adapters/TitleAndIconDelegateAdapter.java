package com.evtetec.wdpro.profile_ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.model.adapter_items.ProfileLandingRowItem;

/**
 * Binds an option row of the profile landing list: its title and, when asked for, the disclosure
 * icon. A tap reports the row's action.
 */
public final class TitleAndIconDelegateAdapter implements DelegateAdapter {

  private final OnProfileLandingTextRowClickListener onTextRowClickListener;

  public TitleAndIconDelegateAdapter(OnProfileLandingTextRowClickListener onTextRowClickListener) {
    this.onTextRowClickListener = onTextRowClickListener;
  }

  /**
   * Told which action row was tapped; the action is one of the ProfileLandingRowItem constants.
   */
  public interface OnProfileLandingTextRowClickListener {
    void onTextRowClicked(int actionType);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    return new TitleAndIconViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType viewType) {
    final ProfileLandingRowItem item = (ProfileLandingRowItem) viewType;
    TitleAndIconViewHolder viewHolder = (TitleAndIconViewHolder) holder;
    viewHolder.title.setText(item.titleResourceId);
    viewHolder.icon.setVisibility(item.showIcon ? View.VISIBLE : View.GONE);
    // Set on every bind, because holders are recycled between rows.
    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (onTextRowClickListener != null) {
          onTextRowClickListener.onTextRowClicked(item.actionType);
        }
      }
    });
  }

  // the view holder for this adapter view
  public final class TitleAndIconViewHolder extends RecyclerView.ViewHolder {
    private final TextView title;
    private final ImageView icon;

    public TitleAndIconViewHolder(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_profile_landing_title_and_icon, parent, false));
      title = (TextView) itemView.findViewById(R.id.tv_profile_landing_row_title);
      icon = (ImageView) itemView.findViewById(R.id.iv_profile_landing_row_icon);
    }
  }
}
