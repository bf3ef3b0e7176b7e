/*
 * Shows the annual pass upgrade landing screen: a list of upgrade passes under a theme-park image
 * header, with a button to change affiliation and a button to compare passes. onCreateView builds
 * the list, and onActivityCreated resolves the data accessor. Each onResume puts the adapter into
 * a loading state and asks the accessor to fetch. The result arrives as an Otto event in
 * onFetchAPUpgrades, which either rebuilds the rows or shows an empty state with a retry banner.
 * Taps in the list come back through the two adapter listener interfaces, are tracked for
 * analytics and are forwarded to the host activity.
 */
package com.evtetec.wdpro.apcommerce.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.apcommerce.analytics.AnalyticsContextData;
import com.evtetec.wdpro.apcommerce.analytics.managers.ChangePassAnalyticsManager;
import com.evtetec.wdpro.apcommerce.analytics.managers.LandingAnalyticsManager;
import com.evtetec.wdpro.apcommerce.ui.adapters.changepass.BaseChangePassAdapter;
import com.evtetec.wdpro.apcommerce.ui.adapters.changepass.ChangePassUpgradesAdapter;
import com.evtetec.wdpro.apcommerce.ui.decorators.APUpgradesChangePassItemDecorator;
import com.evtetec.wdpro.apcommerce.ui.managers.accessors.UpgradesDataAccessor;
import com.evtetec.wdpro.apcommerce.ui.model.AffiliationItem;
import com.evtetec.wdpro.apcommerce.ui.model.AnnualPassItem;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.sticky_header.StickyHeadersItemDecoration;
import com.evtetec.wdpro.support.widget.SnowballHeaderActionsListener;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * Upgrades Landing Screen Fragment
 */
