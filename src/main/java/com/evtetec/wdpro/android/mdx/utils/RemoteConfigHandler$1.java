package com.evtetec.wdpro.android.mdx.utils;

import android.content.Context;

import com.evtetec.wdpro.aligator.Navigator;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;

public final class RemoteConfigHandler$1 implements AlertDialogFragment.DialogListener {
  final Context val$context;
  final Navigator val$navigator;

  public RemoteConfigHandler$1(Context context, Navigator navigator) {
    this.val$context = context;
    this.val$navigator = navigator;
  }

  @Override
  public void onDialogPositiveAnswer() {
    RemoteConfigHandler.finalizeAllActivities("market://details?id=com.evtetec.mdx.wdw.google", this.val$context, this.val$navigator);
  }

  @Override
  public void onDialogNegativeAnswer() {
    RemoteConfigHandler.finalizeAllActivities(null, this.val$context, this.val$navigator);
  }
}
