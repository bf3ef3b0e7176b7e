package com.evtetec.wdpro.android.mdx.features.fastpass.commons;

/**
 * Callbacks for a confirm-to-return prompt: it opens, return is declined, or cancelling is
 * confirmed.
 */
public interface ConfirmToReturnActions {

  void onNoReturn();

  void onYesCancel();

  void onOpenConfirmToReturn();

}
