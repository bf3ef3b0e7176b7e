package com.evtetec.wdpro.android.mdx.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.evtetec.wdpro.android.mdx.R;
import com.google.common.base.Preconditions;

/**
 * Various convenience methods for dealing with phone numbers.
 * 
 *
 */
public final class PhoneUtils {

  private static final String EMAIL_EXCEPTION_MSG = "Empty email address passed to EmailUtils";
  private static final String EXCEPTION_MSG = "Invalid phone number passed to PhoneUtils";

  /**
   * Make a phone call.
   * 
   * @param context
   *          An Activity or Context
   * @param telUri
   *          A tel: URI to dial
   * 
   * @throws {@link IllegalStateException} if the phone number is blank.
   * 
   */
  public static void call(Context context, String telUri) {
    // A null context or package manager throws NullPointerException here.
    Preconditions.checkNotNull(context);
    Preconditions.checkNotNull(context.getPackageManager());
    // A null or empty URI throws IllegalStateException.
    Preconditions.checkState(!TextUtils.isEmpty(telUri), EXCEPTION_MSG);

    // Without telephony no intent is sent, and the same toast as a failed dial is shown.
    boolean telephoneExists = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);

    if (telephoneExists) {
      // ACTION_DIAL opens the dialer with the number filled in. It does not place the call.
      Intent intent = new Intent(Intent.ACTION_DIAL);
      Uri phoneNumber = Uri.parse(telUri);
      intent.setData(phoneNumber);
      try {
        context.startActivity(intent);
      } catch (Exception e) {
        // There may not be a phone app installed on the device to handle the intent
        Toast.makeText(context, context.getString(R.string.phone_calls_not_supported), Toast.LENGTH_LONG).show();
      }
    } else {
      Toast.makeText(context, context.getString(R.string.phone_calls_not_supported), Toast.LENGTH_LONG).show();
    }
  }

}
