package com.evtetec.wdpro.photopasslib.ui.view;

/**
 * to be implemented by some class that can provide views that can be used in this lib.
 *
 */
public interface ViewFactoryProvider {

  /**
   * Returns the factory for MagicBand link views used by this library.
   */
  MagicBandLinkViewFactory getMagicBandLinkViewFactory();
  
}
