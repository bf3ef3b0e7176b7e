/*
 * Base contract for a commerce data manager: blockout calendar access, fetch access, and an
 * initialize step that takes a Bundle.
 */
package com.evtetec.wdpro.apcommerce.ui.managers;

import android.os.Bundle;

import com.evtetec.wdpro.apcommerce.ui.managers.accessors.BlockoutCalendarDataAccessor;
import com.evtetec.wdpro.apcommerce.ui.managers.accessors.FetchDataAccessor;

public interface APCommerceBaseDataManager extends BlockoutCalendarDataAccessor, FetchDataAccessor {
  void initialize(Bundle bundle);
}
