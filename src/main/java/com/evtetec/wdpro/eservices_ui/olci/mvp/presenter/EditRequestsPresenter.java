/*
 * Presenter for the edit-requests screen that only holds its injected model and a view field set
 * from outside; it has no behaviour of its own.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.presenter;

import com.evtetec.wdpro.eservices_ui.olci.mvp.model.EditRequestsModel;
import com.evtetec.wdpro.eservices_ui.olci.mvp.view.EditRequestsView;

import javax.inject.Inject;

public final class EditRequestsPresenter {

    @Inject
    EditRequestsPresenter(final EditRequestsModel model) {
        this.model = model;
    }

    public EditRequestsView view;

    public final EditRequestsModel model;
}
