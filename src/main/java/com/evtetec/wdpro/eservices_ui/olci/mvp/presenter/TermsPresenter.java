/*
 * Holds the TermsModel supplied at injection and a public view field that callers assign; it has
 * no behavior of its own.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.presenter;

import com.evtetec.wdpro.eservices_ui.olci.mvp.model.TermsModel;
import com.evtetec.wdpro.eservices_ui.olci.mvp.view.TermsView;

import javax.inject.Inject;

public final class TermsPresenter {

    public TermsView view;

    public final TermsModel model;

    @Inject
    public TermsPresenter(TermsModel model) {
        this.model = model;
    }
}
