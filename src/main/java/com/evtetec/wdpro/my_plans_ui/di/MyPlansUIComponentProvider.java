package com.evtetec.wdpro.my_plans_ui.di;

/**
 * Implemented by the Application, so My Plans screens can reach their component through
 * getApplication().
 */
public interface MyPlansUIComponentProvider {

    MyPlansComponent getMyPlansComponent();
}
