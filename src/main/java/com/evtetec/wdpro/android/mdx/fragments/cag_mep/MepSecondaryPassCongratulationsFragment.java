/*
 * Shows the congratulations screen once a secondary pass is added: the signed-in user and the
 * secondary pass holder with their entitlement ids, plus the session's guest passes. Its buttons
 * lead to FastPassLandingActivity, About Me, an information screen and, for a managed friend, an
 * invite screen. The selected Friend travels in the fragment arguments from newInstance to
 * onCreateView, which chooses which buttons to show. onActivityCreated then takes the
 * CastAsGuestBo from the host's AffiliationSession, fills in names and ids, and reports a
 * congratulations state with a products string to analytics. All navigation goes through the host,
 * which must implement MepSecondaryPassCongratulationsActions.
 */
package com.evtetec.wdpro.android.mdx.fragments.cag_mep;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.adapters.GuestPassAdapter;
import com.evtetec.wdpro.android.mdx.business.AffiliationSession;
import com.evtetec.wdpro.android.mdx.business.cag.CastAsGuestBo;
import com.evtetec.wdpro.android.mdx.business.cag.CastAsGuestManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.landing.FastPassLandingActivity;
import com.evtetec.wdpro.android.mdx.utils.AlertHelper;
import com.evtetec.wdpro.android.mdx.utils.BackPressedListener;
import com.evtetec.wdpro.android.mdx.utils.StringUtility;
import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.service.model.Avatar;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.Map;

public class MepSecondaryPassCongratulationsFragment extends BaseFragment implements BackPressedListener {
    /**
     * CAG_STORE_TITLE and TICKET_NUMBER are written into the analytics context in
     * onActivityCreated. SELECTED_FRIEND is the argument key for the chosen Friend.
     */
    public static final String CAG_STORE_TITLE = "Cast As Guest";
    public static final String SELECTED_FRIEND = "SelectedFriend";
    public static final String TICKET_NUMBER = "1";

    private TextView primaryName;
    private TextView primaryEntitlementId;
    private TextView secondaryName;
    private TextView secondaryEntitlementId;
    private ImageView mPrimaryAvatarImage;
    private Button inviteToPlanAndShare;
    private Button fastPassButtonGreen;
    private Button fastPassButtonWhite;
    private Button myProfileButton;

    private ListView guestPassListView;
    private ImageView infoButton;

    private AlertHelper alertHelper;
    MepSecondaryPassCongratulationsActions actionListener;
    private CastAsGuestBo castAsGuestBo;

    private AffiliationSession affiliationSession;
    Friend selectedFriend;

