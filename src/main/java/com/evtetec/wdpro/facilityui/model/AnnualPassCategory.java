package com.evtetec.wdpro.facilityui.model;

import com.evtetec.wdpro.facilityui.views.ParkHoursHeader;

/**
 * An annual pass type whose blockout dates can be shown on the blockout calendar. Each type names
 * itself and the blockout type it matches.
 *
 * @param <T> the type implementing it
 */
public interface AnnualPassCategory<T extends AnnualPassCategory<T>> extends ParkHoursHeader.Filter {
}
