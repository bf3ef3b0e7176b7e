package com.evtetec.wdpro.photopasslib.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.PhotoPassComponentProvider;
import com.evtetec.wdpro.photopasslib.ui.events.LowMemoryEvent;

import javax.inject.Inject;

/**
 * This class encapsulates the handling of low memory situations.
 */
public final class MemoryUtils {

    /**
     * This is a percentage of the heap ceiling that may still be claimed, not of currently free
     * memory.
     */
    private static final float LOW_MEMORY_THRESHOLD_PERCENT = 15f;
    
    Context applicationContext;

    @Inject
    public MemoryUtils(Context context) {
        applicationContext = context;
    }

    /**
     * Computes the available memory in the current application heap and decides in the application has a low memory
     * situation.
     * @return True if the amount of currently available free memory <= LOW_MEMORY_THRESHOLD_PERCENT% total memory for this app.
     */
    public static boolean isLowMemoryInAppHeap() {
        boolean result = false;
        long totalMemory = Runtime.getRuntime().maxMemory();
        long usedMemory = Runtime.getRuntime().totalMemory();
        float usedMemoryPercent = 100 * (1 - ((float) usedMemory / totalMemory));
        if (usedMemoryPercent <= LOW_MEMORY_THRESHOLD_PERCENT) {
            DLog.d("Before: Runtime.getRuntime().freeMemory[%s]", Runtime.getRuntime().freeMemory());
            // When low, finalization and GC are requested. True is returned whatever they free.
            System.runFinalization();
            Runtime.getRuntime().gc();
            System.gc();
            DLog.d("After: Runtime.getRuntime().freeMemory[%s]", Runtime.getRuntime().freeMemory());
            result = true;
        }
        DLog.d("isLowMemoryInAppHeap[%s]", result);
        return result;
    }

    /**
     * Broadcast event for low memory so subscribers can handle this situation.
     */
    public final void notifyLowMemoryEvent(){
        // Posting to the main looper delivers LowMemoryEvent to bus subscribers on the main
        // thread. The cast needs the context to implement PhotoPassComponentProvider.
        if(applicationContext != null){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ((PhotoPassComponentProvider)applicationContext).getPhotoPassComponent().getHostContext().bus.post(new LowMemoryEvent());
                }
            });
        }
    }
}
