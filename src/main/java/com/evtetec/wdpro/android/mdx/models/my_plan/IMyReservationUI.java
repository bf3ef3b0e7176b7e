package com.evtetec.wdpro.android.mdx.models.my_plan;

/**
 * Lets list rows tell section headers apart from model entries.
 */
public interface IMyReservationUI {

    /**
     * @return If this instance is header or model
     */
    public boolean isHeader();
}
