/*
 * A model that only stores an injected ParsingUtils and adds no methods to OlciModel.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.model;

import com.evtetec.wdpro.eservices_ui.olci.utils.ParsingUtils;

import javax.inject.Inject;

public final class TermsModel extends OlciModel {
  private final ParsingUtils parsingUtils;

  @Inject
  public TermsModel(final ParsingUtils parsingUtils) {
    this.parsingUtils = parsingUtils;
  }
}
