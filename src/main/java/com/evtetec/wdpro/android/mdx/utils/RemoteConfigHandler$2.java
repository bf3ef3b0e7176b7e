package com.evtetec.wdpro.android.mdx.utils;

import android.content.Context;

import com.evtetec.wdpro.aligator.Navigator;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;

public final class RemoteConfigHandler$2 implements AlertDialogFragment.DialogListener {
  final Context val$context;
  final Navigator val$navigator;

  public RemoteConfigHandler$2(Context context, Navigator navigator) {
    this.val$context = context;
    this.val$navigator = navigator;
  }

  @Override
  public void onDialogPositiveAnswer() {
    RemoteConfigHandler.finalizeAllActivities(this.val$context.getString(2131231880), this.val$context, this.val$navigator);
  }

  @Override
  public void onDialogNegativeAnswer() {
    RemoteConfigHandler.finalizeAllActivities(null, this.val$context, this.val$navigator);
  }
}
