package com.evtetec.wdpro.rate_app;

public final class R {
    public static final class string {
        public static final int rate_app_dialog_title = 2131231599;
        public static final int rate_app_message = 2131231600;
        public static final int rate_app_negative_btn = 2131231601;
        public static final int rate_app_neutral_btn = 2131231602;
        public static final int rate_app_positive_btn = 2131231603;
    }

}
