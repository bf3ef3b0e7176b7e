/*
 * Supplies the library's default link view factory, creating a new instance on every call.
 */
package com.evtetec.wdpro.android.mdx.photopass;

import com.evtetec.wdpro.photopasslib.ui.view.MagicBandLinkViewFactory;
import com.evtetec.wdpro.photopasslib.ui.view.ViewFactoryProvider;

public final class MdxViewFactoryProvider implements ViewFactoryProvider {
  @Override
  public final MagicBandLinkViewFactory getMagicBandLinkViewFactory() {
    return new MagicBandLinkViewFactory.DefaultMagicBandLinkViewFactory();
  }
}
