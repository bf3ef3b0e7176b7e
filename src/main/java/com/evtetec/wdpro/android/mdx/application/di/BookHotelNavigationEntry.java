/*
 * Builds the navigation entry for the book-hotel call to action. On each call it chooses between a
 * call dialog and a dismissable error banner, based on whether the device reports telephony. Both
 * branches return a dialog-fragment navigation entry, so the caller shows the result the same way
 * in either case.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;
import android.content.pm.PackageManager;

import com.evtetec.wdpro.aligator.DialogFragmentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.my_plans_ui.ui.view.BookHotelCTA;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.CallDialogFragment;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;

final class BookHotelNavigationEntry implements BookHotelCTA.BookHotelCTANavigationEntry {
            private final Context context;

            BookHotelNavigationEntry(Context context) {
                this.context = context;
            }

            @Override
            public NavigationEntry getNavigationEntry() {
                // The same tag is given to the banner and to its navigation entry, so both name
                // one dialog instance.
                String dialogTag = "PHONE_DIALER_MISSING";
                // Devices that can't place calls get an error banner instead of the call dialog.
                if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                    // The one number string serves as the dialog's visible message and as the
                    // number to dial; the title is set to null explicitly.
                    String phoneNumber = context.getResources().getString(R.string.book_hotel_phone_number);
                    CallDialogFragment.Builder rmdbBuilder = new CallDialogFragment.Builder();
                    rmdbBuilder.message = phoneNumber;
                    rmdbBuilder.phoneNumber = phoneNumber;
                    rmdbBuilder.title = null;
                    CallDialogFragment rmdb = rmdbBuilder.build();
                    return new DialogFragmentNavigationEntry.Builder(rmdb).build();
                } else {
                    Banner.Builder account_banner = Banner.from(context.getString(R.string.common_not_supported), dialogTag);
                    // The banner is cancelable, so the user can dismiss it without acting on it.
                    account_banner.isCancelable = true;
                    DialogFragmentNavigationEntry.Builder entryBuilder = new DialogFragmentNavigationEntry.Builder(ErrorBannerFragment.getInstance(account_banner));
                    entryBuilder.tag = dialogTag;
                    return entryBuilder.build();
                }
            }
        }
