/*
 * Declares what a host offers sales fragments: opening a sales-down screen for a reason and flow
 * type, controlling the title and pull-down button, and supplying message formatters and alert
 * builders.
 */
package com.evtetec.wdpro.base_sales_ui_lib.fragments;

import android.view.View;

import com.evtetec.wdpro.base_sales_ui_lib.PurchaseFlowType;
import com.evtetec.wdpro.base_sales_ui_lib.checkout.errors.Formatters;
import com.evtetec.wdpro.base_sales_ui_lib.message_controller.MessageControllerBuilder;

public interface CommonFragmentActions {

    void showSalesDownScreen(SalesBaseFragment.DownScreenReasons downScreenReason, PurchaseFlowType purchaseFlowType);

    void setPullDownButtonEnabled(boolean enabled);

    Formatters getMessageFormatter();

    void setTitle(CharSequence title, View view);

    MessageControllerBuilder getMessageControllerBuilder();
}
