/*
 * Runs the add-guest flow. On creation it shows the add-guest fragment. If that fragment reports a
 * duplicate friend, the activity hides the header and shows the duplicate-guest fragment instead.
 * That fragment answers through onDataPass: a cancel leaves the activity, while continuing
 * rebuilds the add-guest fragment around the new friend. A successful creation and an explicit
 * cancel both end the flow through onBackPressed.
 */
package com.evtetec.wdpro.android.mdx.dine.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.android.mdx.dine.add_guest.DineAddAGuestFragment;
import com.evtetec.wdpro.android.mdx.dine.commons.navigation.DineAddGuestNavigation;
import com.evtetec.wdpro.android.mdx.fragments.family_and_friends.AddDuplicateGuestFragment;
import com.evtetec.wdpro.friendsservices.model.Friend;

import java.util.List;

public class DineAddAGuestActivity extends TemporarySecondLevelBaseActivity implements DineAddGuestNavigation,
    AddDuplicateGuestFragment.OnDataPass {

  /**
   * The intent carries no extras, because the activity needs no input to start.
   */
  public static Intent createIntent(final Context context) {
    Intent intent = new Intent(context, DineAddAGuestActivity.class);
    return intent;
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Fragment addGuestFragment = DineAddAGuestFragment.newInstance();
    FragmentNavigationEntry.Builder builder = navigator.to(addGuestFragment);
    builder.noPush = true;
    builder.navigate();
  }

  @Override
  public final void onGuestSuccessfullyCreated() {
    // The guest now exists, so the flow is finished and control returns to whichever screen
    // started this activity.
    onBackPressed();
  }

  @Override
  public final void onDuplicateFriendFound(final Friend newFriend, final List<Friend> duplicate) {
    // The header is hidden before the duplicate screen appears, and nothing in this class shows it
    // again.
    showHeader(false);
    Fragment addDuplicate =
        AddDuplicateGuestFragment.newInstance(newFriend, duplicate, "friendsandfamily", false);
    FragmentNavigationEntry.Builder builder = navigator.to(addDuplicate);
    builder.noPush = true;
    builder.navigate();
  }

  @Override
  public final void onDataPass(final Friend newFriend, final List<Friend> duplicate, final boolean cancelled) {
    // When cancelled is true, the duplicate list is ignored and the whole flow is left rather than
    // going back to the form.
    if (cancelled) {
      onBackPressed();
    } else {
      // The form is rebuilt with the friend that triggered the duplicate check, instead of the
      // empty instance created in onCreate.
      Fragment dineAAGFragment = DineAddAGuestFragment.newInstance(newFriend);
      FragmentNavigationEntry.Builder builder = navigator.to(dineAAGFragment);
      builder.noPush = true;
      builder.navigate();
    }

  }

  @Override
  public final void onCancel() {
    onBackPressed();
  }
}
