/*
 * Callbacks the host activity must provide; SalesBaseFragment casts its activity to this in
 * onAttach and uses it for titles, message formatting, alert builders and the pull-down button.
 */
package com.evtetec.wdpro.ticket_sales_ui.fragments;

import android.view.View;

import com.evtetec.wdpro.ticket_sales_ui.checkout.errors.Formatters;
import com.evtetec.wdpro.ticket_sales_ui.message_controller.MessageControllerBuilder;

public interface CommonFragmentActions {

    void showSalesDownScreen(BaseSelectionFragment.DownScreenReasons downScreenReason);

    void setPullDownButtonEnabled(boolean enabled);

    Formatters getMessageFormatter();

    void setTitle(CharSequence title, View view);

    MessageControllerBuilder getMessageControllerBuilder();
}
