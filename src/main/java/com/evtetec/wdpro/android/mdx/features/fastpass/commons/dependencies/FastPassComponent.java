/*
 * Declares the injection entry points for the FastPass screens: each inject method fills the
 * injectable members of the activity or fragment instance passed to it, and one provision method
 * hands out the add-a-guest analytics object from the same graph. A screen must be passed in
 * before it reads any injected field, since those fields stay unset until then. Because the
 * methods are overloads, Java picks one by the argument's compile-time type, never by its runtime
 * type or the parameter name. A screen type with no overload here cannot be filled through this
 * component.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies;

import com.evtetec.wdpro.android.mdx.features.fastpass.choose_party.FastPassChoosePartyFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.choose_party.FastPassManagePartyCheckAvailabilityFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.choose_party.FastPassManagePartyFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.choose_party.FastPassModifyPartyFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.add_guest.FastPassAddAGuestAnalytics;
import com.evtetec.wdpro.android.mdx.features.fastpass.create_fastpass.FastPassCreateFastPassActivity;
import com.evtetec.wdpro.android.mdx.features.fastpass.detail.FastPassDetailFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.detail.FastPassNonStandardDetailFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.detail.FastPassTimeDetailFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.landing.FastPassLandingFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.FastPassResolveManagePartyConflictsFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.FastPassResolveOfferConflictsFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.FastPassResolveParkConflictsFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.FastPassResolveTicketConflictsFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassCreationReviewAndConfirmFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassModifyExperienceReviewAndConfirmFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassModifyReviewAndConfirmFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassReviewAndConfirmSummaryFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.FastPassLockOfferCheckAvailabilityFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.FastPassReplaceExperienceFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.FastPassTimeAndExperienceFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.where_and_when.FastPassWhereAndWhenFragment;

import javax.inject.Singleton;

/**
 * Singleton scope ties any singleton-scoped binding to this component, so every screen injected
 * through one component instance shares that single object.
 */
@Singleton
public interface FastPassComponent {

    /**
     * The parameter name differs from the type name; only the declared type
     * FastPassManagePartyCheckAvailabilityFragment selects this overload.
     */
    void inject(FastPassManagePartyCheckAvailabilityFragment fastPassCheckAvailabilityFragment);

    void inject(FastPassManagePartyFragment fastPassManagePartyFragment);

    void inject(FastPassModifyPartyFragment fastPassModifyPartyFragment);

    void inject(FastPassChoosePartyFragment fastPassChoosePartyFragment);

    void inject(FastPassCreateFastPassActivity fastPassCreateFastPassActivity);

    void inject(FastPassDetailFragment fastPassDetailFragment);

    void inject(FastPassNonStandardDetailFragment fastPassNonStandardDetailFragment);

    /**
     * Whatever the parameter is called, this overload is chosen only when the argument's static
     * type is FastPassTimeDetailFragment.
     */
    void inject(FastPassTimeDetailFragment fastPassDetailTimeFragment);

    void inject(FastPassLandingFragment fastPassLandingFragment);

    void inject(FastPassResolveManagePartyConflictsFragment fastPassResolveManagePartyConflictsFragment);

    void inject(FastPassResolveOfferConflictsFragment fastPassResolveOfferConflictsFragment);

    void inject(FastPassResolveParkConflictsFragment fastPassResolveParkConflictsFragment);

    void inject(FastPassResolveTicketConflictsFragment fastPassResolveTicketConflictsFragment);

    /**
     * Despite the parameter name, this overload takes the creation review-and-confirm fragment;
     * the other three review-and-confirm screens each have their own overload.
     */
    void inject(FastPassCreationReviewAndConfirmFragment fastPassReviewAndConfirmFragment);

    void inject(FastPassModifyExperienceReviewAndConfirmFragment
                        fastPassModifyExperienceReviewAndConfirmFragment);

    void inject(FastPassModifyReviewAndConfirmFragment fastPassModifyReviewAndConfirmFragment);

    void inject(FastPassReviewAndConfirmSummaryFragment fastPassReviewAndConfirmSummaryFragment);

    void inject(FastPassLockOfferCheckAvailabilityFragment
                        fastPassLockOfferCheckAvailabilityFragment);

    /**
     * The parameter name does not match its type; callers must pass a
     * FastPassReplaceExperienceFragment to reach this overload.
     */
    void inject(FastPassReplaceExperienceFragment fastPassCancelModifyFragment);

    void inject(FastPassTimeAndExperienceFragment fastPassTimeAndExperienceFragment);

    void inject(FastPassWhereAndWhenFragment fastPassWhereAndWhenFragment);

    /**
     * Returns the analytics object from the graph directly, for callers that are not filled
     * through the inject methods.
     */
    FastPassAddAGuestAnalytics getFastPassAddAGuestAnalytics();

}
