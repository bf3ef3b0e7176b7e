/*
 * Shows one band, card or pass and lets the user switch it on or off, report it lost, or mark it
 * found. onActivityCreated resolves the band from the fragment arguments against the session lists
 * and sets the screen title. onResume then calls toggleUI, which fills the headings, image, serial
 * number and buttons from the band's state. A button click logs an analytics action, shows
 * progress and asks the magic bands manager for a state change. The resulting event sets the new
 * states on the band, writes it back into the session and renders again.
 */
package com.evtetec.wdpro.android.mdx.profile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsHelper;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsManager;
import com.evtetec.wdpro.android.mdx.models.magicband.FriendWithMBC;
import com.evtetec.wdpro.android.mdx.models.magicband.MagicBand;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.dlog.DLog;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fragment that shows magic bands details.
 */
public final class MagicBandDetailFragment extends MagicBandsBaseFragment {
  private View fragView;
  private MagicBand band;
  private ImageView image;
  private Button deactivateButton;
  private Button activateButton;
  private Button reportAsLostButton;
  private TextView magicBandSerialNumber;
  private TextView primaryHeading;
  private TextView secondaryHeading;
  private TextView descriptionText;
  private Button foundButton;

  /**
   * The mode decides where managedMagicBandIndex points: "self" means the session's own managed
   * bands, and "managed" means the bands of the friend whose xid equals friendXID.
   */
  private String mode;
  private String friendXID;
  private MagicBandsHelper magicBandsHelper;
  /**
   * This starts at -1 but is overwritten whenever arguments exist, because Bundle.getInt yields 0
   * when the "index" key is absent.
   */
  private int managedMagicBandIndex = -1;

  /**
   * Used to create a new of this fragment.
   * @param mepid
   *          Xband Id to be used to display this fragment.
   * @return {@link MagicBandDetailFragment}
   */
  public static MagicBandDetailFragment newInstance(final String mepid) {

    // Only the "MainEntrancePass" key is set here, so a fragment built this way always takes the
    // packaging-id lookup path in onActivityCreated.
    final MagicBandDetailFragment f = new MagicBandDetailFragment();

    final Bundle args = new Bundle();
    args.putString("MainEntrancePass", mepid);
    f.setArguments(args);

    return f;
  }

  /**
   * Returns the generic title until a band is resolved. Passes are split into guest pass (a
   * friend's) or main entrance pass (own); other items are split by friend or own and by card or
   * band. For example, a friend's card that is not a pass gives magic_band_type_card.
   */
  @Override
  protected int getHeaderTitle() {
    if (this.band == null) {
      return R.string.magic_bands_and_cards_title;
    }

    if (band.isMainEntranceOrGuestPass()) {
      return band.isFriendsBand() ? R.string.magic_band_type_guest_pass : R.string.magic_band_type_main_entrance_pass;
    } else {
      if (band.isFriendsBand()) {
        return band.isCard() ? R.string.magic_band_type_card : R.string.magic_band_type_band;
      } else {
        return band.isCard() ? R.string.magic_band_my_card : R.string.magic_band_my_band;
      }
    }
  }

  /**
   * Only a friend's main entrance or guest pass reports the guest pass details page; every other
   * band reports the landing page.
   */
  @Override
  public String getAnalyticsPageName() {
    if (band.isMainEntranceOrGuestPass() && band.isFriendsBand()) {
      return "tools/profile/magicbands/manage/guestpass/details";
    } else {
      return "tools/profile/magicbands/newmagicbands/landing";
    }
  }

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The helper wraps the session, and its session field serves every lookup below.
    this.magicBandsHelper = new MagicBandsHelper(session);

