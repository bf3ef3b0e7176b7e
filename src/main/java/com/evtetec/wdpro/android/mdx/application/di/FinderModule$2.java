package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.models.park_hours.MDXAnnualPass;
import com.google.common.base.Function;

final class FinderModule$2 implements Function {

	final FinderModule finderModule;
    FinderModule$2(FinderModule finderModule) {
        this.finderModule = finderModule;       
    }

    /**
     * Only casts. Every element passed in must be an MDXAnnualPass, or a ClassCastException is
     * thrown.
     */
    public Object apply(Object obj) {
        return (MDXAnnualPass)obj;
    }

}
