/*
 * Root fragment for the friends screens. onCreate runs the friends component's injection through
 * the application. onActivityCreated binds the host activity as header and accessibility listener
 * and passes the subclass's title and title content description to it. Subclasses opt in by
 * overriding getHeaderTitle and getHeaderContentDescription; the defaults return EMPTY_RES_ID,
 * which skips both updates.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.fragment.base;

import android.os.Bundle;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.family_and_friends_ui.di.FriendsUIComponentProvider;
import com.evtetec.wdpro.support.accessibility.AccessibilityListener;
import com.evtetec.wdpro.support.widget.SnowballHeaderActionsListener;

public abstract class FriendBaseFragment extends BaseFragment {

    protected SnowballHeaderActionsListener snowballHeaderActionsListener;

    protected AccessibilityListener accessibilityListener;

    /**
     * Sentinel -1 that the header getters return to leave the title or its content description
     * untouched.
     */
    protected static final int EMPTY_RES_ID = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The application must implement FriendsUIComponentProvider, or this cast throws
        // ClassCastException.
        super.onCreate(savedInstanceState);
        ((FriendsUIComponentProvider) getActivity().getApplication())
                .getFriendsComponent().inject(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is set only when it is not EMPTY_RES_ID. The activity must implement
        // SnowballHeaderActionsListener; a failed cast is rethrown with a clearer message.
        try {
            snowballHeaderActionsListener = (SnowballHeaderActionsListener) getActivity();
            int headerTitle = getHeaderTitle();
            if(headerTitle != EMPTY_RES_ID) {
                snowballHeaderActionsListener.setScreenTitle(getString(headerTitle));
            }
        } catch (ClassCastException exception) {
            throw new ClassCastException("Activity must implement SnowballHeaderActionsListener interface");
        }
        // Same pattern for the title's content description through AccessibilityListener;
        // subclasses that use accessibilityListener depend on this super call having run.
        try {
            accessibilityListener = (AccessibilityListener)getActivity();
            int headerContentDescription = getHeaderContentDescription();
            if(headerContentDescription != EMPTY_RES_ID) {
                accessibilityListener.setScreenTitleContentDescription(getString(headerContentDescription));
            }
        } catch (ClassCastException exception) {
            throw new ClassCastException("Activity must implement AccessibilityListener interface");
        }
    }

    protected int getHeaderTitle(){
        return EMPTY_RES_ID;
    }

    protected int getHeaderContentDescription(){
        return EMPTY_RES_ID;
    }

}
