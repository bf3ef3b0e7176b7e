package com.evtetec.wdpro.photopass_plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.base_sales_ui_lib.SalesLauncher;
import com.evtetec.wdpro.base_sales_ui_lib.activities.SalesActivity;
import com.evtetec.wdpro.photopass_plus.abtesting.ExperienceType;
import com.evtetec.wdpro.photopass_plus.di.PhotoPassPlusUIComponentProvider;
import com.evtetec.wdpro.photopass_plus.models.CapturedMediaInfo;
import com.evtetec.wdpro.photopass_plus.models.PurchasedProduct;
import com.evtetec.wdpro.ticket_sales_base_lib.business.host_app.GuestGroup;

import java.io.Serializable;

/**
 * Starts the PhotoPass+ (Memory Maker) purchase and reads its outcome.
 * <p>
 * This app holds no native PhotoPass+ purchase screens, so the purchase opens the PhotoPass+ page
 * of the environment's mobile web site. That page hands no {@link PurchasedProduct} back, so
 * {@link #getPurchasedProduct(Intent)} reports no purchase for it and nothing is activated.
 */
public final class PhotoPassPlusLauncher extends SalesLauncher {

    /**
     * Result extra of a purchase flow holding its {@link PurchasedProduct}.
     */
    public static final String EXTRA_PURCHASED_PRODUCT = "photo_pass_plus_purchased_product";

    /**
     * The photo or video the purchase starts from; null for a purchase from the menu.
     */
    public CapturedMediaInfo mediaInfo;
    /**
     * Set when the guest already holds an active multi-day Memory Maker.
     */
    public boolean multiDayAlreadyPurchased;
    public ExperienceType experienceType = ExperienceType.UNDEFINED;
    public NavigationEntry<?> pullDownButtonNavigation;
    public NavigationEntry<?> linkTicketNavigation;
    public NavigationEntry<?> linkPhotosNavigation;

    private final Context context;

    public PhotoPassPlusLauncher(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * @return the product a purchase flow reported in its result, or null when the result holds
     * none
     */
    public static PurchasedProduct getPurchasedProduct(Intent data) {
        if (data == null) {
            return null;
        }
        final Serializable product = data.getSerializableExtra(EXTRA_PURCHASED_PRODUCT);
        return product instanceof PurchasedProduct ? (PurchasedProduct) product : null;
    }

    @Override
    public Class<? extends SalesActivity> getSalesClass(GuestGroup guestGroup) {
        throw new UnsupportedOperationException("PhotoPass+ has no native purchase screen in this app");
    }

    /**
     * @return an intent opening the PhotoPass+ page of the mobile web site
     */
    @Override
    public Intent getIntent() {
        final String url = ((PhotoPassPlusUIComponentProvider) context.getApplicationContext())
                .getPhotoPassUIComponent().getPhotoPassPlusEnvironment().getMobileWebPhotoPassPlusUrl();
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
