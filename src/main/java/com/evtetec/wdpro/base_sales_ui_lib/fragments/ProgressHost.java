package com.evtetec.wdpro.base_sales_ui_lib.fragments;

import android.support.v4.app.FragmentActivity;

/**
 * The screen a {@link ProgressHelper} shows its progress indicators in: a sales fragment of this
 * library or of the ticket sales UI library. A fragment implements the first two methods already.
 */
public interface ProgressHost {

    FragmentActivity getActivity();

    String getString(int resId);

    void showProgressDialogBlocking();

    void showProgressDialogBlocking(int messageResourceId);

    void hideProgressDialogBlocking();

    void showProgressLoaderBlocking(Integer messageResourceId);

    void hideProgressLoaderBlocking();

    void showProgressLoaderNonBlocking(Integer messageResourceId);

    void hideProgressLoaderNonBlocking();
}
