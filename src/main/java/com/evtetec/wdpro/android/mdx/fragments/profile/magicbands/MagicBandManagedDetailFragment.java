/*
 * Shows one managed MagicBand or card and lets the user activate it, deactivate it, report it lost
 * or mark it found. onCreate reads index, mode and friendXID from the arguments and fetches the
 * band through MagicBandsSessionDataHelper. onCreateView binds the views and routes all four
 * buttons to one listener, and onResume draws the state via toggleUI. A button press sends an
 * action to MagicBandsManagedApiClient; the ManagedBandChangeEvent reply sets the band's state
 * locally, writes it back to the session helper with the same three keys and redraws. toggleUI
 * needs the views inflated by onCreateView, so it relies on running after it.
 */
package com.evtetec.wdpro.android.mdx.fragments.profile.magicbands;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsManagedApiClient;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsSessionDataHelper;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.magicband.MagicBandManaged;
import com.evtetec.wdpro.dlog.DLog;
import com.squareup.otto.Subscribe;

public class MagicBandManagedDetailFragment extends BaseFragment {

  /**
   * The value -1 means no index argument was given; it is passed unchanged to fetchBand and
   * updateBand.
   */
  private int managedMagicBandIndex = -1;

  private String mode;

  private String friendXID;

  private MagicBandsManagedApiClient magicBandsManagedApiClient;

  private Button decativateButton;

  private Button activateButton;

  private Button reportAsLostButton;

  private Button foundButton;

  TextView mMagicBandSerialNumber;

  TextView mMagicBandStatusHeader;

  TextView mMagicBandStatusChangeHeader;

  TextView mExtra;

  private View fragView;

  private MagicBandManaged band;

  /**
   * One listener serves all four buttons, and the view id picks the action. Found sends ACTIVATE,
   * the same as activate, and the band's packaging id rather than its external id is sent to the
   * API.
   */
  private View.OnClickListener universalButtonClickLisener = new View.OnClickListener() {

    @Override
    public void onClick(final View v) {
      // The dialog is hidden in onManagedBandChangeEvent when the reply arrives.
      showProgressDialog();
      final String externalID = band.getxBandPackgingID();
      if ((v.getId() == R.id.managedMagicBand_detailView_button_activate) || v.getId() == R.id.managedMagicBand_detailView_button_found) {
        magicBandsManagedApiClient.changeManagedBandState(externalID, MagicBandsManagedApiClient.ManagedBandAction.ACTIVATE);
      } else if (v.getId() == R.id.managedMagicBand_detailView_button_deactivate) {
        magicBandsManagedApiClient.changeManagedBandState(externalID, MagicBandsManagedApiClient.ManagedBandAction.DEACTIVATE);
      } else if (v.getId() == R.id.managedMagicBand_detailView_button_reportAsLost) {
        magicBandsManagedApiClient.changeManagedBandState(externalID, MagicBandsManagedApiClient.ManagedBandAction.REPORT_AS_LOST);
      }
    }

  };

