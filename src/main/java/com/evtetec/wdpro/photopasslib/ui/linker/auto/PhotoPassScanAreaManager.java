package com.evtetec.wdpro.photopasslib.ui.linker.auto;

import com.evtetec.wdpro.scanner.zxing.client.managers.ScanAreaManagerImpl;

/**
 * Extended {@link ScanAreaManagerImpl} that turns off the scan area overlay.
 */

public final class PhotoPassScanAreaManager extends ScanAreaManagerImpl {
	/**
	 * Returning false hides the overlay the base manager would draw.
	 */
	@Override
	public boolean showScanAreaOverlay() {
		return false;
	}
}
