package com.evtetec.wdpro.photopasslib;

/**
 * Implemented by the host application, so the PhotoPass screens and helpers can reach the
 * PhotoPass graph from any Context's application.
 */
public interface PhotoPassComponentProvider {

    /**
     * @return the component that injects the PhotoPass screens and hands out PhotoPass objects
     */
    PhotoPassComponent getPhotoPassComponent();
}
