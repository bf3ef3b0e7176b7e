package com.evtetec.wdpro.parklib;

/**
 * For each application that used the MdxParkLibComponent as a dependency, it needs to provide it
 */

@Deprecated
public interface MdxParkLibComponentProvider {

  /**
   * AboutActivity casts its Application to this type, so the application must implement it.
   */
  MdxParkLibComponent getMdxParkLibComponent();

}
