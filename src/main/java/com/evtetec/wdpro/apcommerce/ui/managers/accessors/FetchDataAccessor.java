/*
 * Single data-loading call, marked with the UIEvent annotation, that returns a ResponseEvent.
 */
package com.evtetec.wdpro.apcommerce.ui.managers.accessors;

import com.evtetec.wdpro.apcommerce.ui.managers.ResponseEvent;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;

public interface FetchDataAccessor {
    @UIEvent
    ResponseEvent fetchData();
}
