/*
 * Date header row item. The end date starts equal to the start date and can be changed later
 * through setEndDate, while getViewType always returns the fixed constant 10012.
 */
package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;

public class DateHeaderViewType implements ViewType {

    public final String date;
    public String endDate;

    public DateHeaderViewType(String startDate) {
        this.date = startDate;
        this.endDate = startDate;
    }

    @Override
    public int getViewType() {
        return 10012;
    }

    public final String getDate() {
        return date;
    }

    public final String getEndDate() {
        return endDate;
    }

    public final void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
