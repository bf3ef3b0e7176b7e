package com.evtetec.wdpro.profile_ui.mvp;

/**
 * A view that a presenter renders into.
 */
public interface BaseView {
}
