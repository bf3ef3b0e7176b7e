/*
 * Shows a placeholder screen when there are no tickets or passes, with text chosen by theme park
 * and a dimmed ticket image. The screen also listens for entitlements data over Otto. When a
 * fetched list has at least one entry, it tells the host activity through
 * OnTicketsAndPassesContentListener so the activity can switch away from this screen. The listener
 * is attached in onAttach and cleared in onDetach.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.ticketsandpasses.DisneyThemePark;
import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesHostContext;
import com.evtetec.wdpro.ticketsandpasses.data.EntitlementsDataEvent;
import com.evtetec.wdpro.ticketsandpasses.ui.R;
import com.evtetec.wdpro.ticketsandpasses.ui.activities.TicketsAndPassesViewActivity;
import com.squareup.otto.Subscribe;

import java.util.List;

/*
 * Shown when there are no tickets or passes to display.
 */
public final class TicketsAndPassesNotFoundFragment extends TicketsAndPassesBaseFragment {

    private OnTicketsAndPassesContentListener listener;
    private ImageView grayTickets;
    private TextView ticketsNotFoundText;

    private View rootView;

    private TicketsAndPassesHostContext hostContext;

    /**
     * Returns this fragment's instance
     *
     * @return this fragment's instance
     */
    public static TicketsAndPassesNotFoundFragment newInstance() {
        TicketsAndPassesNotFoundFragment fragment = new TicketsAndPassesNotFoundFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a TicketsAndPassesViewActivity, since the host context that chooses the
        // text comes from it.
        hostContext = ((TicketsAndPassesViewActivity) getActivity()).getHostContext();

        rootView = inflater.inflate(R.layout.fragment_tickets_and_passes_not_found, container, false);

        ticketsNotFoundText = (TextView) rootView.findViewById(R.id.txt_tickets_and_passes_not_found);

        if (hostContext.getThemePark() == DisneyThemePark.WDW) {
            ticketsNotFoundText.setText(getString(R.string.wdw_tickets_and_passes_not_found_txt));
        }

        grayTickets = (ImageView) rootView.findViewById(R.id.img_gray_tickets);
        // image transparency
        grayTickets.getDrawable().mutate().setAlpha(70);

        // Checked separately from the WDW case. Any other park keeps the layout's default text.
        if (hostContext.getThemePark() == DisneyThemePark.SHDR) {
            ((TextView) rootView.findViewById(R.id
                    .txt_tickets_and_passes_not_found)).setText(
                    R.string.shdr_tickets_and_passes_not_found);
        }
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // Fails fast with a message when the host cannot be told that content is available.
            listener = (OnTicketsAndPassesContentListener) OnTicketsAndPassesContentListener.class.cast(activity);
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;

    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    @Subscribe
    public void onFetchTicketsAndPasses(EntitlementsDataEvent baseEvent) {
        // Only emptiness is checked, so the element type does not matter. A null or empty list
        // leaves this screen in place.
        List<?> entitlements = baseEvent.entitlements;
        if (entitlements != null && !entitlements.isEmpty()) {
            listener.onTicketsAndPassesNotEmpty();
        }
    }

    /**
     * Activity must implement this interface to be told when tickets and passes become available.
     */
    public interface OnTicketsAndPassesContentListener {
        /**
         * Called when fetched tickets and passes are not empty.
         */
        public void onTicketsAndPassesNotEmpty();
    }

}
