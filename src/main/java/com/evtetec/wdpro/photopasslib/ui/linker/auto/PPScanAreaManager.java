/*
 * Scan-area manager that keeps all inherited behaviour but never shows the scan-area overlay.
 */
package com.evtetec.wdpro.photopasslib.ui.linker.auto;

import com.evtetec.wdpro.scanner.zxing.client.managers.ScanAreaManagerImpl;

public final class PPScanAreaManager extends ScanAreaManagerImpl {

    @Override
    public final boolean showScanAreaOverlay() {
        return false;
    }
}
