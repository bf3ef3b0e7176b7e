/*
 * Shows an entrance pass for a primary guest and an optional secondary guest, with names, band
 * ids, avatars and a list of guest passes, and two buttons that hand navigation to the host
 * activity. The data comes from the host's AffiliationSession. onCreateView binds the views.
 * onActivityCreated then fills in the names and the primary avatar, and sets the fields that
 * onResume needs. onResume rebuilds the pass list and requests the secondary avatar, whose result
 * comes back through the Otto handler and is drawn with Picasso. The same bus handler also closes
 * the progress dialog for an entitlement assignment, or shows an error.
 */
package com.evtetec.wdpro.android.mdx.fragments.cag_mep;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.adapters.GuestPassAdapter;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.business.AffiliationSession;
import com.evtetec.wdpro.android.mdx.business.AvatarManager;
import com.evtetec.wdpro.android.mdx.business.cag.CastAsGuestBo;
import com.evtetec.wdpro.android.mdx.business.cag.CastAsGuestManager;
import com.evtetec.wdpro.android.mdx.utils.AlertHelper;
import com.evtetec.wdpro.android.mdx.utils.StringUtility;
import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.facility.model.Avatar;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

public final class MepViewPassFragment extends BaseFragment {
    private RelativeLayout secondaryPassLyt;
    private TextView primaryName;
    private TextView primaryXbandId;
    private TextView secondaryName;
    private TextView secondaryXbandId;
    private ImageView mPrimaryAvatarImage;
    private ImageView mSecondaryAvatarImage;
    private Button fastPassButton;
    private Button myProfileButton;
    private ListView guestPassListView;

    private AffiliationSession affiliationSession;
    /**
     * Host activity cast to the callback interface in onActivityCreated; both button handlers go
     * through it.
     */
    MepViewPassActions actionListener;
    /**
     * Assigned in onActivityCreated, which the fragment lifecycle runs before onResume, so
     * onResume can read it without a null check.
     */
    private CastAsGuestBo castAsGuestBo;
    private AlertHelper alertHelper;
    private AvatarManager avatarManager;

    /**
     * Implemented by the host activity. Actions to be performed when navigating from the respective buttons.
     */
    public interface MepViewPassActions {
        void navigateToAboutMeActivityAndClearHistory();

        void startFastPassMainActivity();

        AffiliationSession getAffiliationSession();
    }

    public static MepViewPassFragment newInstance() {
        return new MepViewPassFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter is built on every resume, so the list shows the current guestPassBos each
        // time the screen returns.
        GuestPassAdapter adapter = new GuestPassAdapter(getActivity());
        adapter.addAll(castAsGuestBo.guestPassBos);
        guestPassListView.setAdapter(adapter);
        // The request is only made when there is an avatar id; without one the secondary image
        // keeps whatever the layout shows.
        if (null != castAsGuestBo.wdproAvatarId) {
            avatarManager.retrieveAvatarByIdAndMediaKey(castAsGuestBo.wdproAvatarId,
                    Avatar.AvatarMedia.AVATAR_MOBILE_SQUARE);
        }
    }

