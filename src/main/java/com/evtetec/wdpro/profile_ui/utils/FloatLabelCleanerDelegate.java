package com.evtetec.wdpro.profile_ui.utils;

import com.evtetec.wdpro.support.input.AbstractFloatLabelTextField;
import com.evtetec.wdpro.support.util.ViewCleanerUtil;

/**
 * Clears what the user typed into a text field, without announcing the empty field as an error.
 */
public final class FloatLabelCleanerDelegate implements ViewCleanerUtil.CleanerDelegate<AbstractFloatLabelTextField> {

    @Override
    public void cleanView(AbstractFloatLabelTextField view) {
        view.clearWithoutAnnouncingAccessibilityError();
    }
}
