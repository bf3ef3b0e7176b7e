package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.utils.PackageUtils;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewNavigationEntryProvider;

final class DashboardCardsConfigurationModule$8 implements RecyclerViewNavigationEntryProvider {
    final DashboardCardsConfigurationModule this$0;
    final Context val$context;
    final AuthenticationManager val$authenticationManager;

    DashboardCardsConfigurationModule$8(DashboardCardsConfigurationModule dashboardCardsConfigurationModule, Context context, AuthenticationManager authenticationManager) {
        this.this$0 = dashboardCardsConfigurationModule;
        this.val$context = context;
        this.val$authenticationManager = authenticationManager;
    }

    @Override
    public final NavigationEntry getNavigationEntry(RecyclerViewType recyclerViewType) {
        Intent intent;
        // Open the merchandise app if it is installed, otherwise its store page
        if (PackageUtils.isAppInstalled(this.val$context, this.val$context.getString(R.string.package_name_merchandise_app))) {
            intent = this.val$context.getPackageManager().getLaunchIntentForPackage(this.val$context.getString(R.string.package_name_merchandise_app));
            // getUserData is read before the authentication check. The name extras are added only
            // when the user is authenticated and this profile is non-null.
            UserMinimumProfile userMinimumProfile = (UserMinimumProfile) this.val$authenticationManager.getUserData();
            if (this.val$authenticationManager.isUserAuthenticated() && userMinimumProfile != null) {
                intent.putExtra("userName", this.val$authenticationManager.getUserEmail());
                intent.putExtra("name", userMinimumProfile.getFirstName());
            }
            // The launcher category and the campaign extra are set only when the app is installed.
            // The store fallback carries no extras.
            intent.addCategory("android.intent.category.LAUNCHER");
            // setFlags replaces every flag on the intent rather than adding to them, so any flag
            // set earlier would be dropped.
            intent.setFlags(335544320);
            intent.putExtra("CMP", this.val$context.getString(R.string.merchandise_app_campaing));
        } else {
            // Used when the merchandise app is not installed. The target comes from the
            // market_merchandise_app string resource.
            intent = new Intent("android.intent.action.VIEW", Uri.parse(this.val$context.getString(R.string.market_merchandise_app)));
        }
        return ((IntentNavigationEntry.Builder) new IntentNavigationEntry.Builder(intent).withAnimations(new SlidingUpAnimation())).build();
    }
}
