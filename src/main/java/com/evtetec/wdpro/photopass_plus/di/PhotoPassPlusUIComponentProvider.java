package com.evtetec.wdpro.photopass_plus.di;

/**
 * Implemented by the host application, so the PhotoPass+ screens can reach their component.
 */
public interface PhotoPassPlusUIComponentProvider {

    PhotoPassPlusUIComponent getPhotoPassUIComponent();
}
