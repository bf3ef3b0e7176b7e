package com.evtetec.wdpro.eservices_ui.resort.ui.fragments.listeners;

/**
 * Listener interface to notify parent view about the loading progressbar state.
 */
public interface OnLoaderChangeListener {

   void showLoading();

   /**
    * Counterpart of showLoading; hides the progress indicator it displayed.
    */
   void dismissLoading();

}
