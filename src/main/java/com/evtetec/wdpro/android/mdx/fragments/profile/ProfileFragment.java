/*
 * Profile landing screen: a banner filled from the fetched profile above a menu list of profile
 * sections. onCreate builds the menu items in a fixed order and adds payment methods only for a
 * logged-in adult. The items reach the base list fragment through getList, getListView,
 * getItemRenderer and getListItemResId. onActivityCreated starts an asynchronous profile fetch and
 * shows progress, and the Otto handler onFetchProfile fills the banner and hides progress.
 * onListItemClick maps list positions to sections, so it depends on the order items are added.
 */
package com.evtetec.wdpro.android.mdx.fragments.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.adapters.renderer.ProfileMenuRenderer;
import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.business.ProfileManager;
import com.evtetec.wdpro.android.mdx.fragments.BaseListFragment;
import com.evtetec.wdpro.android.mdx.fragments.family_and_friends.MyFriendsFragment;
import com.evtetec.wdpro.android.mdx.fragments.profile.magicbands.MagicBandsFragment;
import com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes.TicketsAndPassesListFragment;
import com.evtetec.wdpro.android.mdx.models.user.BannerImage;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class ProfileFragment extends BaseListFragment<ProfileItem> {

    private ListView listView;
    /**
     * The order of additions fixes each item's position, and onListItemClick switches on that
     * position.
     */
    private ArrayList<ProfileItem> listItems = new ArrayList<ProfileItem>();
    //Renderer to handle view response and rendering
    private ProfileMenuRenderer mRenderer;

    private BannerImage profileHeader;

    private ProfileManager profileManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        profileManager = apiClientregistry.getProfileManager();
        mRenderer = new ProfileMenuRenderer();
        ProfileItem aboutMe = new ProfileItem(getString(R.string.profile_item_about_me), R.drawable.icon_about_blue);
        ProfileItem familyAndFriends = new ProfileItem(getString(R.string.profile_item_family_and_friends), R.drawable.icon_friends_blue);

        ProfileItem magic_band = new ProfileItem(getString(R.string.magicband_friends_andclause), R.drawable.icon_bracelet_blue);
        ProfileItem ticketsAndPasses = new ProfileItem(getString(R.string.profile_item_tickets_and_passes), R.drawable.icon_tickets_blue);
        listItems.add(aboutMe);
        listItems.add(familyAndFriends);
        // Tickets are added before the band item even though they are created after it, so
        // position 2 is tickets and position 3 is MagicBands, matching the switch.
        listItems.add(ticketsAndPasses);
        listItems.add(magic_band);
        // Payment methods becomes position 4 only for a logged-in adult. Otherwise the list has
        // four items and case 4 can never be reached.
        if (session.isUserLoggedIn() && session.isAdult()) {
            ProfileItem payment_methods = new ProfileItem(getString(R.string.profile_item_payment_methods), R.drawable.icon_paymentmethods_blue);
            listItems.add(payment_methods);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view;

        // With no container, listView and profileHeader stay null.
        if (container == null) {
            view = null;
        } else {
            view = inflater.inflate(R.layout.profile_main_list, container, false);
            listView = (ListView) view.findViewById(android.R.id.list);
            profileHeader = (BannerImage) view.findViewById(R.id.profile_home_header);
        }

        return view;
    }

    /**
     * Calls default onActivityCreated, sets the Action Bar title and fetches the profile.
     **/
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // set the title in the action bar to the profile title
        getActivity().setTitle(getString(R.string.profile_fragment_title));

        // The result arrives in onFetchProfile, which hides the progress dialog shown here.
        profileManager.fetchProfile();

        showProgressDialog();
    }

    @Subscribe
    public void onFetchProfile(ProfileManager.FetchProfileEvent event) {
        // A failed fetch leaves the banner unchanged, but progress is still hidden below.
        if (event.isSuccess()) {
            // Update the BannerImage component
            profileHeader.setValues(event.getPayload());
        }

        hideProgressDialog();
    }

    /**
     * Handler for list selection
     **/
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Positions index listItems directly, with no header offset, so reordering the items also
        // requires updating these cases.
        switch (position) {

            case 0:
                AboutMeFragment fragment = new AboutMeFragment();
                baseActivity.pushFragment(fragment);
                break;

            case 1:
                MyFriendsFragment myFriendsFragment = new MyFriendsFragment();
                baseActivity.pushFragment(myFriendsFragment);
                break;

            case 2:
                TicketsAndPassesListFragment ticketsAndPassesFragment = new TicketsAndPassesListFragment();
                baseActivity.pushFragment(ticketsAndPassesFragment);
                break;

            case 3:
                MagicBandsFragment magicBandsFragment = new MagicBandsFragment();
                baseActivity.pushFragment(magicBandsFragment);
                break;

            case 4:
                PaymentMethodsManageFragment paymentMethodsFragment = new PaymentMethodsManageFragment();
                baseActivity.pushFragment(paymentMethodsFragment);
                break;

        }
    }

    /**
     * list of profile menu items to be displayed through list
     */
    @Override
    public List<ProfileItem> getList() {
        return listItems;
    }

    /**
     * the view where the list will be attached to
     */
    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    public Renderer<ProfileItem> getItemRenderer() {
        // Rebuilt lazily in case the renderer is requested before onCreate has set it.
        if (mRenderer == null) {
            mRenderer = new ProfileMenuRenderer();
        }
        return mRenderer;
    }

    @Override
    public int getListItemResId() {

        return R.layout.profile_list_item;
    }

    /**
     * analytics
     */
    @Override
    public String getAnalyticsPageName() {
        return "tools/profile/landing";
    }

}
