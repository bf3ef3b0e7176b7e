/*
 * Hosts the avatar picker and returns the guest with its new avatar to whoever started it. The
 * picker fragment's callback puts the updated guest into a RESULT_OK intent and finishes at once.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.family_and_friends_ui.model.UIFriend;
import com.evtetec.wdpro.family_and_friends_ui.ui.activity.base.FriendSecondLevelActivity;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.FriendAvatarSelectorFragment;

/**
 * One activity that contains the user flow to select a Guest avatar.
 */
public class FriendAvatarSelectorActivity extends FriendSecondLevelActivity implements
                                                                 FriendAvatarSelectorFragment.UpdateAvatarListener {

    /**
     * Create an Intent for the activity with some flows specific information
     */
    public static Intent createIntent(Context context, FragmentNavigationEntry pendingNavitation) {
        Intent intent = new Intent(context, FriendAvatarSelectorActivity.class);
        return intent.putExtra("SwipeToDismissActivity.PendingNavigation", pendingNavitation);
    }

    @Override
    public final void onUpdateAvatarListener(UIFriend uiManageFriend) {
        // This extra key matches the one FriendDetailActivity uses for its own avatar and edit
        // results, so callers read the guest from one key.
        setResult(Activity.RESULT_OK, new Intent().putExtra("OWNED_GUEST_CHANGED_AVATAR_RESULT", uiManageFriend));
        finish();
    }
}
