package com.evtetec.wdpro.base_sales_ui_lib.fragments;

/**
 * How a running task's progress is shown: a loader over the screen that blocks it or not, a
 * blocking dialog, or the action bar's indicator.
 */
public enum ProgressDisplayType {
    USE_PROGRESS_LOADER_BLOCKING,
    USE_PROGRESS_LOADER_NON_BLOCKING,
    USE_PROGRESS_DIALOG_BLOCKING,
    USE_PROGRESS_ACTION_BAR_NON_BLOCKING
}