public class APUpgradesLandingFragment extends APCommerceBaseFragment
        implements BaseChangePassAdapter.BaseChangePassAdapterListener, ChangePassUpgradesAdapter.ChangeAffiliationListener {

    /**
     * Also serves as the analytics screen name and as the banner tag.
     */
    private static final String TAG = APUpgradesLandingFragment.class.getSimpleName();

    private ChangePassUpgradesAdapter adapter;
    private ChangePassAnalyticsManager changePassAnalyticsManager;
    private LandingAnalyticsManager landingAnalyticsManager;
    private UpgradesDataAccessor upgradesDataAccessor;
    private RecyclerView recyclerView;
    private SnowballHeaderActionsListener snowballHeaderActionsListener;

    /**
     * Callbacks for the host activity; onAttach requires the context to implement this interface.
     */
    public interface APUpgradesLandingFragmentNavigationListener {
        void onBlockoutCalendar(String productTypeId);

        void onPassSelect();

        void onChangeAffiliation();

        void onComparePasses();
    }

    private APUpgradesLandingFragment.APUpgradesLandingFragmentNavigationListener apUpgradesLandingFragmentNavigationListener;

    public APUpgradesLandingFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment APUpgradesLandingFragment.
     */
    public static APUpgradesLandingFragment newInstance() {
        return new APUpgradesLandingFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface fails here at attach time, with a
            // message naming the interface, instead of on the first tap.
            apUpgradesLandingFragmentNavigationListener = (APUpgradesLandingFragmentNavigationListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement APUpgradesLandingFragmentNavigationListener");
        }

        // Both analytics managers use the same page path. They are created on every attach, before
        // any tap or fetch result can reach them.
        changePassAnalyticsManager =
                new ChangePassAnalyticsManager(analyticsHelper, "tools/ticketsandpasses/apupgrade/landing", TAG,
                        AnalyticsContextData.LINK_CATEGORY_AP_UPGRADE);

        landingAnalyticsManager = new LandingAnalyticsManager(analyticsHelper, "tools/ticketsandpasses/apupgrade/landing", TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ap_upgrades_change_pass, container, false);

        int imageId;
        // Any park other than DLR, including WDW, gets the WDW image header layout.
        switch (apCommerceConfiguration.getThemePark()) {
            case DLR:
                imageId = R.layout.item_ap_renew_image_header_dlr;
                break;
            case WDW:
                imageId = R.layout.item_ap_renew_image_header_wdw;
                break;
            default:
                imageId = R.layout.item_ap_renew_image_header_wdw;
        }

        // The fragment is passed twice, as the pass listener and as the affiliation listener.
        adapter = new ChangePassUpgradesAdapter(this, this, imageId);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.change_pass_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        this.recyclerView.addItemDecoration(new APUpgradesChangePassItemDecorator(getContext(), R.dimen.margin_normal, R.dimen.margin_large));
        this.recyclerView.addItemDecoration(new StickyHeadersItemDecoration(adapter));
        this.recyclerView.setAdapter(adapter);

        // The header and title rows give the screen content before any data arrives.
        adapter.addHeader();
        adapter.addTitleAndDescription(getString(R.string.ap_upgrades_change_pass_header_title),
                getString(R.string.ap_upgrades_change_pass_header_description));

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getActivity() instanceof SnowballHeaderActionsListener) {
            snowballHeaderActionsListener = (SnowballHeaderActionsListener) getActivity();
            snowballHeaderActionsListener.hideHeaderNoAnimation();
        }

        // The accessor is resolved only once per fragment instance, so it survives view
        // recreation. A data manager of the wrong type is rethrown as
        // UnsupportedOperationException.
        if (upgradesDataAccessor == null) {
            try {
                upgradesDataAccessor = (UpgradesDataAccessor) apCommerceDataManagerListener.provideAPCommerceDataManager();
            } catch (ClassCastException e) {
                DLog.e("This DataManager doesn't support this interface", e.getMessage());
                throw new UnsupportedOperationException("A Fragment tried to cast a DataManager to the wrong accessor", e.getCause());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs every time the screen resumes, so the loader replaces the list and data is
        // fetched again on each return.
        adapter.showLoaderScreen(getString(R.string.ap_upgrades_change_pass_header_title),
                getString(R.string.ap_upgrades_change_pass_header_description));
        // Relies on onActivityCreated having set the accessor, which happens before onResume.
        upgradesDataAccessor.fetchData();
    }

    @Subscribe
    public void onFetchAPUpgrades(final UpgradesDataAccessor.UpgradesResponseEvent response) {
        // The rows are rebuilt only when the call succeeded and a payload is present. Any other
        // case takes the error branch.
        if (response.success && response.payload != null) {
            final UpgradesDataAccessor.UpgradesResponse result = response.payload;
            final List<AnnualPassItem> upgradePassesList = result.upgradePasses;
            final AffiliationItem affiliationItem = result.affiliation;

            // Clearing everything below the image header before re-adding the title keeps repeated
            // fetches from duplicating rows.
            adapter.removeItemsBelowImageHeader();
            adapter.addTitleAndDescription(getString(R.string.ap_upgrades_change_pass_header_title),
                    getString(R.string.ap_upgrades_change_pass_header_description));

            adapter.addAffiliationChangeButton(getString(R.string.ap_upgrades_change), affiliationItem.title);

            adapter.initAnnualPassItems(upgradePassesList);
            adapter.initNeedDetailsText();
            adapter.initCompareButton();

            // Analytics is sent only after the list is built, using the same passes and
            // affiliation title that are shown.
            landingAnalyticsManager.trackStateUpgrades(upgradePassesList, affiliationItem.title);
            landingAnalyticsManager.trackTime("TimeToUpgradeAP");
        } else {
            // The banner offers a retry and can be dismissed.
            adapter.showEmptyScreen(apCommerceStringProvider.provideEmptyStateText());
            Banner.Builder builder = Banner.from(getString(R.string.ap_renew_landing_generic_fetch_error), TAG, getActivity()).withRetry();
            builder.isCancelable = true;
            builder.show();
        }
    }

    @Override
    public final void onComparePassesClicked() {
        apUpgradesLandingFragmentNavigationListener.onComparePasses();
    }

    @Override
    public final void onPassItemSelected(final AnnualPassItem annualPassItem) {
        changePassAnalyticsManager.trackActionPassSelected(annualPassItem);
        apUpgradesLandingFragmentNavigationListener.onPassSelect();
    }

    @Override
    public final void onBlockoutCalendarClicked(String pid) {
        apUpgradesLandingFragmentNavigationListener.onBlockoutCalendar(pid);
    }

    @Override
    public final void onCardFlipped(boolean front, final AnnualPassItem annualPassItem) {
        // A card reported as showing its front is stored as not flipped, otherwise as flipped.
        // Analytics receives the same flipped value.
        annualPassItem.flipped = !front;
        changePassAnalyticsManager.trackActionCardFlipped(!front);
    }

    @Override
    public final void onChangeAffiliationClicked() {
        changePassAnalyticsManager.trackActionChangeAffiliation();
        apUpgradesLandingFragmentNavigationListener.onChangeAffiliation();
    }
}