    /**
     * Delivers the result of the request made in onResume. A failure, a null avatar or a missing
     * image URL all leave the secondary image unchanged.
     */
    @Subscribe
    public void onRetrieveSpecificAvatar(AvatarManager.RetrieveSpecificAvatarEvent event) {
        if (event.isSuccess()) {
            Avatar avatar = event.payload;
            if (avatar != null && avatar.getImageAvatar() != null) {
                Picasso.with(getActivity()).load(avatar.getImageAvatar()).noFade().into(mSecondaryAvatarImage);
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mep_view_pass_layout, container, false);

        primaryName = (TextView) view.findViewById(R.id.pass_name);
        primaryXbandId = (TextView) view.findViewById(R.id.xband_id);
        secondaryName = (TextView) view.findViewById(R.id.secondary_pass_name);
        // Forced visible here, because this screen always reserves room for the secondary name
        // even when no name is set later.
        secondaryName.setVisibility(View.VISIBLE);
        secondaryXbandId = (TextView) view.findViewById(R.id.secondary_xband_id);
        secondaryPassLyt = (RelativeLayout) view.findViewById(R.id.secondary_pass_bottom_bar);
        mPrimaryAvatarImage = (ImageView) view.findViewById(R.id.primary_avatar_image);
        mSecondaryAvatarImage = (ImageView) view.findViewById(R.id.secondary_avatar_image);
        mSecondaryAvatarImage.setVisibility(View.VISIBLE);
        fastPassButton = (Button) view.findViewById(R.id.fast_pass_btn);
        myProfileButton = (Button) view.findViewById(R.id.my_prof_btn);
        // Each button logs an analytics action first and then delegates to the host.
        fastPassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analyticsHelper.trackAction("Affiliation_SelectFP+");
                actionListener.startFastPassMainActivity();
            }
        });
        myProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analyticsHelper.trackAction("Affiliation_ReturntoProf");
                actionListener.navigateToAboutMeActivityAndClearHistory();
            }
        });

        guestPassListView = (ListView) view.findViewById(R.id.guest_pass_details_lyt);
        // The coachmark overlay in this layout is never shown on this screen.
        view.findViewById(R.id.coachmark_container).setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        getActivity().setTitle(getString(R.string.mep_entry_pass));
        // Taken from the application's manager component here rather than in onCreateView;
        // onResume relies on it already being set.
        avatarManager = ((MdxApplication)getActivity().getApplication())
                .getMdxManagerComponent().getAvatarManager();
        alertHelper=new AlertHelper(getFragmentManager(),getContext());
        // Throws ClassCastException if the host activity does not implement MepViewPassActions.
        actionListener = (MepViewPassActions) getActivity();
        affiliationSession = actionListener.getAffiliationSession();
        castAsGuestBo = affiliationSession.castAsGuestBo;
        // The secondary name is only set when both parts are non-null; otherwise the view keeps
        // its layout text.
        if (null != castAsGuestBo.secondaryFirstName && null != castAsGuestBo.secondaryLastName) {
            secondaryName.setText(StringUtility.concatFnameAndLname(castAsGuestBo.secondaryFirstName,
                    castAsGuestBo.secondaryLastName));
        }
        primaryXbandId.setText(getString(R.string.mep_xband_id_endtext, castAsGuestBo.primaryXbandId));
        primaryName.setText(StringUtility.concatFnameAndLname(castAsGuestBo.primaryFirstName,
                castAsGuestBo.primaryLastName));
        // TextUtils.isEmpty treats null and "" alike, so either one hides the whole secondary
        // bottom bar, band id included.
        if (!TextUtils.isEmpty(castAsGuestBo.secondaryXbandId)){
            secondaryXbandId.setText(getString(R.string.mep_xband_id_endtext, castAsGuestBo.secondaryXbandId));
        } else {
            //If the secondary xband id is empty,lets not show the secondary pass.
            secondaryPassLyt.setVisibility(View.GONE);
        }

        // The primary avatar comes from the signed-in user's profile rather than from
        // castAsGuestBo; an empty URL falls back to the stock drawable.
        String avatarImageURL = ((UserMinimumProfile) authenticationManager.getUserData()).getAvatar().getImageAvatar();
        if (!StringUtility.isEmpty(avatarImageURL)) {
            Picasso.with(getActivity()).load(avatarImageURL).into(mPrimaryAvatarImage);
        } else {
            Picasso.with(getActivity()).load(R.drawable.stock_avatar).into(mPrimaryAvatarImage);
        }
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/mainentrancepass/view";
    }

    /**
     * The dialog is hidden before the outcome is checked, so it closes on both success and
     * failure; only failure adds the generic error dialog.
     */
    @Subscribe
    public void onAssignCastEntitlement(CastAsGuestManager.AssignCastEntitlementEvent assignCastEntitlementEvent) {
        alertHelper.progressDialogManager.hideProgressDialog();
        if (assignCastEntitlementEvent.isSuccess()) {
            alertHelper.progressDialogManager.hideProgressDialog();
        } else {
            alertHelper.showGenericErrorDialog();
        }
    }
}
