package com.evtetec.wdpro.photopass_plus.urls;

/**
 * The PhotoPass+ addresses of an environment; the same contract as the sales library's
 * {@link com.evtetec.wdpro.ticket_sales_base_lib.business.PhotoPassPlusEnvironment}, which the
 * host's PhotoPass+ binding casts its environment to.
 */
public interface PhotoPassPlusEnvironment extends com.evtetec.wdpro.ticket_sales_base_lib.business.PhotoPassPlusEnvironment {

    /**
     * @return the mobile web page of PhotoPass+
     */
    String getMobileWebPhotoPassPlusUrl();
}
