/*
 * Hosts the detail screen for a My Plans item, choosing from the Serializable extra either a
 * non-bookable detail fragment or a note detail fragment. Fragments call back through the
 * DetailActions and ChangePartyActions methods to open the change-party screen, start the
 * add-guest flow, toggle the scroll arrow, or close the screen with a result. After a party
 * change, the non-bookable detail is rebuilt from the stored item with the new party. The
 * navigator's fragment history is cleared whenever the screen is closed or rebuilt.
 */
package com.evtetec.wdpro.android.mdx.activities.myplans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.android.mdx.activities.common.BaseSnowballSecondLevelActivity;
import com.evtetec.wdpro.android.mdx.fragments.BaseDetailFragment;
import com.evtetec.wdpro.android.mdx.fragments.add_guest.AddAGuestActivity;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.NoteDetailFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.non_bookable_detail.ChangePartyFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.non_bookable_detail.NonBookableDetailFragment;
import com.evtetec.wdpro.android.mdx.models.DetailViewModel;
import com.evtetec.wdpro.android.mdx.models.my_plan.GuestEnteredItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.NonBookableItem;
import com.evtetec.wdpro.android.mdx.views.ScrollViewMdx;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;
import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.util.List;

public class DetailActivity extends BaseSnowballSecondLevelActivity implements
        BaseDetailFragment.DetailActions, ChangePartyFragment.ChangePartyActions {

    /**
     * Request codes for starting this screen, one per item kind; the four result codes below
     * likewise pair a modify and a cancel outcome with each kind.
     */
    public static final int NON_BOOKABLE_REQUEST_CODE = 500;
    public static final int PERSONAL_SCHEDULE_REQUEST_CODE = 501;

    public static final int NON_BOOKABLE_MODIFY_RESULT_CODE = 600;
    public static final int NON_BOOKABLE_CANCEL_RESULT_CODE = 601;
    public static final int PERSONAL_SCHEDULE_MODIFY_RESULT_CODE = 602;
    public static final int PERSONAL_SCHEDULE_CANCEL_RESULT_CODE = 603;

    /**
     * Intent extra key written by both createIntent overloads and read back in onCreate.
     */
    private static final String DETAIL_ITEM = "detail_item";

    /**
     * Set only when the extra is a NonBookableItem; onChangedParty uses a null value here, as for
     * a note, to choose closing over rebuilding.
     */
    private NonBookableItem noonBookableItem;

    public static Intent createIntent(final Context context, final NonBookableItem nonBookableItem) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra(DETAIL_ITEM, nonBookableItem);
        return intent;
    }

    public static Intent createIntent(final Context context, final GuestEnteredItem guestEnteredItem) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra(DETAIL_ITEM, guestEnteredItem);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Throws an IllegalArgumentException when the screen was started without either
        // createIntent overload.
        Preconditions.checkArgument(getIntent().getSerializableExtra(DETAIL_ITEM) != null,
                "You need to provide a DETAIL_ITEM using a createIntent method");

        Serializable detailItem = getIntent().getSerializableExtra(DETAIL_ITEM);

        // A Serializable of any other type passes the check above but gets no initial fragment.
        if (detailItem instanceof NonBookableItem) {
            noonBookableItem = (NonBookableItem) detailItem;
            setInitialFragment(NonBookableDetailFragment
                    .newInstance(noonBookableItem));
        } else if (detailItem instanceof GuestEnteredItem) {
            setInitialFragment(NoteDetailFragment
                    .newInstance((GuestEnteredItem) detailItem));
        }
    }

    @Override
    public final void onChangeParty(DetailViewModel guestViewModel) {
        navigateNextFragmentScreen(ChangePartyFragment
                .newInstance(guestViewModel));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The header is hidden after the default back handling has run.
        snowballHeader.setVisibility(View.GONE);
    }

    @Override
    public final void dismissActivity(int cancelResult, String cancelItemId) {
        // The caller passes the result code, so the fragment decides which outcome is reported;
        // the item id travels under the "CANCELLED_ITEM_ID" key, and setResult runs before
        // onDismiss so the result is already in place.
        Intent intent = new Intent();
        intent.putExtra("CANCELLED_ITEM_ID", cancelItemId);
        setResult(cancelResult, intent);
        onDismiss();
        navigator.clearFragmentNavigationHistory();
    }

    @Override
    public final void showTopArrow(boolean showTopArrow, ScrollViewMdx scrollableView) {
        // Without the arrow, the scroll view's top padding is set to zero while the other sides
        // keep theirs, and requestLayout applies the change; with the arrow, the quick-return
        // listener is attached instead.
        if (!showTopArrow) {
            scrollableView.setPadding(scrollableView.getPaddingLeft(), 0,
                    scrollableView.getPaddingRight(),
                    scrollableView.getPaddingBottom());
            scrollableView.requestLayout();
        } else {
            setQuickReturnScrollListener(scrollableView);
        }
        pullDownView.setVisibility(showTopArrow ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void dismissActivity() {
        onDismiss();
        navigator.clearFragmentNavigationHistory();
    }

    /**
     * The rebuilt detail shows the saved party, new guests included.
     */
    @Override
    public final void onChangedParty(List<String> party, boolean hasNewAddedGuest) {
        // History is cleared before the new initial fragment is set, so the change-party screen is
        // not left behind the rebuilt detail.
        navigator.clearFragmentNavigationHistory();
        if (noonBookableItem != null) {
            BaseDetailFragment nonBookableFragment = NonBookableDetailFragment
                    .newInstance(noonBookableItem, party);
            setInitialFragment(nonBookableFragment);
        } else {
            // A note item was never stored, so there is nothing to rebuild with the new party and
            // the screen is closed instead.
            onDismiss();
            navigator.clearFragmentNavigationHistory();
        }
    }

    @Override
    public final void addNewGuest(Fragment fragment) {
        // Navigation is started from the passed fragment rather than from the activity.
        IntentNavigationEntry.Builder builder = navigator.to(AddAGuestActivity.nonBookableAddGuestToMyPlans(this))
                .startFromFragment(fragment);
        // Request code 1000 is set before navigating.
        builder.code = 1000;
        builder.withAnimations(new SlidingUpAnimation()).navigate();
    }

}
