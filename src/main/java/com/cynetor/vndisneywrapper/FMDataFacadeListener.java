package com.cynetor.vndisneywrapper;

import com.cynetor.vnfmdata.facade.FMLogicDataListener;

/**
 * Listener for the order events of the FMDataFacade: orders added, updated, and the status of the
 * orders list. Every callback does nothing by default; subclasses override those they need.
 */
public class FMDataFacadeListener extends FMLogicDataListener {
}
