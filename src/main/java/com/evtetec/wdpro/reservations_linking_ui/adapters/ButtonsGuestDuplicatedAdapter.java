/*
 * Delegate that inflates the duplicated-guest button row and wires its two buttons, do-not-add and
 * add-anyway, to the GuestDuplicatedButtonsListener given at construction.
 */
package com.evtetec.wdpro.reservations_linking_ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.reservations_linking_ui.R;

public final class ButtonsGuestDuplicatedAdapter implements DelegateAdapter {

  final GuestDuplicatedButtonsListener listener;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
    ButtonsGuestDuplicatedViewHolder viewHolder = (ButtonsGuestDuplicatedViewHolder) holder;
    viewHolder.doNotAddGuest.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onClickedNotAdd();
      }
    });

    viewHolder.addGuestAnyway.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onClickedAddAnyway();
      }
    });
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    return new ButtonsGuestDuplicatedViewHolder(parent, R.layout.guest_duplicated_buttons);
  }

  public ButtonsGuestDuplicatedAdapter(GuestDuplicatedButtonsListener listener) {
    this.listener = listener;
  }

   /**
    * Callbacks for the two choices offered when a guest is a duplicate.
    */
   public interface GuestDuplicatedButtonsListener {
    void onClickedAddAnyway();

    void onClickedNotAdd();
  }

   public final static class ButtonsGuestDuplicatedViewHolder extends RecyclerView.ViewHolder {

    private final Button doNotAddGuest;
    private final Button addGuestAnyway;

    public ButtonsGuestDuplicatedViewHolder(ViewGroup parent, int layout) {
      // Inflates without attaching to the parent, because RecyclerView attaches rows itself.
      super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
      doNotAddGuest = (Button) itemView.findViewById(R.id.do_not_add_guest_button);
      addGuestAnyway = (Button) itemView.findViewById(R.id.add_guest_anyway_button);
    }
  }

}
