/*
 * Connects the PhotoPass library's cached-media provider to this app: when asked to show the
 * gallery it opens the app's PhotoPass main activity, and it re-declares the login and logout
 * event handlers with @Subscribe on this class while the handling itself stays in the superclass.
 */
package com.evtetec.wdpro.android.mdx.photopass;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.photopasslib.authentication.PhotoPassLoginEvent;
import com.evtetec.wdpro.photopasslib.authentication.PhotoPassLogoutEvent;
import com.evtetec.wdpro.photopasslib.host.PPLastCachedMediaProviderImpl;
import com.evtetec.wdpro.photopasslib.image.ImageProvider;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

/**
 * Class that represents an MDX PhotoPass appScope instance that contains the last media gotten
 * ready to cache
 */
public final class MdxPhotoPassCachedMediaProvider extends PPLastCachedMediaProviderImpl {

  public MdxPhotoPassCachedMediaProvider(final Context appContext, final ImageProvider imageProvider, final Bus bus) {
    super(appContext, imageProvider, bus);
  }

  @Override
  protected final void launchPhotoPassGallery(Context context) {
    // The intent comes from MdxPhotoPassMainActivity and is started with whichever context the
    // caller supplies.
    final Intent intent = MdxPhotoPassMainActivity.intentToLaunch(context);
    context.startActivity(intent);
  }

  @Override
  @Subscribe
  public final void onLogIn(PhotoPassLoginEvent loginEvent) {
    super.onLogIn(loginEvent);
  }

  @Override
  @Subscribe
  public final void onLogOut(PhotoPassLogoutEvent logoutEvent) {
    super.onLogOut(logoutEvent);
  }
}
