package com.evtetec.wdpro.eservices_ui.resort.ui.fragments.listeners;

/**
 * Listener interface for displaying or hiding the fail load screen.
 */
public interface OnErrorListener {

   /**
    * The flags let a caller omit the retry action and skip analytics tracking.
    */
   void showErrorScreen(boolean showRetryCTA, boolean shouldAnalyticsBeTracked);

   void hideErrorScreen();

}
