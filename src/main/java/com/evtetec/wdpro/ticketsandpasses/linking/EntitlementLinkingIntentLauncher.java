/*
 * Turns a caller's linking options into an Intent for EntitlementLinkingActivity through a nested
 * builder. The caller sets the public flags and starting class on the builder, then calls build.
 * build copies each flag into extras under keys from EntitlementLinkingConstants and fills in a
 * default starting screen.
 */
package com.evtetec.wdpro.ticketsandpasses.linking;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.activities.EntitlementLinkingActivity;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.fragments.EntitlementLinkingScannerEntryFragment;

public final class EntitlementLinkingIntentLauncher {

  /**
   *
   * This is a builder that builds an {@link Intent} to launch {@link EntitlementLinkingActivity}.
   */
  public static final class LinkingActivityIntentBuilder {

    /**
     * Boolean fields default to false, so a flag the caller never sets still reaches the Intent,
     * as false rather than missing.
     */
    public boolean isRoomWithTicketsLinkingAvailable;
    public boolean isAlphaNumericKeyboard;
    public boolean isFriendsAndFamilyAssignAvailable;
    private boolean isFastPassEnabled;
    private Context context;
    public Class<?> startingClass;
    private NavigationEntry<?> exitNavigation;

    /**
     * The context is only used to make the explicit Intent in build, and the builder holds on to
     * it until the builder itself is dropped.
     */
    public LinkingActivityIntentBuilder(Context context) {
      this.context = context;
    }

    public Intent build() {
      Intent linkTicketsAndPassesIntent =
        new Intent(context, EntitlementLinkingActivity.class);
      linkTicketsAndPassesIntent.putExtra(
        EntitlementLinkingConstants.KEY_IS_ROOM_TICKETS_LINKING_AVAILABLE,
        isRoomWithTicketsLinkingAvailable);
      linkTicketsAndPassesIntent.putExtra(
        EntitlementLinkingConstants.KEY_IS_ALPHANUMERIC_KEYBOARD_AVAILABLE,
        isAlphaNumericKeyboard);
      linkTicketsAndPassesIntent.putExtra(EntitlementLinkingConstants.KEY_IS_FRIENDS_AND_FAMILY_ASSIGN_AVAILABLE,
        isFriendsAndFamilyAssignAvailable);
      linkTicketsAndPassesIntent.putExtra(EntitlementLinkingConstants.KEY_IS_FAST_PASS_AVAILABLE,
        isFastPassEnabled);
      // A null starting class falls back to the scanner entry fragment, and the default is written
      // back into the field, so later build calls on the same builder keep it.
      if (startingClass == null) {
        startingClass = EntitlementLinkingScannerEntryFragment.class;
      }
      linkTicketsAndPassesIntent.putExtra(EntitlementLinkingConstants.KEY_LINKING_STARTING_CLASS, startingClass);
      // With no exit navigation set, the Intent carries no such key at all, unlike the boolean
      // flags above.
      if (exitNavigation != null) {
        linkTicketsAndPassesIntent.putExtra(EntitlementLinkingConstants.KEY_EXIT_NAVIGATION, exitNavigation);
      }

      return linkTicketsAndPassesIntent;
    }

  }
}