  @Override
  public String getAnalyticsPageName() {
    return "tools/profile/magicbands/newmagicbands/landing";
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getArguments() != null) {
      managedMagicBandIndex = getArguments().getInt("index");
      mode = getArguments().getString("mode");
      friendXID = getArguments().getString("friendXID");
    }
    // This runs even without arguments, with index -1 and a null mode and friendXID. band can come
    // back null, and the later methods then skip their work.
    band = MagicBandsSessionDataHelper.fetchBand(session, mode, managedMagicBandIndex, friendXID);
  }

  @Override
  public void onResume() {
    super.onResume();
    toggleUI();
  }

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    magicBandsManagedApiClient = apiClientregistry.getMagicBandsManagedApiClient();
    if (band != null) {
      // Four titles are possible: friend's card, friend's band, own card and own band.
      if (band.isFriendsBand()) {
        if (band.isCard()) {
          setTitle(getResources().getString(R.string.magicband_managed_card));
        } else {
          setTitle(getResources().getString(R.string.magicband_managed_singleBand));
        }
      } else {
        if (band.isCard()) {
          setTitle(getResources().getString(R.string.magicband_card_your_card));
        } else {
          setTitle(getResources().getString(R.string.magicband_band_your_band));
        }
      }
    }
  }

  /**
   * This method sets the UI for this fragment relative to the corresponding member's magic band/s.
   */
  public void toggleUI() {
    if (band != null) {
      // mExtra starts hidden and is shown again only in the branches below. An inactive band whose
      // secondary state is neither lost nor keepsake keeps it hidden and leaves the buttons as
      // they were.
      mExtra.setVisibility(View.GONE);
      // Display image and serial number
      ImageView imgView = (ImageView) fragView.findViewById(R.id.managedMagicBand_detailView_dynamicImage);
      if (band.isMagicBand()) {
        mMagicBandSerialNumber.setText(getString(R.string.managedMagicBandsDetail_serialNumber) + " " + band.getExternalID());

        int mbImageID = getImageIdForBand(band);
        // A result of 0 leaves the layout's default image in place.
        if (mbImageID != 0) {
          imgView.setImageResource(mbImageID);
        }
      } else if (band.isCard()) {
        mMagicBandSerialNumber.setText(getResources().getString(R.string.managedCardsDetail_serialNumber) + " "
            + band.getExternalID());
        reportAsLostButton.setText(getString(R.string.managedMagicBandsDetail_button_reportAsLost));
        imgView.setImageResource(R.drawable.magicband_card_basiccard);
      }
      reportAsLostButton.setText(getString(R.string.managedMagicBandsDetail_button_reportAsLost));
      // Active shows only deactivate, inactive and lost shows only found, and inactive keepsake
      // shows activate and report as lost. These match the state pairs written by
      // onManagedBandChangeEvent.
      if (band.isActive()) {
        mExtra.setText(getString(R.string.magicband_card_managed_act_react));
        if (band.isMagicBand()) {
          mMagicBandStatusHeader.setText(R.string.managedMagicBandsDetail_statusHeaderOn);
          mMagicBandStatusChangeHeader.setText(R.string.managedMagicBandsDetail_statusChangeToOff);

        } else if (band.isCard()) {
          mMagicBandStatusHeader.setText(R.string.managedCardsDetail_statusHeaderOn);
          mMagicBandStatusChangeHeader.setText(R.string.managedCardsDetail_statusChangeToOff);
        }

        activateButton.setVisibility(View.GONE);
        foundButton.setVisibility(View.GONE);
        reportAsLostButton.setVisibility(View.GONE);
        decativateButton.setVisibility(View.VISIBLE);
        mExtra.setVisibility(View.VISIBLE);

      } else if (band.isInactive()) {

        // The null check comes first because the secondary state may be unset, and the comparison
        // ignores case.
        if ((band.getSecondaryState() != null) && band.getSecondaryState().equalsIgnoreCase("GUEST_LOST_OR_STOLEN")) {

          if (band.isMagicBand()) {
            mMagicBandStatusHeader.setText(R.string.managedMagicBandsDetail_statusHeaderLost);
            mMagicBandStatusChangeHeader.setText(R.string.managedMagicBandsDetail_statusChangeToFound);
            mExtra.setText(getString(R.string.managedMagicBandsDetail_statusChangeDescription));
          } else if (band.isCard()) {
            mMagicBandStatusHeader.setText(R.string.managedCards_statusHeaderLost);
            mMagicBandStatusChangeHeader.setText(R.string.managedCardsDetail_statusChangeToFound);
            mExtra.setText(getString(R.string.managedCardsDetail_statusChangeDescription));
          }
          mExtra.setVisibility(View.VISIBLE);
          activateButton.setVisibility(View.GONE);
          foundButton.setVisibility(View.VISIBLE);
          reportAsLostButton.setVisibility(View.GONE);
          decativateButton.setVisibility(View.GONE);
        } else if ((band.getSecondaryState() != null) && band.getSecondaryState().equalsIgnoreCase("KEEPSAKE")) {
          if (band.isMagicBand()) {
            mMagicBandStatusHeader.setText(R.string.managedMagicBandsDetail_statusHeaderOff);
            mMagicBandStatusChangeHeader.setText(R.string.managedMagicBandsDetail_statusChangeToOn);
            mExtra.setText(R.string.magicband_band_activate_again);
          } else if (band.isCard()) {
            mMagicBandStatusHeader.setText(R.string.managedCardsDetail_statusHeaderOff);
            mMagicBandStatusChangeHeader.setText(R.string.managedCardsDetail_statusChangeToOn);
            mExtra.setText(R.string.magicband_card_activate_again);
          }

          mExtra.setVisibility(View.VISIBLE);
          activateButton.setVisibility(View.VISIBLE);
          foundButton.setVisibility(View.GONE);
          reportAsLostButton.setVisibility(View.VISIBLE);
          decativateButton.setVisibility(View.GONE);
        }

      }
    }
  }

  /**
   * Picks the drawable by product code: a known MagicBandType gives its active or inactive image,
   * and an unknown code falls back to the gray band, active or inactive to match the band.
   */
  private int getImageIdForBand(MagicBandManaged magicBand) {
    int mbImageID = R.drawable.magicband_band_active_gray;

    // This reads the band field rather than the magicBand parameter; the only caller passes that
    // same field.
    MagicBandsManagedApiClient.MagicBandType bandColor = MagicBandsManagedApiClient.MagicBandType.getBandByProductCode(band.getProductCode());
    if (bandColor != null) {
      if (band.isActive()) {
        mbImageID = bandColor.getActiveImageID();
      } else {
        mbImageID = bandColor.getInactiveImageID();
      }
    } else {
      DLog.w("Unimplemented Magic Band color: Product code %s has no color associated with it", band.getProductCode());

      // Pick the gray band if we can't figure out the color
      if (!band.isActive()) {
        mbImageID = R.drawable.magicband_band_inactive_gray;
      }
    }
    return mbImageID;
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    View view;
    // With no container nothing is inflated, the view fields stay null and null is returned.
    if (container == null) {
      view = null;
    } else {
      fragView = inflater.inflate(R.layout.fragment_managed_magic_band_detail_view, container, false);

      decativateButton = (Button) fragView.findViewById(R.id.managedMagicBand_detailView_button_deactivate);
      activateButton = (Button) fragView.findViewById(R.id.managedMagicBand_detailView_button_activate);
      reportAsLostButton = (Button) fragView.findViewById(R.id.managedMagicBand_detailView_button_reportAsLost);
      mMagicBandSerialNumber = (TextView) fragView.findViewById(R.id.managedMagicBand_detailView_serialNumber);
      mMagicBandStatusHeader = (TextView) fragView.findViewById(R.id.managedMagicBand_detailView_status_Header);
      mMagicBandStatusChangeHeader =
          (TextView) fragView.findViewById(R.id.managedMagicBand_detailView_statusChange_Header);
      mExtra = (TextView) fragView.findViewById(R.id.managedMagicBand_detailView_statusChange_Header_Extra);
      foundButton = (Button) fragView.findViewById(R.id.managedMagicBand_detailView_button_found);
      Button[] buttons = { decativateButton, activateButton, reportAsLostButton, foundButton };

      for (Button button : buttons) {
        button.setOnClickListener(universalButtonClickLisener);
      }

      view = fragView;
    }

    return view;
  }

  @Subscribe
  public void onManagedBandChangeEvent(final MagicBandsManagedApiClient.ManagedBandChangeEvent event) {
    hideProgressDialog();
    if (event.isSuccess()) {
      // Each action maps to the state pair that toggleUI reads: ACTIVATE to ACTIVE/ORIGINAL,
      // DEACTIVATE to INACTIVE/KEEPSAKE and REPORT_AS_LOST to INACTIVE/GUEST_LOST_OR_STOLEN.
      switch (event.getPayload()) {
      case ACTIVATE:
        makeLocalUpdatesAndToggleUI("ACTIVE", "ORIGINAL");
        break;
      case DEACTIVATE:
        makeLocalUpdatesAndToggleUI("INACTIVE", "KEEPSAKE");
        break;
      case REPORT_AS_LOST:
        makeLocalUpdatesAndToggleUI("INACTIVE", "GUEST_LOST_OR_STOLEN");
        break;
      default:
        break;
      }
    } else {
      // On failure the band is left unchanged and is not redrawn.
      showErrorDialog(getString(R.string.magicband_error_network), getString(R.string.magicband_error_tryagain));
    }
  }

  /**
   * A null or empty value leaves the matching field as it is, and band must be non-null here. The
   * band is written back to the session under the same mode, index and friendXID it was fetched
   * with, and toggleUI then redraws it.
   */
  public void makeLocalUpdatesAndToggleUI(final String state, final String secondaryState) {
    if ((state != null) && !state.isEmpty()) {
      band.setState(state);
    }
    if ((secondaryState != null) && !secondaryState.isEmpty()) {
      band.setSecondaryState(secondaryState);
    }
    MagicBandsSessionDataHelper.updateBand(session, mode, managedMagicBandIndex, friendXID, band);
    toggleUI();
  }

}
