/*
 * Declares a single accessor through which callers obtain the menu presenter.
 */
package com.evtetec.wdpro.opp.dine.menu.di;

import com.evtetec.wdpro.opp.dine.menu.MenuPresenter;

public interface MenuSubComponent {
    MenuPresenter getMenuPresenter();
}
