/*
 * Shows the screen after account creation: five navigation buttons, each given a listener picked
 * by its own view id, and a welcome line. onCreateView inflates the layout and keeps the welcome
 * TextView. onActivityCreated then sets the title, starts a profile fetch and shows a progress
 * dialog. The Otto-subscribed onFetchProfile hides that dialog and writes the greeting into the
 * TextView. The greeting therefore depends on onCreateView having run first.
 */
package com.evtetec.wdpro.android.mdx.fragments.help_and_support;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.DiningMainActivity;
import com.evtetec.wdpro.android.mdx.activities.FastPassMainActivity;
import com.evtetec.wdpro.android.mdx.business.ProfileManager;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.fragments.family_and_friends.MyFriendsFragment;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.squareup.otto.Subscribe;

public class RegistrationCompleteFragment extends BaseFragment {
    /**
     * Compared with the session's navigation menu item name to decide which buttons are visible.
     */
    private final String FAST_PASS_PATH = "FastPass+";

    private TextView welcomeText;

    private ProfileManager profileManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a parent container no layout is inflated, so welcomeText and the button
        // listeners are never set.
        if (container == null) {
            return null;
        }

        View view = inflater.inflate(R.layout.fragment_help_and_support_registration_complete, container, false);

        final Button fastPassButton = (Button) view.findViewById(R.id.fastpass_button);
        // The button's own id selects the matching case in returnSelectedOnClickListener.
        fastPassButton.setOnClickListener(returnSelectedOnClickListener(fastPassButton.getId()));

        final Button homeButton = (Button) view.findViewById(R.id.home_button);
        homeButton.setOnClickListener(returnSelectedOnClickListener(homeButton.getId()));

        final Button diningButton = (Button) view.findViewById(R.id.dining_button);
        diningButton.setOnClickListener(returnSelectedOnClickListener(diningButton.getId()));

        final Button myPlanButton = (Button) view.findViewById(R.id.myplan_button);
        myPlanButton.setOnClickListener(returnSelectedOnClickListener(myPlanButton.getId()));

        final Button freindsAndFamilyButton = (Button) view.findViewById(R.id.friends_and_family);
        freindsAndFamilyButton.setOnClickListener(returnSelectedOnClickListener(freindsAndFamilyButton.getId()));

        // Only when the menu item name equals "FastPass+" is the FastPass button shown and the
        // home button hidden. Otherwise the layout's own visibility stays.
        if (FAST_PASS_PATH.equals(session.getNavigationMenuItemName())) {
            fastPassButton.setVisibility(View.VISIBLE);
            homeButton.setVisibility(View.GONE);
        }

        welcomeText = (TextView) view.findViewById(R.id.txt_welcome);

        return view;
    }

    /**
     * Chooses the listener with a switch on the view id and returns null for any id without a
     * case. Such a button would be left with no click handling.
     */
    private View.OnClickListener returnSelectedOnClickListener(int id) {
        View.OnClickListener onClickListener = null;

        switch (id) {

            case R.id.home_button:
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseActivity.navigateHome();

                    }
                };
                break;
            // Starts FastPassMainActivity through navigateToActivityCleaningStack rather than
            // pushing a fragment.
            case R.id.fastpass_button:
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(baseActivity, FastPassMainActivity.class);
                        baseActivity.navigateToActivityCleaningStack(intent);
                    }
                };
                break;
            case R.id.dining_button:
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(baseActivity, DiningMainActivity.class);
                        baseActivity.navigateToActivityCleaningStack(intent);
                    }
                };
                break;
            case R.id.myplan_button:
                // The my plan button navigates the user to the home screen.
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseActivity.navigateHome();
                    }
                };
                break;
            // Pushes MyFriendsFragment without adding a back-stack entry.
            case R.id.friends_and_family:
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseActivity.pushFragmentNoBackStack(new MyFriendsFragment());
                    }
                };
                break;
        }

        return onClickListener;
    }

    @Override
    public String getAnalyticsPageName() {
        String name = "help_and_support/RegistrationCompleteFragment";
        return name;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle(R.string.registration_account_created);

        // retrieve api client manager
        profileManager = apiClientregistry.getProfileManager();
        // The result comes back later as a FetchProfileEvent handled by onFetchProfile, which also
        // hides the progress dialog shown next.
        profileManager.fetchProfile();
        showProgressDialog();

    }

    @Subscribe
    public void onFetchProfile(ProfileManager.FetchProfileEvent event) {
        hideProgressDialog();
        // If the fetch fails, firstName stays empty and the welcome string is formatted with "" in
        // place of the name.
        String firstName = "";
        if (event.isSuccess()) {
            Profile profile = event.getPayload();
            firstName = profile.getFirstName();
        }
        welcomeText.setText(getResources().getString(R.string.regcomp_welcome, firstName));
    }

}
