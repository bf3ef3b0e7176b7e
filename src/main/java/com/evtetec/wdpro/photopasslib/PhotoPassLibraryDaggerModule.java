package com.evtetec.wdpro.photopasslib;

/**
 * PhotoPass library module.
 */
final public class PhotoPassLibraryDaggerModule {


}
