/*
 * Shows the empty state for tickets and passes: a faded tickets image and a message chosen by the
 * theme park in the activity's configuration. onAttach requires the activity to implement
 * OnTicketsAndPassesContentListener. onCreateView reads the configuration, binds the views and
 * tracks the landing state, and onActivityCreated picks the message. When an EntitlementsDataEvent
 * arrives carrying at least one entitlement, the fragment reports it to that listener.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesConfiguration;
import com.evtetec.wdpro.ticketsandpasses.data.EntitlementsDataEvent;
import com.evtetec.wdpro.ticketsandpasses.ui.R;
import com.evtetec.wdpro.ticketsandpasses.ui.activities.TicketsAndPassesViewActivity;
import com.squareup.otto.Subscribe;

import java.util.List;

public class TicketsAndPassesViewNotFoundFragment extends TicketsAndPassesViewBaseFragment {

    /**
     * Used as the screen name when tracking the landing state in onCreateView.
     */
    private static final String TAG = TicketsAndPassesViewNotFoundFragment.class.getSimpleName();
    private View rootView;
    private ImageView grayTickets;
    private TextView ticketsNotFoundText;
    private boolean isFastPassEnabled;
    private TicketsAndPassesConfiguration ticketsAndPassesConfiguration;
    private  OnTicketsAndPassesContentListener listener;

    /**
     * Use this factory method to create a new instance of this fragment using the provided parameters.
     *
     * @return A new instance of fragment TicketsAndPassesViewNotFoundFragment.
     */
    public static TicketsAndPassesViewNotFoundFragment newInstance() {
        TicketsAndPassesViewNotFoundFragment fragment = new TicketsAndPassesViewNotFoundFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public TicketsAndPassesViewNotFoundFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Requires a TicketsAndPassesViewActivity host; the configuration must be read here
        // because onActivityCreated switches on it.
        ticketsAndPassesConfiguration = ((TicketsAndPassesViewActivity) getActivity()).getTicketsAndPassesConfiguration();
        // Inflate the root layout
        rootView= inflater.inflate(R.layout.fragment_tickets_and_passes_not_found, container, false);
        ticketsNotFoundText = (TextView) rootView.findViewById(R.id.txt_tickets_and_passes_not_found);
        grayTickets = (ImageView) rootView.findViewById(R.id.img_gray_tickets);
        // mutate() gives this image its own drawable state, so the alpha does not change other
        // users of the same resource. On the 0–255 scale, 70 is about 27% opaque.
        grayTickets.getDrawable().mutate().setAlpha(70);

        //Track Analytics
        analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/landing", TAG,
                analyticsHelper.getDefaultContext());

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Class.cast throws ClassCastException for an activity lacking the interface, and it
            // is rethrown with the activity's toString.
            listener = OnTicketsAndPassesContentListener.class.cast(activity);
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()+" must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment keeps no reference to the activity.
        listener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The fast pass flag only affects the DLR message.
        isFastPassEnabled = ((TicketsAndPassesViewActivity)getActivity()).isFastPassEnabled;
        String notFoundText;
        // SHDR gets a fixed string, DLR fills a template, and every other park falls back to the
        // WDW string.
        switch (ticketsAndPassesConfiguration.getThemePark()) {
            case SHDR:
                ticketsNotFoundText.setText(R.string.shdr_tickets_and_passes_not_found);
                break;
            case DLR:
                // With fast pass enabled, the not_found_text phrase is formatted into the
                // template; otherwise the passes-only phrase is used.
                notFoundText = String.format(getString(R.string.tickets_and_passes_not_found),
                        isFastPassEnabled? getString(R.string.tickets_and_passes_not_found_text) :
                        getString(R.string.tickets_and_passes_not_found_passes_text));
                ticketsNotFoundText.setText(notFoundText);
                break;
            default:
                ticketsNotFoundText.setText(getString(R.string.wdw_tickets_and_passes_not_found_txt));
                break;
        }
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    @Subscribe
    public void onFetchTicketsAndPasses(EntitlementsDataEvent baseEvent) {
        final List ents = baseEvent.entitlements;
        // Null or empty lists are ignored, so the empty state stays on screen.
        if (ents != null && !ents.isEmpty()) {
            listener.onTicketsAndPassesNotEmpty();
        }
    }

    /**
     * Implemented by the host activity; called only from onFetchTicketsAndPasses.
     */
    public interface OnTicketsAndPassesContentListener {

        void onTicketsAndPassesNotEmpty();

    }
}
