/*
 * Lets the user choose an affiliation from a list and apply it. onCreateView builds the list and
 * the update button. onActivityCreated resolves the host listener and the data accessor, fills the
 * adapter, and seeds the pending choice with the accessor's current selection. Tapping a row only
 * changes the pending choice. The update button writes that choice to the accessor and then
 * notifies the host activity.
 */
package com.evtetec.wdpro.apcommerce.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.apcommerce.ui.adapters.affiliation.AffiliationAdapter;
import com.evtetec.wdpro.apcommerce.ui.decorators.AnnualPassItemDecorator;
import com.evtetec.wdpro.apcommerce.ui.managers.accessors.AffiliationsDataAccessor;
import com.evtetec.wdpro.apcommerce.ui.model.AffiliationItem;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.support.widget.SnowballHeaderActionsListener;

/**
 * To change the affiliation of the annual passes.
 */
public final class ApUpgradesAffiliationFragment extends APCommerceBaseFragment implements AffiliationAdapter.AffiliationListener {

    AffiliationsDataAccessor affiliationsDataAccessor;

    OnAffiliationSelectedListener onAffiliationSelectedListener;

    private AffiliationAdapter adapter;

    private RecyclerView recyclerView;

    private SnowballHeaderActionsListener snowballHeaderActionsListener;

    /**
     * The pending choice. It starts as the accessor's selected affiliation and is saved only when
     * update is pressed.
     */
    AffiliationItem newSelectedAffiliation;

    private Button updateButton;

    public static ApUpgradesAffiliationFragment newInstance() {
        return new ApUpgradesAffiliationFragment();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ap_upgrades_affiliation, container, false);

        adapter = new AffiliationAdapter(this);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.affiliation_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.addItemDecoration(new AnnualPassItemDecorator(getContext(), R.dimen.margin_large, R.dimen.margin_normal,
                R.dimen.margin_large, R.dimen.margin_large));

        recyclerView.setAdapter(adapter);

        updateButton = (Button) rootView.findViewById(R.id.button_update_product_and_prices);
        // The handler uses fields set in onActivityCreated, which runs after this method.
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the user never taps a row, the current selection is written back unchanged.
                affiliationsDataAccessor.updateSelectedAffiliation(newSelectedAffiliation);
                onAffiliationSelectedListener.onAffiliationSelected();
            }
        });
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getActivity() instanceof SnowballHeaderActionsListener) {
            snowballHeaderActionsListener = (SnowballHeaderActionsListener) getActivity();
            snowballHeaderActionsListener.showHeader();
            snowballHeaderActionsListener.setScreenTitle(getString(R.string.affiliation_screen_title));
        }

        try {
            // A host activity without the interface is rethrown as UnsupportedOperationException
            // naming the interface.
            onAffiliationSelectedListener = (OnAffiliationSelectedListener) getActivity();
        } catch (ClassCastException e) {
            DLog.e("Error trying to cast the activity to " + OnAffiliationSelectedListener.class.getSimpleName(), e.getCause());
            throw new UnsupportedOperationException("The activity must implement " + OnAffiliationSelectedListener
                    .class.getSimpleName(), e.getCause());
        }

        try {
            // Unlike the landing screen, this has no null check, so the accessor is resolved again
            // on every onActivityCreated.
            affiliationsDataAccessor = (AffiliationsDataAccessor) apCommerceDataManagerListener.provideAPCommerceDataManager();
        } catch (ClassCastException e) {
            DLog.e("This DataManager doesn't support this interface", e.getMessage());
            throw new UnsupportedOperationException("A Fragment tried to cast a DataManager to the wrong accessor", e.getCause());
        }

        // The adapter already exists from onCreateView, so the affiliations can be added as soon
        // as the accessor is known.
        adapter.addAffiliations(affiliationsDataAccessor.getAffiliations());
        newSelectedAffiliation = affiliationsDataAccessor.getSelectedAffiliation();
    }

    @Override
    public final void onAffiliationSelected(final AffiliationItem item) {
        // Only records the choice; nothing is saved until the update button is pressed.
        newSelectedAffiliation = item;
    }

    /**
     * Called by the update button after the pending affiliation has been passed to the accessor.
     */
    public interface OnAffiliationSelectedListener {
        void onAffiliationSelected();
    }
}
