/*
 * Ignores the item passed in and returns a navigation entry that opens the PhotoPass activity
 * through its gallery intent, built from the stored Context, with a sliding-up animation. Every
 * photo card therefore leads to the same screen.
 */
package com.evtetec.wdpro.android.mdx.dashboard.navigation;

import android.content.Context;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.photopass.MdxPhotoPassMainActivity;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewNavigationEntryProvider;

import javax.inject.Inject;

/**
 * Where the dashboard's photo card leads when tapped: the guest's PhotoPass gallery, sliding up.
 */
public class PhotoPassNavigationProvider implements RecyclerViewNavigationEntryProvider<RecyclerViewType> {

    private final Context context;

    @Inject
    public PhotoPassNavigationProvider(Context context) {
        this.context = context;
    }

    @Override
    public NavigationEntry getNavigationEntry(RecyclerViewType item) {
        // The intent, the entry and the animation are created anew on each call; nothing is reused
        // between taps.
        return new IntentNavigationEntry.Builder(
                MdxPhotoPassMainActivity.createIntentToShowPhotoPassGallery(context))
                .withAnimations(new SlidingUpAnimation()).build();
    }
}
