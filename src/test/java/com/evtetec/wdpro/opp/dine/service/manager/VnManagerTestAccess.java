package com.evtetec.wdpro.opp.dine.service.manager;

/**
 * Marks a VnManagerImpl as started, as the SDK's READY status does; the tests start the SDK from
 * its storage instead of an encrypted targets asset.
 */
public final class VnManagerTestAccess {

    private VnManagerTestAccess() {
    }

    public static VnManagerImpl started(VnManagerImpl vnManager) {
        vnManager.isInitialized = true;
        return vnManager;
    }

    /**
     * Unbinds the manager from the SDK singleton, which outlives the test, so that later tests
     * don't deliver their orders to it.
     */
    public static void unbind(VnManagerImpl vnManager) throws ReflectiveOperationException {
        java.lang.reflect.Field field = VnManagerImpl.class.getDeclaredField("fmDataFacadeListener");
        field.setAccessible(true);
        Object listener = field.get(vnManager);
        com.cynetor.vndisneywrapper.FMDataFacade facade = com.cynetor.vndisneywrapper.FMDataFacade.getInstance();
        if (listener != null && facade != null) {
            facade.removeListener((com.cynetor.vndisneywrapper.FMDataFacadeListener) listener);
        }
    }
}
