/*
 * Hosts the FastPass change flow (copy, cancel, change time or experience, trade a day) around one
 * FastPassSession that arrives in the launching intent and is carried across recreation in the
 * saved-state bundle. Fragments call back through the implemented action interfaces, and each
 * callback builds the next fragment and pushes it with the navigator. Many steps forward the
 * caller's argument Bundle after rewriting its "fastPassFlowType" entry, so data put in by earlier
 * screens reaches later ones. Copy runs guest-from, guest-to, then out-of-ticket or confirmation;
 * cancel runs guest selection then confirmation; time and experience changes run change screen,
 * guest selection, new time or experience, then confirmation.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.business.FastPassSession;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.fragments.help_and_support.model.HelpAboutFaqType;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.FastPassChangeConfirmationFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.FastPassChangeExperienceListFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.FastPassChangeFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.FastPassChangeGuestFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.FastPassChangeSelectNewExperienceListFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.FastPassChangeTimeFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.FastPassFlowType;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.FastPassOutOfTicketFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.FastPassSelectDateFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.FastPassTradeADayFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.ManageFastPassFragment;
import com.evtetec.wdpro.android.mdx.models.my_plan.Attraction;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassItinerary;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassMember;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassUserGroup;
import com.evtetec.wdpro.android.mdx.models.fastpass.MagicPassSchedule;
import com.evtetec.wdpro.android.mdx.models.fastpass.TimeAvailability;

import java.util.ArrayList;
import java.util.Date;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;

/**
 * 
 * FastPassManageActivity used for FastPass changes (copy, cancel, change time/experience, trade a day).
 * 
 */
