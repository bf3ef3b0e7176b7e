package com.evtetec.wdpro.eservices_ui.olci.mvp.presenter;

import com.evtetec.wdpro.support.input.AbstractFloatLabelTextField;
import com.google.common.base.Predicate;

public final class EditAddressPresenter$1 implements Predicate {
    final EditAddressPresenter presenter;

    public EditAddressPresenter$1(final EditAddressPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Matches fields that are not valid, so filtering with it leaves only the fields still in
     * error.
     */
    @Override
    public final boolean apply(Object obj) {
        final AbstractFloatLabelTextField abstractFloatLabelTextField = (AbstractFloatLabelTextField)obj;
        return !abstractFloatLabelTextField.valid;
    }
}
