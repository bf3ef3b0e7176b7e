package com.evtetec.wdpro.android.mdx.photopass;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.application.WDWNavigationEntriesProviderImpl;
import com.evtetec.wdpro.base_sales_ui_lib.SalesLauncher;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.photopass_plus.PhotoPassPlusLauncher;
import com.evtetec.wdpro.photopasslib.ui.activities.PhotoPassMainActivity;
import com.evtetec.wdpro.profile_ui.ui.anim.SlidingUpAnimation;
import com.evtetec.wdpro.ticket_sales_base_lib.business.host_app.GuestGroup;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.ProductCategoryType;

import java.util.Calendar;

final class PhotoPassModule$3 implements PhotoPassMainActivity.PhotoPassPlusNavigation {
    final PhotoPassModule photoPassModule;
    final WDWNavigationEntriesProviderImpl navigationEntriesProvider;

    PhotoPassModule$3(PhotoPassModule photoPassModule, WDWNavigationEntriesProviderImpl navigationEntriesProvider) {
        this.photoPassModule = photoPassModule;
        this.navigationEntriesProvider = navigationEntriesProvider;
    }

    @Override
    public final NavigationEntry getPhotoPassPlusNavigationEntry(Fragment fragment, Intent exitIntent, Intent linkPassesIntent) {
        // Sellable date and screenshot setting come from the provider's app config, not from
        // feature toggles.
        WDWNavigationEntriesProviderImpl navigationEntryProvider = navigationEntriesProvider;
        Calendar today = ((MdxApplication) navigationEntryProvider.context.getApplicationContext()).mdxConfig
                .getTicketSalesSellableOnDate();
        SalesLauncher.setScreenshotEnabled(navigationEntryProvider.settings.config.ticketSalesScreenshotEnabled);
        // One exit entry serves as both confirmation exit and home, and it pulls down to the
        // bottom on leaving.
        IntentNavigationEntry exitEntry = new IntentNavigationEntry.Builder(exitIntent)
                .withAnimations(new NavigationEntry.CustomAnimations(R.anim.do_nothing, R.anim.pull_down_to_bottom))
                .build();
        IntentNavigationEntry linkPassesEntry = new IntentNavigationEntry.Builder(linkPassesIntent)
                .withAnimations(new SlidingUpAnimation())
                .sticky()
                .build();
        PhotoPassPlusLauncher launcher = new PhotoPassPlusLauncher(navigationEntryProvider.context);
        // The ticket link uses the provider's linking entry. The passed linkPassesIntent goes to
        // photo linking instead.
        launcher.linkTicketNavigation = navigationEntryProvider.getLinkingNavigationEntry();
        launcher.linkPhotosNavigation = linkPassesEntry;
        // Null media info opens the purchase flow without a specific captured photo.
        launcher.mediaInfo = null;
        SalesLauncher salesLauncher = launcher
                .withGuestGroup(GuestGroup.WDW)
                .withProductCategoryType(ProductCategoryType.MEMORY_MAKER);
        salesLauncher.confirmationExitNavigation = exitEntry;
        salesLauncher.homeNavigation = exitEntry;
        salesLauncher.sellableOnDate = today;
        Intent intent = salesLauncher.getIntent();
        IntentNavigationEntry.Builder entryBuilder = new IntentNavigationEntry.Builder(intent)
                .withAnimations(new SlidingUpAnimation());
        // The activity result returns under request code 243, so the result handler must check for
        // this same value.
        entryBuilder.code = 243;
        return entryBuilder.startFromFragment(fragment).build();
    }
}
