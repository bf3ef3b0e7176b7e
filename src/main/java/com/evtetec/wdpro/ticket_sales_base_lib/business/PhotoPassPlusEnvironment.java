package com.evtetec.wdpro.ticket_sales_base_lib.business;

/**
 * The PhotoPass+ addresses of an environment, implemented by the host app's environment.
 */
public interface PhotoPassPlusEnvironment {

    /**
     * @return the mobile web page of PhotoPass+
     */
    String getMobileWebPhotoPassPlusUrl();
}
