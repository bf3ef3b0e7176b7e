/*
 * Legal copy screen whose text travels in the fragment arguments. newInstance stores the text next
 * to the keys the base class reads in onCreate. getLegalText reads it back each time the base
 * renders, saves or shares.
 */
package com.evtetec.wdpro.ap_commerce_checkout.fragments;

import android.os.Bundle;

import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.TicketOrderForm;

/**
 * Legal copy screen of a text handed in as a string.
 */
public class StringLegalCopyFragment extends SalesLegalCopyBaseFragment {

    private static final String KEY_LEGAL_TEXT = "key_legal_copy_legal_text";

    public static StringLegalCopyFragment newInstance(String title, String legalText, TicketOrderForm ticketOrderForm,
                                                      boolean showSaveAndShareButtons) {
        StringLegalCopyFragment fragment = new StringLegalCopyFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_LEGAL_TEXT, legalText);
        // A null order form is allowed; the saved file name then carries no form id.
        args.putSerializable(KEY_ORDER_FORM, ticketOrderForm);
        args.putBoolean(KEY_SHOW_SAVE_AND_SHARE, showSaveAndShareButtons);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getLegalText() {
        return getArguments().getString(KEY_LEGAL_TEXT);
    }
}
