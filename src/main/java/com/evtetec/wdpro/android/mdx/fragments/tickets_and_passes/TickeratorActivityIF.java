/*
 * Contract for the activity that hosts the ticket fragments. It offers boolean queries such as
 * isFromFGE and isFromPhotoPass, and getter/setter pairs for the order, session, manual-entry,
 * will-call and alt-scan-screen state. It also exposes the TicketNavigationIF used to move between
 * screens. Fragments share this state only through these calls.
 */
package com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes;

import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassOrder;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassSession;

public interface TickeratorActivityIF {
	public void showLinkYourPass();
	public boolean isFromMemoryMakerLink();
	public void setTicketOrder(TicketPassOrder ticketOrder);
	public String getXid();
	public boolean isFromFGE();
	public boolean isFromPhotoPass();
	/**
	 * This setter takes no argument, so through this interface the flag can be set but never
	 * cleared.
	 */
	public void setFgeShownYet();
	public boolean isFgeShownYet();
	public boolean isAltScanScreen();
	public void setAltScanScreen(boolean isAltScanScreen);
	public boolean isAddNewGuest ();
	public boolean isWillCall ();
	public void setWillCall(boolean isWillCall);
	public TicketNavigationIF getTicketNavigationIF();
	public TicketPassOrder getTicketOrder();
    public void clearTicketOrder();
    public boolean isManualEntry();
    /**
     * This takes a boxed Boolean while isManualEntry returns a primitive, so each implementation
     * decides what a null argument means.
     */
    public void setManualEntry(Boolean isManualEntry);
    public void setTicketSession(TicketPassSession ticketSession);
    public TicketPassSession getTicketSession();


}
