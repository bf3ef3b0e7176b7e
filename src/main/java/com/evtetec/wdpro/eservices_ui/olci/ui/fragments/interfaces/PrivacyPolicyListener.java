/*
 * Callback contract for asking a host to open a privacy-policy page at a given Uri.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.fragments.interfaces;

import android.net.Uri;

public interface PrivacyPolicyListener {

    void openPolicyPrivacyWebPage(Uri uri);
}