public class FastPassManageActivity extends BaseActivity
    implements FastPassSelectDateFragment.FastPassSelectDateActions, ManageFastPassFragment.ManageFastPassActions,
    FastPassChangeGuestFragment.FastPassChangeGuestActions, FastPassOutOfTicketFragment.FastPassOutOfTicketActions,
    FastPassChangeConfirmationFragment.FastPassChangeConfirmationActions,
    FastPassChangeSelectNewExperienceListFragment.FastPassChangeSelectNewExperienceActions,
    FastPassChangeTimeFragment.FastPassChangeTimeActions,
    FastPassChangeExperienceListFragment.FastPassChangeExperienceListActions,
    FastPassChangeFragment.FastPassChangeActions {

  /**
   * One key serves both the intent extra and the saved-state entry, so onCreate reads the session
   * the same way in both cases.
   */
  private static final String EXTRA_FP_SESSION = "EXTRA_FP_SESSION";

  /**
   * Starts the MODIFY_FROM_MY_PLANS flow, which onCreate opens on ManageFastPassFragment; the date
   * and user group are stored on the session.
   */
  public static Intent createIntent(Context context, Date selectedDate, FastPassUserGroup fastPassUserGroup,
      FastPassItinerary fastPassItinerary) {
    Intent intent = new Intent(context, FastPassManageActivity.class);
    FastPassSession fastPassSession = new FastPassSession(FastPassSession.FlowType.MODIFY_FROM_MY_PLANS,
        fastPassItinerary);
    fastPassSession.setSelectedDate(selectedDate);
    fastPassSession.setFastPassUserGroup(fastPassUserGroup);
    intent.putExtra(EXTRA_FP_SESSION, fastPassSession);
    return intent;
  }

  /**
   * Starts the MODIFY flow with no date or group set; since MODIFY is not one of the two manage
   * flow types, onCreate opens the date picker first.
   */
  public static Intent createIntent(Context context, FastPassItinerary fastPassItinerary) {
    Intent intent = new Intent(context, FastPassManageActivity.class);
    FastPassSession fastPassSession = new FastPassSession(FastPassSession.FlowType.MODIFY, fastPassItinerary);
    intent.putExtra(EXTRA_FP_SESSION, fastPassSession);
    return intent;
  }

  /**
   * The caller chooses the flow type, so the first screen follows the rule in onCreate: the two
   * MODIFY_FROM_* types open the manage screen, any other opens date selection.
   */
  public static Intent createIntentFrom(Context context, Date selectedDate, FastPassUserGroup fastPassUserGroup,
      FastPassItinerary fastPassItinerary, FastPassSession.FlowType flowType) {
    Intent intent = new Intent(context, FastPassManageActivity.class);
    FastPassSession fastPassSession = new FastPassSession(flowType, fastPassItinerary);
    fastPassSession.setSelectedDate(selectedDate);
    fastPassSession.setFastPassUserGroup(fastPassUserGroup);
    intent.putExtra(EXTRA_FP_SESSION, fastPassSession);
    return intent;
  }

  private FastPassSession fastPassSession;

  @Override
  protected void onCreate(Bundle instanceState) {
    super.onCreate(instanceState);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // restore the session from the saved state, or take it from the launching intent
    if (instanceState == null) {
      fastPassSession = (FastPassSession) this.getIntent().getSerializableExtra(EXTRA_FP_SESSION);
    } else {
      fastPassSession = (FastPassSession) instanceState.getSerializable(EXTRA_FP_SESSION);
    }

    Fragment startFragment;
    // Only MODIFY_FROM_MY_PLANS and MODIFY_FROM_MY_RESERVATIONS skip date selection; for example
    // MODIFY falls to the else branch and shows FastPassSelectDateFragment.
    if (FastPassSession.FlowType.MODIFY_FROM_MY_PLANS.equals(fastPassSession.getFlowType())
        || FastPassSession.FlowType.MODIFY_FROM_MY_RESERVATIONS.equals(fastPassSession.getFlowType())) {
      startFragment = new ManageFastPassFragment();
    } else {
      startFragment = new FastPassSelectDateFragment();
    }

    // Navigation happens only on first creation; on recreation Android restores the fragments
    // itself, and navigating again would add a second start screen.
    if (instanceState == null) {
      navigator.to(startFragment).noPush().navigate();
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saving under the same key keeps changes made during the flow, such as the selected guest
    // ids, across recreation.
    outState.putSerializable(EXTRA_FP_SESSION, fastPassSession);
  }

  @Override
  public int getContentViewResId() {
    return R.layout.activity_core;
  }

  @Override
  public void showFPManageScreen() {
    Fragment nextFragment = new ManageFastPassFragment();
    navigator.to(nextFragment).navigate();
  }

  @Override
  public void showSelectDateScreen() {
    // Reopens the date picker preset to the date held in the session.
    Fragment fragment = FastPassSelectDateFragment.getInstance(fastPassSession.getSelectedDate());
    navigator.to(fragment).navigate();
  }

  @Override
  public void showFAQScreen() {
    Intent invokeHelpCenter = new Intent(this, HelpCenterActivity.class);
    // The key "HelpAboutFaqType" is the one HelpCenterActivity reads, so the help center opens on
    // the FastPass+ FAQ type.
    invokeHelpCenter.putExtra("HelpAboutFaqType", HelpAboutFaqType.FAST_PASS_PLUS);
    navigator.to(invokeHelpCenter).navigate();

  }

  @Override
  public void showCreatePartyScreen() {
    // Hands the whole session to FastPassActivity so party creation continues with the same
    // itinerary and flow type.
    Intent fpIntent = FastPassActivity.createIntent(this, fastPassSession);
    navigator.to(fpIntent).navigate();
  }

  @Override
  public void showChangeExperienceScreen() {
    Fragment nextFragment = new FastPassChangeExperienceListFragment();
    navigator.to(nextFragment).navigate();
  }

  @Override
  public void showCopyCancelScreen(FastPassFlowType fastPassFlowType) {
    Fragment nextFragment = new FastPassChangeGuestFragment();
    Bundle arguments = new Bundle();
    // The guest screen gets copy or cancel mode under "fastPassFlowType", the same key
    // handleFPChangeGuestSelection switches on and rewrites for later steps.
    arguments.putSerializable("fastPassFlowType", fastPassFlowType);
    nextFragment.setArguments(arguments);
    navigator.to(nextFragment).navigate();
  }

  /**
   * Chooses the next screen from the flow type that the guest screen reports, reusing the caller's
   * arguments Bundle so its earlier entries travel forward.
   */
  @Override
  public void handleFPChangeGuestSelection(FastPassFlowType fastPassFlowType, Bundle arguments,
      ArrayList<String> selectedGuestIds, MagicPassSchedule magicPassSchedule) {
    Fragment nextFragment = null;
    switch (fastPassFlowType) {
    case COPY_FROM:
      arguments.putSerializable("fastPassFlowType", FastPassFlowType.COPY_TO);
      // Only the first selected id is kept as the copy source; an empty list throws
      // IndexOutOfBoundsException here.
      arguments.putString("selectedGuestFrom", selectedGuestIds.get(0));
      // moving onto the select guest/s (to) next screen
      nextFragment = new FastPassChangeGuestFragment();
      break;
    case COPY_TO:
      // if any of the guests are out of ticket, show the out of ticket message
      if (arguments.containsKey("members_out_of_ticket")) {
        nextFragment = new FastPassOutOfTicketFragment();
      }
      // moving onto the copy confirmation screen
      else {
        arguments.putSerializable("fastPassFlowType", FastPassFlowType.COPY_CONFIRMATION);
        nextFragment = new FastPassChangeConfirmationFragment();
      }
      break;
    case CANCEL:
      // moving onto the cancellation confirmation screen
      arguments.putSerializable("fastPassFlowType", FastPassFlowType.CANCEL);
      // Cancel and the default branch store the chosen guests on the session; copy keeps them only
      // in the arguments.
      fastPassSession.setSelectedGuestIds(selectedGuestIds);
      nextFragment = new FastPassChangeConfirmationFragment();
      break;
    // Time and experience changes land here: a "next_fragment" equal to EXPERIENCE opens the
    // experience list, and any other value, including a missing one, opens the time screen. With
    // null arguments nextFragment stays null and nothing is shown.
    default:
      if (arguments != null) {
        if (ChangeAction.EXPERIENCE.name().equals(arguments.getString("next_fragment"))) {
          nextFragment = FastPassChangeSelectNewExperienceListFragment.newInstance(magicPassSchedule);
        } else {
          nextFragment = FastPassChangeTimeFragment.newInstance(magicPassSchedule);
        }
      }

      if (nextFragment != null) {
        // keep the arguments the new fragment was created with
        arguments = nextFragment.getArguments();
        fastPassSession.setSelectedGuestIds(selectedGuestIds);
      }
      break;
    }

    // nextFragment is null only in the default branch with null arguments.
    if (nextFragment != null) {
      nextFragment.setArguments(arguments);
      navigator.to(nextFragment).navigate();
    }
  }

  @Override
  public void showTradeADayScreen(Fragment callingFragment, FastPassMember guest, Date startingDate) {
    FastPassTradeADayFragment fragment = new FastPassTradeADayFragment();
    Bundle arguments = new Bundle();
    arguments.putSerializable("guest", guest);
    // The date travels as epoch milliseconds, so startingDate must not be null.
    arguments.putLong("selected_date", startingDate.getTime());
    fragment.setArguments(arguments);
    // Setting the calling fragment as target, with request code 1, lets the trade-a-day screen
    // reach the fragment that opened it.
    fragment.setTargetFragment(callingFragment, 1);
    navigator.to(fragment).navigate();

  }

  @Override
  public void showConfirmationScreenFromTradeADay(Bundle arguments) {
    // Tags the incoming Bundle so the confirmation screen receives trade-a-day mode along with
    // what the trade screen put in.
    arguments.putSerializable("fastPassFlowType", FastPassFlowType.TRADE_A_DAY);
    BaseFragment nextFragment = new FastPassChangeConfirmationFragment();
    nextFragment.setArguments(arguments);
    navigator.to(nextFragment).navigate();
  }

  @Override
  public void finishChangeFlow(FastPassFlowType fastPassFlowType, FastPassSession.FlowType flowType) {
    // CANCEL and DEFAULT go to home through navigateHome; every other flow type just finishes this
    // activity and returns to whatever started it.
    switch (fastPassFlowType) {
    case CANCEL:
    case DEFAULT:
      navigateHome();
      break;
    default:
      finish();
    }
  }

  @Override
  public void goToHome() {
    Intent cancelTicketIntent = new Intent(this, MdxFinderActivity.class);
    // Goes to MdxFinderActivity with clearTop set on the navigator.
    navigator.to(cancelTicketIntent).clearTop().navigate();
  }

  @Override
  public void showConfirmationScreenFromSelectExperience(Attraction selectedAttraction, Bundle arguments) {
    // The chosen attraction is added to the caller's Bundle, which keeps its earlier flow data for
    // the confirmation screen.
    arguments.putSerializable("selectedAttraction", selectedAttraction);
    BaseFragment nextFragment = new FastPassChangeConfirmationFragment();
    nextFragment.setArguments(arguments);
    navigator.to(nextFragment).navigate();
  }

  @Override
  public void showConfirmationScreenFromChangeTime(TimeAvailability timeAvailability, Bundle arguments) {
    // As with the experience path, the chosen time joins the caller's existing arguments.
    arguments.putSerializable("selectedTime", timeAvailability);
    Fragment nextFragment = new FastPassChangeConfirmationFragment();
    nextFragment.setArguments(arguments);
    navigator.to(nextFragment).navigate();
  }

  /**
   * The name() strings are passed to the guest screen as the next-step marker and compared in
   * handleFPChangeGuestSelection's default branch.
   */
  private enum ChangeAction {
    TIME, EXPERIENCE;
  }

  public FastPassSession getFastPassSession() {
    return fastPassSession;
  }

  @Override
  public void showChangeExperienceOrTimeScreen(MagicPassSchedule item) {
    // Opens the screen where the user chooses between changing the time or the experience of this
    // schedule item.
    navigator.to(FastPassChangeFragment.newInstance(item)).navigate();
  }

  @Override
  public void showChangeTimeScreen(Bundle arguments) {
    // Time and experience changes share the guest selection screen; only the ChangeAction name
    // passed in differs.
    Fragment nextFragment = FastPassChangeGuestFragment.newInstance(arguments, ChangeAction.TIME.name());
    navigator.to(nextFragment).navigate();
  }

  @Override
  public void showSelectNewExperienceScreen(Bundle arguments) {
    Fragment nextFragment = FastPassChangeGuestFragment.newInstance(arguments, ChangeAction.EXPERIENCE.name());
    navigator.to(nextFragment).navigate();
  }
}
