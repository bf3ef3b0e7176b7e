/*
 * Shows the signed-in user's primary pass confirmation with their name, avatar and entitlement id,
 * lists the session's guest passes, and lets the user save the pass assignment. The host activity
 * must implement MepPrimaryConfirmPassDetailsActions. onActivityCreated takes the shared
 * AffiliationSession's CastAsGuestBo from the host and the CastAsGuestManager from the
 * application, and the click handlers and onResume read those fields later. Saving shows a
 * progress dialog and sends an AssignCastEntitlement request. The AssignCastEntitlementEvent that
 * answers it hides the dialog and either switches the screen to its success state or shows a
 * generic error.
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
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.business.AffiliationSession;
import com.evtetec.wdpro.android.mdx.business.cag.AssignCastEntitlement;
import com.evtetec.wdpro.android.mdx.business.cag.CastAsGuestBo;
import com.evtetec.wdpro.android.mdx.business.cag.CastAsGuestManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.landing.FastPassLandingActivity;
import com.evtetec.wdpro.android.mdx.utils.AlertHelper;
import com.evtetec.wdpro.android.mdx.utils.BackPressedListener;
import com.evtetec.wdpro.android.mdx.utils.StringUtility;
import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.service.model.Avatar;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

/**
 * This fragment displays confirmation information for the current user's
 * primary pass and the guest passes.
 */
public final class MepPrimaryConfirmPassDetailsFragment extends BaseFragment implements BackPressedListener {

    private TextView primaryName;
    private TextView primaryEntitlementId;
    private ImageView mAvatarImage;

    private TextView guestPassTitle;
    private TextView guestPassDescription;
    private TextView confirmMepDescription;
    private Button saveButton;
    private Button fastPassButton;
    private Button myProfileButton;

    private ListView guestPassListView;

    /**
     * These four are null until onActivityCreated sets them. The click listeners and the event
     * handler read them only when they run, which is after that setup.
     */
    AlertHelper alertHelper;
    MepPrimaryConfirmPassDetailsActions actionListener;
    CastAsGuestManager castAsGuestManager;
    CastAsGuestBo castAsGuestBo;

    private AffiliationSession affiliationSession;

    public static MepPrimaryConfirmPassDetailsFragment newInstance() {
        return new MepPrimaryConfirmPassDetailsFragment();
    }

    /**
     * Rebuilds the guest pass list on every resume with a new adapter filled from
     * castAsGuestBo.guestPassBos. The lifecycle runs onActivityCreated before onResume, so
     * castAsGuestBo is already set here.
     */
    @Override
    public void onResume() {
        super.onResume();

        GuestPassAdapter adapter = new GuestPassAdapter(getActivity());
        adapter.addAll(castAsGuestBo.guestPassBos);
        guestPassListView.setAdapter(adapter);
    }

