package com.evtetec.wdpro.ref_unify_messaging;

/**
 * Implemented by the Application, which the messaging module's service and activities cast their
 * application context to for their component.
 */
public interface RefUnifyMessagingComponentProvider {

    RefUnifyMessagingComponent getRefUnifyMessagingComponent();
}
