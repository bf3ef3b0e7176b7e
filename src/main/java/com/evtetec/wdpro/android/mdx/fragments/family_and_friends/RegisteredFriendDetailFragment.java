/*
 * Shows a read-only view of the registered friend passed in through the arguments. The friend's
 * names go into the layout through template tokens, and the avatar is loaded with Picasso or falls
 * back to a default image. The plan-sharing radios and the family checkbox are set from the
 * friend's classification codes and are disabled. Two actions each start a FriendManager request
 * behind a progress dialog, and the matching @Subscribe handler hides the dialog and either pushes
 * the next fragment or shows an error. The edit menu item pushes the edit fragment for the same
 * friend.
 */
package com.evtetec.wdpro.android.mdx.fragments.family_and_friends;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.android.mdx.utils.TemplateLayoutInflater;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

/**
 * View detail of a friend which is registered.
 */
public class RegisteredFriendDetailFragment extends BaseFragment {
    
    /**
     * Root view built in onCreateView, returned to the framework and kept for lookups.
     */
    private View mView;
    
    /**
     * Assigned in onActivityCreated, so the click handlers depend on that callback having run
     * before any button is tapped.
     */
    private FriendManager friendManager;
    
    /**
     * Token keys paired with the friend's names through addToken before the layout is inflated.
     */
    private static final String FIRST_NAME_TOKEN = "firstName";
    private static final String LAST_NAME_TOKEN = "lastName";
    
    private RadioButton mRadioPlanViewAll;
    private RadioButton mRadioPlanViewShared;

    /**
     * Read from the arguments in onCreateView; read by onResume and the handlers, and its group
     * code is updated after a successful update.
     */
    private Friend mFriend;
    private CheckBox mAddToFamilyCheckbox;
    private Button mListFriendsButton;
    private ImageButton infoButton;

    public static RegisteredFriendDetailFragment newInstance(Friend friend) {
        RegisteredFriendDetailFragment fragment = new RegisteredFriendDetailFragment();
        Bundle args = new Bundle();
        // The class name is the Bundle key, and onCreateView reads back with the same key, so both
        // sides must stay in step.
        args.putSerializable(Friend.class.getName(), friend);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a parent container no view is built and none of the view fields are set.
        if (container == null) {
            return null;
        }
        
        // Needed for onCreateOptionsMenu to be called and the edit item to appear.
        setHasOptionsMenu(true);

        getActivity().setTitle(R.string.family_and_friends_detail_title);

        mFriend = (Friend) getArguments().getSerializable(Friend.class.getName());

        // Tokens must be added before inflate is called for the names to take part in inflation.
        TemplateLayoutInflater templateInflater = new TemplateLayoutInflater(inflater);
        templateInflater.addToken(LAST_NAME_TOKEN, mFriend.getLastName());
        templateInflater.addToken(FIRST_NAME_TOKEN, mFriend.getFirstName());

        mView = templateInflater.inflate(R.layout.fragment_my_account_family_and_friends_registered_friend_details,
                container, false);

        ImageView imageView = (ImageView) mView.findViewById(R.id.img_avatar);
        // A friend with no avatar object gets the bundled default image instead of a network load.
        if( mFriend.getAvatar() != null ) {
            Picasso.with(getActivity()).load(mFriend.getAvatar().getImageAvatar()).into(imageView);
        } else {
            imageView.setImageResource( R.drawable.default_avatar );
        }
        mListFriendsButton = (Button) mView.findViewById(R.id.btn_list_friends);
        mAddToFamilyCheckbox = (CheckBox) mView.findViewById(R.id.chk_add_to_family);
        mRadioPlanViewAll = (RadioButton) mView.findViewById(R.id.radio_plan_view_all);
        mRadioPlanViewShared = (RadioButton) mView.findViewById(R.id.radio_plan_view_shared);
        infoButton = (ImageButton)mView.findViewById(R.id.more_info_button);
                
        // The checkbox only displays the family state here; it is kept disabled.
        mAddToFamilyCheckbox.setEnabled(false);

        mAddToFamilyCheckbox.setOnClickListener(createAddToFamilyClick());
        mListFriendsButton.setOnClickListener(createListFriendsClick());
        infoButton.setOnClickListener(clickInfo());

        return mView;
        
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        friendManager = apiClientregistry.getFriendManager(); 
        
    }

    private View.OnClickListener createListFriendsClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays up until onRetrieveMutualFriends hides it, on success or
                // failure.
                showProgressDialog();
                friendManager.retrieveMutualFriends(mFriend);
            }
        };
    }

    private View.OnClickListener createAddToFamilyClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden again in onUpdateUnmanagedFriend.
                showProgressDialog();
                friendManager.updateUnmanagedFriend(mFriend);
            }
        };
    }
    
    private View.OnClickListener clickInfo() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialog(AlertDialogFragment.newInstanceOk(getString(R.string.family_friends_title), getString(R.string.family_and_friends_info_text)));
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // Recomputed on every resume from mFriend's current code; any value other than
        // "PLAN_VIEW_ALL", null included, selects the shared option.
        if(TextUtils.equals("PLAN_VIEW_ALL", mFriend.getAccessClassificationCode())) {
            mRadioPlanViewAll.setChecked(true);
            mRadioPlanViewShared.setChecked(false);
        } else {
            mRadioPlanViewAll.setChecked(false);
            mRadioPlanViewShared.setChecked(true);
        }
        
        mRadioPlanViewAll.setEnabled(false);
        mRadioPlanViewShared.setEnabled(false);
        
        // Checked only for exactly "TRAVELLING_PARTY"; null or any other code leaves it unchecked.
        mAddToFamilyCheckbox.setChecked(TextUtils.equals("TRAVELLING_PARTY", mFriend.getGroupClassificationCode()));

    }
       
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.edit_menu, menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = false;
        switch (item.getItemId()) {
            case R.id.item_edit:
                // The edit screen is given this fragment's Friend and pushed with the tag
                // "WillEditFriend".
                BaseFragment editFourFriendFrgament = RegisteredFriendEditFrgament.newInstance(mFriend);
                baseActivity.pushFragment(editFourFriendFrgament, "WillEditFriend");
                retVal = true;
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }
        return retVal;
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/profile/familyfriends/viewregisteredfriend";
    }
    
    @SuppressWarnings("unused")
    @Subscribe
    public void onRetrieveMutualFriends(FriendManager.RetrieveMutualFriendsEvent event) {
        // Hidden first so the dialog closes whatever the outcome.
        hideProgressDialog();

        if (event.isSuccess()) {
            // On success the request's payload is handed on together with the friend to the mutual
            // friends list.
            BaseFragment fragment = ListMutualRegisteredFriendsFragment.newInstance(mFriend, event.getPayload());
            baseActivity.pushFragment(fragment, "WillAddFriend");
        } else {
            showGenericErrorDialog();
        }

    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onUpdateUnmanagedFriend(FriendManager.UpdateUnmanagedFriendEvent event) {
        hideProgressDialog();
        if (event.isSuccess()) {
            // The stored group code follows the checkbox: checked gives "TRAVELLING_PARTY",
            // unchecked gives "FRIENDS".
            String groupClassificationCode = mAddToFamilyCheckbox.isChecked() ? "TRAVELLING_PARTY" : "FRIENDS";
            mFriend.setGroupClassificationCode(groupClassificationCode);
            showConfirmDialog(getResources().getString(R.string.common_success), "Friend was updated");
        } else {
            showGenericErrorDialog();
        }
    }
    
}