    /**
     * Stores the Friend as a Serializable argument, so onCreateView can read it back, also after
     * the fragment is recreated from saved state. A null friend is allowed and leads to the
     * unmanaged button set.
     */
    public static MepSecondaryPassCongratulationsFragment newInstance(Friend selectedFriend) {
        MepSecondaryPassCongratulationsFragment fragment = new MepSecondaryPassCongratulationsFragment();
        Bundle args = new Bundle();
        args.putSerializable(SELECTED_FRIEND, selectedFriend);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Refills the guest pass list on every resume. castAsGuestBo has already been set by
     * onActivityCreated, which runs first.
     */
    @Override
    public void onResume() {
        super.onResume();

        GuestPassAdapter adapter = new GuestPassAdapter(getActivity());
        adapter.addAll(castAsGuestBo.guestPassBos);
        guestPassListView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.mep_secondary_pass_congratulations_fragment, container, false);
        primaryName = (TextView) contentView.findViewById(R.id.first_name);
        primaryEntitlementId = (TextView) contentView.findViewById(R.id.ent_id);
        secondaryName = (TextView) contentView.findViewById(R.id.secondary_first_name);
        secondaryEntitlementId = (TextView) contentView.findViewById(R.id.secondary_ent_id);
        mPrimaryAvatarImage = (ImageView) contentView.findViewById(R.id.avatar_image);
        inviteToPlanAndShare = (Button) contentView.findViewById(R.id.invite_to_plan_and_share_button);
        fastPassButtonGreen = (Button) contentView.findViewById(R.id.fastpass_button_green);
        fastPassButtonWhite = (Button) contentView.findViewById(R.id.fastpass_button_white);
        myProfileButton = (Button) contentView.findViewById(R.id.my_profile_button);
        inviteToPlanAndShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsHelper.trackAction("Affiliation_InviteShare");
                actionListener.navigateToInviteFriendFragment(selectedFriend);
            }
        });
        // Both buttons share the same behaviour, and only one of them is visible at a time, chosen
        // below by whether the friend is managed.
        fastPassButtonGreen.setOnClickListener(createFastPassButtonClickListener());
        fastPassButtonWhite.setOnClickListener(createFastPassButtonClickListener());
        myProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsHelper.trackAction("Affiliation_ReturntoProf");
                actionListener.navigateToAboutMeActivityAndClearHistory();
            }
        });

        guestPassListView = (ListView) contentView.findViewById(R.id.list_guest_pass);
        infoButton = (ImageView) contentView.findViewById(R.id.info_button);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.navigateToMepSecondaryPassInformationFragment();
            }
        });

        // Arguments are read on every view creation. Without arguments selectedFriend keeps its
        // previous value, which is null on a new instance.
        Bundle args = getArguments();
        if (args != null) {
            selectedFriend = (Friend) args.getSerializable(SELECTED_FRIEND);
        }
        // For a managed friend with first name Ann, the invite button shows the format string
        // filled with "Ann" and the white button is used. No friend, or an unmanaged one, hides
        // the invite button and shows the green one.
        if (selectedFriend != null && selectedFriend.isManaged()) {
            inviteToPlanAndShare.setVisibility(View.VISIBLE);
            String inviteButtonFormat = getString(com.evtetec.wdpro.dine.ui.R.string.family_and_friends_invite_to_plan_and_share_name);
            inviteToPlanAndShare.setText(String.format(inviteButtonFormat, selectedFriend.getFirstName()));
            fastPassButtonWhite.setVisibility(View.VISIBLE);
            fastPassButtonGreen.setVisibility(View.GONE);
        } else {
            inviteToPlanAndShare.setVisibility(View.GONE);
            fastPassButtonWhite.setVisibility(View.GONE);
            fastPassButtonGreen.setVisibility(View.VISIBLE);
        }

        return contentView;
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(getString(R.string.confirmation_success_title));
        alertHelper = new AlertHelper(getFragmentManager(), getContext());

        // Fails with ClassCastException if the host does not implement
        // MepSecondaryPassCongratulationsActions.
        actionListener = (MepSecondaryPassCongratulationsActions) getActivity();

        affiliationSession = actionListener.getAffiliationSession();
        castAsGuestBo = affiliationSession.castAsGuestBo;

        // If either part of the secondary name is null, the view keeps the text from the layout.
        if (castAsGuestBo.secondaryFirstName != null && castAsGuestBo.secondaryLastName != null) {
            secondaryName.setText(StringUtility.concatFnameAndLname(castAsGuestBo.secondaryFirstName, castAsGuestBo.secondaryLastName));
        }
        primaryEntitlementId.setText(getString(R.string.toolbar_am_ent_id_tag, castAsGuestBo.visualId));
        // The secondary holder's id comes from spouseVisualId and the primary's from visualId,
        // both formatted with the same entitlement tag string.
        secondaryEntitlementId.setText(getString(R.string.toolbar_am_ent_id_tag, castAsGuestBo.spouseVisualId));

        UserMinimumProfile profile = (UserMinimumProfile) authenticationManager.getUserData();
        String fullName = StringUtility.concatFnameAndLname(profile.getFirstName(), profile.getLastName());
        primaryName.setText(fullName);

        Avatar avatar = profile.getAvatar();
        String avatarImageUrl = avatar != null ? avatar.getImageAvatar() : null;

        Picasso.with(getActivity())
                .load(avatarImageUrl)
                .placeholder(R.drawable.splash_donald_plan)
                .into(mPrimaryAvatarImage);

        Map<String, Object> defaultContext = analyticsHelper.getDefaultContext();
        // Counts the guest passes plus two, for the primary and secondary passes this screen
        // shows. With 3 guest passes passCount is 5, and products reads "MEP;:::" + atsCode +
        // ";5;0.00;event90=5".
        int passCount = affiliationSession.castAsGuestBo.guestPassBos.size() + 2;
        StringBuilder products = new StringBuilder();
        products.append("MEP;:::").append(affiliationSession.castAsGuestBo.atsCode).append(";").append(passCount)
                .append(";0.00;event90=").append(passCount);
        defaultContext.put("products", products.toString());
        defaultContext.put("store", CAG_STORE_TITLE);
        defaultContext.put("claim.ticket.claim", TICKET_NUMBER);
        analyticsHelper.trackStateWithSTEM("tools/addaffiliation/congratulations",
                MepSecondaryPassCongratulationsFragment.class.getSimpleName(), defaultContext);
    }

    /**
     * Hides the progress dialog when an AssignCastEntitlementEvent arrives and shows a generic
     * error dialog if the request failed. A success changes nothing else on this screen.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onAssignCastEntitlement(CastAsGuestManager.AssignCastEntitlementEvent event) {
        alertHelper.progressDialogManager.hideProgressDialog();

        if (event.isSuccess()) {
            alertHelper.progressDialogManager.hideProgressDialog();
        } else {
            alertHelper.showGenericErrorDialog();
        }
    }

    /**
     * Back always goes to the About Me screen with history cleared, through the host. Returning
     * true marks the press as handled.
     */
    @Override
    public boolean onBackPressed() {
        actionListener.navigateToAboutMeActivityAndClearHistory();
        return true;
    }

    /**
     * Builds a new listener on each call. It tracks the action and opens FastPassLandingActivity
     * with FLAG_ACTIVITY_CLEAR_TOP, so an existing instance is reused and the activities above it
     * are closed.
     */
    private View.OnClickListener createFastPassButtonClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsHelper.trackAction("Affiliation_SelectFP+");
                Intent intent = new Intent(getContext(), FastPassLandingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getContext().startActivity(intent);
            }
        };
    }

    /**
     * Contract the host activity must fulfil: the four navigation targets reached from this screen
     * and access to the shared AffiliationSession.
     */
    public interface MepSecondaryPassCongratulationsActions {

        void navigateToAboutMeActivityAndClearHistory();

        void navigateToMepSecondaryPassInformationFragment();

        AffiliationSession getAffiliationSession();

        void navigateToInviteFriendFragment(Friend selectedFriend);
    }
}
