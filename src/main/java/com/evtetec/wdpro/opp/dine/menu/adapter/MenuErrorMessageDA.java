/*
 * Creates and binds the menu error row, which shows the facility name and location, a message
 * chosen by error type, and a find-another-restaurant button. Strings and formats are read once
 * per holder. The button's listener is attached at creation, so binding only sets text. Clicks go
 * to the MenuErrorMessageActions given to the adapter.
 */
package com.evtetec.wdpro.opp.dine.menu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.model.MenuErrorRecyclerModel;

import java.util.Locale;

public final class MenuErrorMessageDA implements DelegateAdapter {
    /**
     * View type number for the error row, apart from the 2600 and 100 used by other rows here.
     */
    public static final int VIEW_TYPE = 500;
    /**
     * May be null. The click listener checks it before calling.
     */
    final MenuErrorMessageActions actions;

    /**
     * Package-private, so only code in this package can create the adapter.
     */
    MenuErrorMessageDA(MenuErrorMessageActions menuErrorMessageActions) {
        actions = menuErrorMessageActions;
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new HeaderErrorMessageViewHolder(viewGroup);
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
                                       RecyclerViewType recyclerViewType) {
        HeaderErrorMessageViewHolder headerErrorMessageViewHolder = (HeaderErrorMessageViewHolder) viewHolder;
        MenuErrorRecyclerModel menuErrorRecyclerModel = (MenuErrorRecyclerModel) recyclerViewType;
        headerErrorMessageViewHolder.facilityName.setText(menuErrorRecyclerModel.facilityName);
        // Uses the same location format resource as the pick-up header, filled with park resort
        // and then land area.
        headerErrorMessageViewHolder.facilityLocation.setText(String.format(Locale.getDefault(),
                headerErrorMessageViewHolder.facilityNameFormat, menuErrorRecyclerModel.locationParkResort,
                menuErrorRecyclerModel.locationLandArea));
        String messageText;
        // 0: no active meal period, 1: temporarily disabled
        switch (menuErrorRecyclerModel.errorType) {
            case 0:
                messageText = headerErrorMessageViewHolder.noActiveMealPeriodErrorMessageString;
                break;
            case 1:
                messageText = headerErrorMessageViewHolder.temporarilyDisabledString;
                break;
            default:
                messageText = "";
                break;
        }
        headerErrorMessageViewHolder.message.setText(messageText);
    }

    /**
     * Callback for the find-another-restaurant button.
     */
    public interface MenuErrorMessageActions {
        void onFindAnotherRestaurant();
    }

    /**
     * An inner class, so the click listener reads the adapter's actions field.
     */
    final class HeaderErrorMessageViewHolder extends RecyclerView.ViewHolder {
        final TextView facilityLocation;
        final TextView facilityName;
        final View facilityInfoContainer;
        final TextView findAnotherRestaurantButton;
        final String facilityNameFormat;
        final TextView message;
        final String temporarilyDisabledString;
        final String noActiveMealPeriodErrorMessageString;

        HeaderErrorMessageViewHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.opp_dine_menu_error_message, viewGroup, false));
            Context context = itemView.getContext();
            message = (TextView) itemView.findViewById(R.id.opp_dine_menu_warn_text);
            facilityName = (TextView) itemView.findViewById(R.id.oppDineFacilityName);
            facilityLocation = (TextView) itemView.findViewById(R.id.oppDineFacilityLocation);
            findAnotherRestaurantButton = (TextView) itemView.findViewById(R.id.opp_dine_menu_warn_button);
            facilityInfoContainer = itemView.findViewById(R.id.oppDineFacilityInfoContainer);
            facilityNameFormat = context.getString(R.string.opp_dine_facility_location_format);
            temporarilyDisabledString = context.getString(R.string.opp_dine_menu_error_temporarily_disable);
            noActiveMealPeriodErrorMessageString =
                    context.getString(R.string.opp_dine_no_active_menu_error);
            // Set once per holder. It does not depend on the bound model, so rebinding needs no
            // new listener.
            findAnotherRestaurantButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    if (actions != null) {
                        actions.onFindAnotherRestaurant();
                    }
                }
            });
        }
    }
}