    /**
     * Inflates the layout and wires the three buttons. Their listeners use fields that
     * onActivityCreated fills in later, which works because the listeners run only on a click.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.mep_primary_confirm_pass_details_fragment, container, false);
        primaryName = (TextView) contentView.findViewById(R.id.first_name);
        primaryEntitlementId = (TextView) contentView.findViewById(R.id.ent_id);
        mAvatarImage = (ImageView) contentView.findViewById(R.id.avatar_image);

        guestPassTitle = (TextView) contentView.findViewById(R.id.guest_pass_title);
        guestPassDescription = (TextView) contentView.findViewById(R.id.guest_pass_description);
        confirmMepDescription = (TextView) contentView.findViewById(R.id.confirm_mep_description);
        saveButton = (Button) contentView.findViewById(R.id.save_button);
        fastPassButton = (Button) contentView.findViewById(R.id.fastpass_button);
        myProfileButton = (Button) contentView.findViewById(R.id.my_profile_button);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays up until onAssignCastEntitlement hides it when the result event
                // arrives.
                alertHelper.showProgressDialog();

                AssignCastEntitlement assignCastEntitlement = new AssignCastEntitlement();
                assignCastEntitlement.visualId = castAsGuestBo.visualId;
                assignCastEntitlement.pernr = castAsGuestBo.pernr;
                // Builds path-style identifiers from the session ids; an atsGuestId of 123 gives
                // "ats-guest/123", and the active guest path embeds the signed-in user's swid.
                assignCastEntitlement.atsGuest = String.format("ats-guest/%s", castAsGuestBo.atsGuestId);
                assignCastEntitlement.activeGuest = String.format("guest/id;swid=%s/profile", authenticationManager.getUserSwid());

                castAsGuestManager.assignCastEntitlement(assignCastEntitlement);
            }
        });
        fastPassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsHelper.trackAction("Affiliation_SelectFP+");
                Intent intent = new Intent(getContext(), FastPassLandingActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing FastPassLandingActivity in the task is
                // brought forward and the activities above it are closed, instead of stacking a
                // new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intent);
            }
        });
        myProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsHelper.trackAction("Affiliation_ReturntoProf");
                actionListener.navigateToAboutMeActivityAndClearHistory();
            }
        });

        guestPassListView = (ListView) contentView.findViewById(R.id.list_guest_pass);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        alertHelper = new AlertHelper(getFragmentManager(), getContext());
        MdxApplication mdxApplication = (MdxApplication) getActivity().getApplication();

        // Fails with ClassCastException if the host activity does not implement
        // MepPrimaryConfirmPassDetailsActions.
        actionListener = (MepPrimaryConfirmPassDetailsActions) getActivity();

        affiliationSession = actionListener.getAffiliationSession();
        // castAsGuestBo is the session's object, so visualId, pernr, atsGuestId and the guest pass
        // list are whatever earlier steps stored in the session.
        castAsGuestBo = affiliationSession.castAsGuestBo;

        castAsGuestManager = mdxApplication.getMdxManagerComponent().getCastAsGuestManager();

        getActivity().setTitle(getString(R.string.affiliation_toolbar_title));
        primaryEntitlementId.setText(getString(R.string.toolbar_am_ent_id_tag, castAsGuestBo.visualId));

        // Assumes the stored user data is a UserMinimumProfile; any other type fails this cast.
        UserMinimumProfile profile = (UserMinimumProfile) authenticationManager.getUserData();
        String fullName = StringUtility.concatFnameAndLname(profile.getFirstName(), profile.getLastName());
        primaryName.setText(fullName);

        Avatar avatar = profile.getAvatar();
        // With no avatar the URL is null, and Picasso then makes no request and just shows the
        // placeholder drawable.
        String avatarImageUrl = avatar != null ? avatar.getImageAvatar() : null;
        Picasso.with(getActivity())
                .load(avatarImageUrl)
                .placeholder(R.drawable.splash_donald_plan)
                .into(mAvatarImage);
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/profile/aboutme/edit/mep/add";
    }

    /**
     * Receives the AssignCastEntitlementEvent from the Otto bus and always hides the progress
     * dialog first. On success it tracks the save, then retitles and rewrites the texts into the
     * confirmation state.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onAssignCastEntitlement(CastAsGuestManager.AssignCastEntitlementEvent event) {
        alertHelper.progressDialogManager.hideProgressDialog();

        if (event.isSuccess()) {
            analyticsHelper.trackAction("Affiliation_Save");

            getActivity().setTitle(getString(R.string.confirmation_success_title));
            guestPassTitle.setText(R.string.pass_details_guest_pass_success);
            guestPassDescription.setText(R.string.pass_details_guest_pass_success_description);
            confirmMepDescription.setText(R.string.confirm_mep_second_pass_success_description);

            // Once saved, the save button is hidden so the request cannot be sent again from this
            // screen. On failure it stays visible, so the user can retry after the error dialog.
            saveButton.setVisibility(View.GONE);
            fastPassButton.setVisibility(View.VISIBLE);
            myProfileButton.setVisibility(View.VISIBLE);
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
     * Contract the host activity must fulfil: navigation back to About Me and access to the shared
     * AffiliationSession.
     */
    public interface MepPrimaryConfirmPassDetailsActions {

        void navigateToAboutMeActivityAndClearHistory();

        AffiliationSession getAffiliationSession();
    }
}
