/*
 * Gives callers access to the screen's SnowballHeader without knowing the concrete activity.
 */
package com.evtetec.wdpro.my_plans_ui.ui;

import com.evtetec.wdpro.support.widget.SnowballHeader;

public interface SnowballHeaderProvider {

    SnowballHeader getSnowballHeader();
}
