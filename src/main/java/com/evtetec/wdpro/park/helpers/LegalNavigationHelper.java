/*
 * Opens the detail for a legal entry in one of three ways, chosen by the entry's type. A URL entry
 * opens in an external viewer. A fixed-content entry or a detail-fragment entry opens inside
 * `SwipeToDismissWithHeaderActivity`, which slides up and uses the entry's title as both title
 * strings. After any branch, the entry's analytics action, if present, is tracked under the
 * "Privacy" link category.
 */
package com.evtetec.wdpro.park.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.aligator.Navigator;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.park.fragments.LegalDetailViewFragment;
import com.evtetec.wdpro.park.model.LegalEntry;
import com.evtetec.wdpro.profile_ui.ui.anim.SlidingUpAnimation;
import com.evtetec.wdpro.support.activities.SwipeToDismissWithHeaderActivity;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;

import javax.inject.Inject;

public final class LegalNavigationHelper implements LegalNavigation {

  private Context context;
  private AnalyticsHelper analyticsHelper;

  @Inject
  public LegalNavigationHelper(Context context, AnalyticsHelper analyticsHelper) {
    this.context = context;
    this.analyticsHelper = analyticsHelper;
  }

  @Override public final void goToLegalDetail(Navigator navigator, LegalEntry legalEntry) {
    final String screenTitle = context.getString(legalEntry.getTitleResourceId());

    switch (legalEntry.getLegalEntryType()) {
      case URL:
        Uri webPage = Uri.parse(context.getString(legalEntry.getContentResourceId()));
        Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
        // Navigates only when some installed activity can handle the link; otherwise nothing
        // opens, but analytics below still runs.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
          navigator.to(intent).navigate();
        }
        break;
      case FIX_CONTENT:
        FragmentNavigationEntry.Builder fragmentNavBuilder =
            navigator.to(new LegalDetailViewFragment());
        // `noPush` is set on the builder before `build`, so the built entry carries it.
        fragmentNavBuilder.noPush = true;
        FragmentNavigationEntry navigationEntry = fragmentNavBuilder.build();
        // The content resource id goes along as the "contentResourceId" extra, because
        // `LegalDetailViewFragment` is created without arguments.
        navigator.to(SwipeToDismissWithHeaderActivity.newIntent(context, navigationEntry,
            screenTitle, screenTitle).putExtra("contentResourceId",
            legalEntry.getContentResourceId())).withAnimations(new SlidingUpAnimation())
            .navigate();
        break;

      case DETAIL_FRAGMENT:
        fragmentNavBuilder = navigator.to(legalEntry.getDetailFragment());
        fragmentNavBuilder.noPush = true;
        navigationEntry = fragmentNavBuilder.build();
        navigator.to(SwipeToDismissWithHeaderActivity
            .newIntent(context, navigationEntry, screenTitle, screenTitle))
            .withAnimations(new SlidingUpAnimation()).navigate();

      default:
        break;
    }

    // Runs for every entry type, including a URL that could not be opened.
    if (!Strings.isNullOrEmpty(legalEntry.getAnalyticsAction())) {
      analyticsHelper.trackAction(legalEntry.getAnalyticsAction(),
          Maps.immutableEntry("link.category", "Privacy"));
    }
  }
}
