package com.evtetec.wdpro.opp.dine.common;

/**
 * Marker interface for the views managed by a {@link MvpPresenter}.
 */
public interface MvpView {
}