    if (this.getArguments() != null) {

      final String mepId = this.getArguments().getString("MainEntrancePass");
      this.mode = this.getArguments().getString("mode");
      this.friendXID = this.getArguments().getString("friendXID");
      this.managedMagicBandIndex = this.getArguments().getInt("index");

      MagicBand found = null;
      // A non-null pass id takes priority over mode and index.
      if (mepId != null) {
        // Look up the main entrance pass by its packaging id
        final List<MagicBand> mepBands = this.magicBandsHelper.session.getMepBands();
        if (mepBands != null) {
          for (final MagicBand mep : mepBands) {
            // The first pass whose packaging id matches wins.
            if (mep.getxBandPackagingId().equals(mepId)) {
              found = mep;
              break;
            }
          }
        }
      } else {
        // Look up the band by its index, either in the own bands or in the managed friend's bands
        if ("self".equalsIgnoreCase(mode)) {
          if (!CollectionsUtils.isNullOrEmpty(magicBandsHelper.session.getManagedMagicBands())) {
            // In self mode the index reads straight from the own managed list, which must already
            // hold that position.
            found = magicBandsHelper.session.getManagedMagicBands().get(managedMagicBandIndex);
          }
        } else if ("managed".equalsIgnoreCase(mode) && magicBandsHelper.session.getManagedFriendsBands() != null) {
          for (final FriendWithMBC friend : magicBandsHelper.session.getManagedFriendsBands()) {
            // The friend is matched by xid, and the index is then applied to that friend's own
            // bands and cards.
            if (friend.getXid().equals(friendXID)) {
              found = friend.getMagicBandsAndCards().get(managedMagicBandIndex);
              break;
            }
          }
        }
      }
      // The band stays null when nothing matched, so toggleUI leaves the layout untouched and the
      // title stays generic.
      this.band = found;
    }
    // The title is computed after the lookup so that it reflects the resolved band.
    String title = getString(getHeaderTitle());
    // The host activity has one of the two header listeners, as the base fragment finds it.
    if (getActivity() instanceof com.evtetec.wdpro.support.widget.SnowballHeaderActionsListener) {
      ((com.evtetec.wdpro.support.widget.SnowballHeaderActionsListener) getActivity()).setScreenTitle(title);
    } else if (getActivity() instanceof com.evtetec.wdpro.profile_ui.ui.activities.base.SnowballHeaderActionsListener) {
      ((com.evtetec.wdpro.profile_ui.ui.activities.base.SnowballHeaderActionsListener) getActivity()).setScreenTitle(title);
    }
    accessibilityListener.setScreenTitleContentDescription(title);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Rendering happens on every resume, after onActivityCreated has resolved the band.
    toggleUI();
  }

  private void toggleUI() {
    if (this.band != null) {

      final String typeOfBand;

      if (band.isMainEntranceOrGuestPass()) {
        if (band.isFriendsBand()) {
          // A friend's pass is labelled a guest pass only when it carries a main entrance pass
          // serial number; otherwise it gets the plain pass label.
          if (band.getMepSerialNumber() != null) {
            typeOfBand = this.getString(R.string.magic_band_type_guest_pass);
          } else {
            typeOfBand = this.getString(R.string.magic_band_type_pass);
          }
        } else {
          typeOfBand = this.getString(R.string.magic_band_type_main_entrance_pass);
        }
      } else {
        if (band.isBand()) {
          typeOfBand = this.getString(R.string.magic_band_type_band);
        } else {
          typeOfBand = this.getString(R.string.magic_band_type_card);
        }
      }

      final String h1;
      final String h2;
      final String desc;

      // There are three display states. An active band shows only deactivate. An inactive band
      // with the lost-or-stolen secondary state shows only found. Any other inactive band shows
      // activate and report-lost.
      if (band.isActive()) {
        h1 = this.getString(R.string.magic_band_is_on, typeOfBand);
        h2 = this.getString(R.string.magic_band_turn_off, typeOfBand);
        desc = this.getString(R.string.magic_band_off_description);
        setVisibilities(false, true, false, false);
      } else if (band.getSecondaryState() != null
          && band.getSecondaryState() == MagicBand.MagicBandSecondaryState.GUEST_LOST_OR_STOLEN) {
        h1 = this.getString(R.string.magic_band_is_reported_lost, typeOfBand);
        h2 = this.getString(R.string.magic_band_found_question, typeOfBand);
        desc = this.getString(R.string.magic_band_found_description, typeOfBand);
        setVisibilities(false, false, true, false);
      } else {
        h1 = this.getString(R.string.magic_band_is_off, typeOfBand);
        h2 = this.getString(R.string.magic_band_turn_on, typeOfBand);
        desc = this.getString(R.string.magic_band_turn_on_description, typeOfBand);
        setVisibilities(true, false, false, true);
      }

      primaryHeading.setText(h1);
      secondaryHeading.setText(h2);
      descriptionText.setText(desc);

      // The image comes from the product code, with separate active and inactive drawables. An
      // unknown code logs a warning and passes 0 as the resource id.
      final MagicBandsHelper.MagicBandType bandType =
          MagicBandsHelper.MagicBandType.getBandByProductCode(band.getProductCode());
      final int imageResource;
      if (bandType != null) {
        imageResource = band.isActive() ? bandType.activeImageCode : bandType.inactiveImageCode;
      } else {
        DLog.w("Unimplemented Magic Band color or Card type: Product code %s has no image associated with it",
            band.getProductCode());
        imageResource = 0;
      }
      image.setImageResource(imageResource);
      // The serial line shows the band's external id, not its packaging id.
      this.magicBandSerialNumber.setText(getString(R.string.magic_band_id, band.getExternalId()));
    }
  }

  /**
   * Hides all four buttons first, then shows only those flagged, so a state switch never leaves a
   * stale button visible. The flags are in the order activate, deactivate, found, lost.
   */
  private void setVisibilities(final boolean activateVis, final boolean deactivateVis, final boolean foundVis,
      final boolean lostVis) {
    activateButton.setVisibility(View.GONE);
    foundButton.setVisibility(View.GONE);
    reportAsLostButton.setVisibility(View.GONE);
    deactivateButton.setVisibility(View.GONE);

    if (activateVis) {
      activateButton.setVisibility(View.VISIBLE);
    }
    if (deactivateVis) {
      deactivateButton.setVisibility(View.VISIBLE);
    }
    if (foundVis) {
      foundButton.setVisibility(View.VISIBLE);
    }
    if (lostVis) {
      reportAsLostButton.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    // With no container, no view is inflated and the view fields stay unset.
    if (container == null) {
      // Don't inflate layout if container is null
      return null;
    }

    this.fragView = inflater.inflate(R.layout.fragment_magic_band_detail, container, false);

    this.image = (ImageView) fragView.findViewById(R.id.band_image);
    this.deactivateButton = (Button) fragView.findViewById(R.id.deactivate_button);
    this.activateButton = (Button) fragView.findViewById(R.id.activate_button);
    this.reportAsLostButton = (Button) fragView.findViewById(R.id.reported_as_lost_button);
    this.magicBandSerialNumber = (TextView) fragView.findViewById(R.id.magic_band_serial_number);
    this.primaryHeading = (TextView) fragView.findViewById(R.id.primary_heading);
    this.secondaryHeading = (TextView) fragView.findViewById(R.id.secondary_heading);
    this.descriptionText = (TextView) fragView.findViewById(R.id.description_text);
    this.foundButton = (Button) fragView.findViewById(R.id.found_button);

    // All four buttons share one listener that branches on the clicked view's id.
    final Button[] buttonsArray =
        new Button[] {this.deactivateButton, this.activateButton, this.reportAsLostButton, this.foundButton,};

    for (int i = 0; i < buttonsArray.length; i++) {
      buttonsArray[i].setOnClickListener(this.universalButtonClickLisener);
    }

    return fragView;
  }

  /**
   * The progress dialog shown here is hidden by onManagedBandChangeEvent when the manager posts
   * its result. The request is keyed by the band's packaging id.
   */
  private final View.OnClickListener universalButtonClickLisener = new View.OnClickListener() {
    @Override
    public void onClick(final View v) {
      MagicBandDetailFragment.this.showProgressDialog();
      final Map<String, Object> eventMap = getAnalyticsContext();
      String currentState = null;
      switch (v.getId()) {
      case R.id.deactivate_button:
        currentState = "GuestPass_Deactivate";
        break;
      case R.id.activate_button:
        currentState = "GuestPass_Activate";
        break;
      case R.id.reported_as_lost_button:
        currentState = "GuestPass_Lost";
        break;
      case R.id.found_button:
        currentState = "GuestPass_Found";
        break;
      default:
        break;
      }
      // An unknown view id logs no analytics action and makes no state request.
      if (currentState != null) {
        MagicBandDetailFragment.this.analyticsHelper.trackAction(currentState, eventMap);
      }

      final String xBandPackingID = band.getxBandPackagingId();
      // Found and activate send the same ACTIVATE action; found differs only in its analytics
      // label.
      if (v.getId() == R.id.activate_button || v.getId() == R.id.found_button) {
        magicBandsManager.changeManagedBandState(xBandPackingID, MagicBandsManager.ManagedBandAction.ACTIVATE);
      } else if (v.getId() == R.id.deactivate_button) {
        magicBandsManager.changeManagedBandState(xBandPackingID, MagicBandsManager.ManagedBandAction.DEACTIVATE);
      } else if (v.getId() == R.id.reported_as_lost_button) {
        magicBandsManager.changeManagedBandState(xBandPackingID, MagicBandsManager.ManagedBandAction.REPORT_AS_LOST);
      }
    }
  };

  /**
   * Receives the manager's result through the Otto bus. On success the action is mapped to a
   * primary and secondary state pair. On failure an error dialog is shown and the band is left as
   * it was.
   */
  @Subscribe
  public void onManagedBandChangeEvent(final MagicBandsManager.ManagedBandChangeEvent event) {
    this.progressManager.hideProgressDialog();

    if (event.isSuccess()) {
      switch (event.payload) {
      case ACTIVATE:
        // Setting the ORIGINAL secondary state clears any lost state, so toggleUI then shows only
        // the deactivate button.
        makeLocalUpdatesAndToggleUI(MagicBand.MagicBandState.ACTIVE, MagicBand.MagicBandSecondaryState.ORIGINAL);
        break;
      case DEACTIVATE:
        // Deactivating sets the KEEPSAKE secondary state, which toggleUI treats as plain off and
        // shows activate and report-lost.
        makeLocalUpdatesAndToggleUI(MagicBand.MagicBandState.INACTIVE, MagicBand.MagicBandSecondaryState.KEEPSAKE);
        break;
      case REPORT_AS_LOST:
        makeLocalUpdatesAndToggleUI(MagicBand.MagicBandState.INACTIVE,
            MagicBand.MagicBandSecondaryState.GUEST_LOST_OR_STOLEN);
        break;
      default:
        break;
      }
    } else {
      showErrorDialog(this.getString(R.string.magic_band_change_error_title),
          this.getString(R.string.magic_band_change_error_message));
    }
  }

  /**
   * A null argument leaves the matching state field on the band unchanged.
   */
  private void makeLocalUpdatesAndToggleUI(final MagicBand.MagicBandState primaryState,
      final MagicBand.MagicBandSecondaryState secondaryState) {
    if (primaryState != null) {
      this.band.setPrimaryState(primaryState);
    }
    if (secondaryState != null) {
      this.band.setSecondaryState(secondaryState);
    }

    // A pass is swapped into the session's pass list: any entry with the same packaging id is
    // removed, and the updated band is appended at the end. The list is created first if the
    // session has none.
    if (band.isMainEntranceOrGuestPass()) {
      // Replace the stored pass in the session with the updated one
      if (this.magicBandsHelper.session.getMepBands() == null) {
        this.magicBandsHelper.session.setMepBands(new ArrayList<MagicBand>());
      }
      final List<MagicBand> mepBands = this.magicBandsHelper.session.getMepBands();
      // Walking backwards keeps each removal from shifting an index that has not been checked yet.
      for (int i = mepBands.size() - 1; i >= 0; i--) {
        if (mepBands.get(i).getxBandPackagingId().equals(band.getxBandPackagingId())) {
          mepBands.remove(i);
        }
      }
      mepBands.add(band);
    } else {
      // Other bands are written back through the helper using the same mode, index and friend xid
      // as the lookup.
      MagicBandsHelper.updateBand(session, mode, managedMagicBandIndex, friendXID, band);
    }

    toggleUI();
  }

}
