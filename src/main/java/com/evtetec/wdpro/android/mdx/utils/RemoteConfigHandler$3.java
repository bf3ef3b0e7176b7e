package com.evtetec.wdpro.android.mdx.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evtetec.wdpro.aligator.Navigator;
import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.squareup.otto.Bus;

public final class RemoteConfigHandler$3 implements AlertDialogFragment.DialogListener {
  final Bus val$bus;
  final Context val$context;
  final Navigator val$navigator;

  public RemoteConfigHandler$3(Navigator navigator, Context context, Bus bus) {
    this.val$navigator = navigator;
    this.val$context = context;
    this.val$bus = bus;
  }

  @Override
  public void onDialogPositiveAnswer() {
    Intent intent = new Intent("android.intent.action.VIEW");
    intent.setData(Uri.parse("market://details?id=com.evtetec.mdx.wdw.google"));
    this.val$navigator.to(intent).navigate();
    if (this.val$context instanceof Activity) {
      ((Activity) this.val$context).finish();
    }
  }

  @Override
  public void onDialogNegativeAnswer() {
    RemoteConfigHandler remoteConfigHandler = new RemoteConfigHandler(this.val$context);
    MdxConfig mdxConfig = remoteConfigHandler.mMdxConfig;
    int mVersionCode = remoteConfigHandler.mVersionCode;
    SharedPreferenceUtility.putInt(mdxConfig.context, "min_app_version_soft_upgrade", mVersionCode);
    this.val$bus.post(new RemoteConfigHandler.OnUpgradeLaterEvent());
  }
}
