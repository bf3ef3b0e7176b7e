package com.evtetec.wdpro.android.mdx.photopass;

import android.content.Intent;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopass_plus.PhotoPassPlusLauncher;
import com.evtetec.wdpro.photopass_plus.models.PhotoPassProduct;
import com.evtetec.wdpro.photopass_plus.models.PurchasedProduct;
import com.evtetec.wdpro.photopasslib.ui.activities.PhotoPassMainActivity;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.BookingStatus;

final class PhotoPassModule$2 implements PhotoPassMainActivity.PurchasedProductActions {
    final PhotoPassModule photoPassModule;

    PhotoPassModule$2(PhotoPassModule photoPassModule) {
        this.photoPassModule = photoPassModule;
    }

    @Override
    public final String checkPurchasedProductsAndGetGuestMediaId(final Intent intent) {
        final PurchasedProduct product = PhotoPassPlusLauncher.getPurchasedProduct(intent);

        // A missing product, or any status other than BOOKED, returns the empty string, never
        // null.
        if (product != null && BookingStatus.BOOKED.equals(product.orderStatus)) {
            PhotoPassProduct photoPassProduct = product.photoPassProduct;
            DLog.d("Successfully purchased: %s", photoPassProduct.name());

            boolean isMemoryMaker = photoPassProduct == PhotoPassProduct.LEGACY_MEMORY_MAKER ||
                    photoPassProduct == PhotoPassProduct.ONE_DAY_MEMORY_MAKER ||
                    photoPassProduct == PhotoPassProduct.MULTI_DAY_MEMORY_MAKER;
            // Non-Memory-Maker products and ones without a guest media id also fall through to the
            // empty string. So the empty string means nothing to activate.
            if (isMemoryMaker && product.guestMediaId != null) {
                DLog.d("Activating %s for guest media id: %s", photoPassProduct.name(), product.guestMediaId);

                return product.guestMediaId;
            }
        }
        return "";
    }
}
