/*
 * Holds the settings for the plans screen: destination code, call-to-action list, section adapters
 * keyed by integer, a manager, a request-code provider and two resort flags. Callers fill the
 * public fields of the nested Builder and call build, which copies each field into a new instance.
 * Nothing is checked, so any field left unset stays null.
 */
package com.evtetec.wdpro.my_plans_ui;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.manager.MyPlansManager;
import com.evtetec.wdpro.my_plans_ui.navigation.MyPlansRequestCodeProvider;
import com.evtetec.wdpro.service.business.DestinationCode;
import com.evtetec.wdpro.support.views.CallToAction;

import java.util.List;
import java.util.Map;

public final class MyPlansConfiguration {

    public static final String MY_PLANS_ADAPTERS = "my_plans_adapters";

    public  DestinationCode destinationCode;
    public List<CallToAction> ctaList;
    public Map<Integer, DelegateAdapter> sectionAdapters;

    private MyPlansManager myPlansManager;
    private MyPlansRequestCodeProvider myPlansRequestCodeProvider;
    private Boolean resortOLCIEnabled;
    private Integer resortOLCIGate;

    /**
     * Private, so instances come only from Builder.build. The list and map are assigned by
     * reference, so later changes to the builder's collections show through in this object.
     */
    private MyPlansConfiguration(Builder builder) {
        this.destinationCode = builder.destinationCode;
        this.myPlansManager = builder.myPlansManager;
        this.myPlansRequestCodeProvider = builder.myPlansRequestCodeProvider;
        this.ctaList = builder.ctaList;
        this.sectionAdapters = builder.sectionAdapters;
        this.resortOLCIGate = builder.resortOLCIGate;
        this.resortOLCIEnabled = builder.resortOLCIEnabled;
    }

    public static final class Builder {

        public DestinationCode destinationCode;
        public MyPlansManager myPlansManager;
        public MyPlansRequestCodeProvider myPlansRequestCodeProvider;
        public List<CallToAction> ctaList;
        public Map<Integer, DelegateAdapter> sectionAdapters;
        public Boolean resortOLCIEnabled;
        public Integer resortOLCIGate;

        public MyPlansConfiguration build() {
            return new MyPlansConfiguration(this);
        }
    }
}
