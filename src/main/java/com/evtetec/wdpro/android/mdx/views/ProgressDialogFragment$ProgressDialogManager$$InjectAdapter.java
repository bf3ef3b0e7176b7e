/*
 * Lets Dagger provide ProgressDialogManager. The constructor registers the provide and members
 * keys by class name with the singleton flag false, and get builds a new manager on each call.
 */
package com.evtetec.wdpro.android.mdx.views;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class ProgressDialogFragment$ProgressDialogManager$$InjectAdapter extends Binding<ProgressDialogFragment.ProgressDialogManager> implements Provider<ProgressDialogFragment.ProgressDialogManager> {

  public ProgressDialogFragment$ProgressDialogManager$$InjectAdapter() {
    super("com.evtetec.wdpro.android.mdx.views.ProgressDialogFragment$ProgressDialogManager", "members/com.evtetec.wdpro.android.mdx.views.ProgressDialogFragment$ProgressDialogManager", false, ProgressDialogFragment.ProgressDialogManager.class);
    }

  @Override
  public ProgressDialogFragment.ProgressDialogManager get() {
    ProgressDialogFragment.ProgressDialogManager result = new ProgressDialogFragment.ProgressDialogManager();
    return result;
  }

}
