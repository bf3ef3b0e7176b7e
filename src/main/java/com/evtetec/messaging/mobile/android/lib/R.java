package com.evtetec.messaging.mobile.android.lib;

public final class R {
    public static final class attr {
        public static final int circleCrop = 2130772327;
        public static final int imageAspectRatio = 2130772326;
        public static final int imageAspectRatioAdjust = 2130772325;
    }

    public static final class color {
        public static final int darkGrey = 2131689595;
        public static final int grey = 2131689679;
        public static final int lightGrey = 2131689723;
    }

    public static final class dimen {
        public static final int fLarge = 2131296732;
        public static final int fMid = 2131296733;
        public static final int fSmall = 2131296734;
        public static final int fSmaller = 2131296735;
        public static final int imageSize = 2131296998;
        public static final int inboxIndentImage = 2131297001;
        public static final int mLarge = 2131297042;
        public static final int mMid = 2131297043;
        public static final int mSmall = 2131297044;
        public static final int pLarge = 2131297196;
        public static final int pMid = 2131297197;
        public static final int pSmall = 2131297198;
        public static final int pSmaller = 2131297199;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837783;
        public static final int envelopeclose;
        public static final int envelopeopen;
        public static final int focused = 2130839147;
        public static final int ic_action_delete = 2130838050;
        public static final int ic_action_read = 2130838051;
        public static final int ic_action_unread = 2130838052;
        public static final int ic_notification;
        public static final int inbox = 2130838565;
        public static final int messageselected;
        public static final int selected = 2130839154;

        static {
            envelopeclose = 2130837945;
            envelopeopen = 2130837946;
            ic_notification = 2130838346;
            messageselected = 2130838731;
        }
    }

    public static final class id {
        public static final int adjust_height = 2131755159;
        public static final int adjust_width = 2131755160;
        public static final int busyIndicator = 2131755709;
        public static final int buttonFt = 2131755437;
        public static final int dateTextView;
        public static final int delete;
        public static final int emptyIndicator = 2131755710;
        public static final int fromTextView;
        public static final int icon;
        public static final int markAsRead;
        public static final int markAsUnread;
        public static final int noInboxDomain = 2131757300;
        public static final int noResults = 2131757301;
        public static final int none = 2131755103;
        public static final int progressBar;
        public static final int progressBarLoadingMore = 2131757568;
        public static final int subjectTextView;
        public static final int switchBuList;
        public static final int textViewBuList;
        public static final int textViewFooter = 2131757567;
        public static final int webview;

        static {
            dateTextView = 2131757715;
            delete = 2131758149;
            fromTextView = 2131757714;
            icon = 2131755193;
            markAsRead = 2131758151;
            markAsUnread = 2131758150;
            progressBar = 2131755259;
            subjectTextView = 2131757716;
            switchBuList = 2131757677;
            textViewBuList = 2131757676;
            webview = 2131755260;
        }
    }

    public static final class integer {
        public static final int google_play_services_version = 2131623994;
    }

    public static final class layout {
        public static final int activity_inbox_message_detail;
        public static final int button_footer = 2130903133;
        public static final int empty_list = 2130903245;
        public static final int no_inbox_domain_header = 2130903734;
        public static final int no_lists_header = 2130903736;
        public static final int progressbar_footer;
        public static final int row_bu_list;
        public static final int row_inbox_header;

        static {
            activity_inbox_message_detail = 2130903078;
            progressbar_footer = 2130903840;
            row_bu_list = 2130903886;
            row_inbox_header = 2130903897;
        }
    }

    public static final class menu {
        public static final int inbox;

        static {
            inbox = 2131820545;
        }
    }

    public static final class string {
        public static final int action_settings = 2131231380;
        public static final int addressTxt = 2131231936;
        public static final int analyticsEnabled;
        public static final int analyticsUpdateSeconds;
        public static final int appId;
        public static final int app_name = 2131231080;
        public static final int autoGuestEnabled;
        public static final int bu;
        public static final int buListName = 2131232192;
        public static final int common_google_play_services_enable_button = 2131230739;
        public static final int common_google_play_services_enable_text = 2131230740;
        public static final int common_google_play_services_enable_title = 2131230741;
        public static final int common_google_play_services_install_button = 2131230742;
        public static final int common_google_play_services_install_title = 2131230744;
        public static final int common_google_play_services_notification_ticker = 2131230745;
        public static final int common_google_play_services_unknown_issue = 2131230746;
        public static final int common_google_play_services_unsupported_text = 2131230747;
        public static final int common_google_play_services_update_button = 2131230748;
        public static final int common_google_play_services_update_text = 2131230749;
        public static final int common_google_play_services_update_title = 2131230750;
        public static final int common_open_on_phone = 2131230753;
        public static final int common_signin_button_text = 2131230754;
        public static final int common_signin_button_text_long = 2131230755;
        public static final int defaultBuListPageSize;
        public static final int defaultInboxListPageSize;
        public static final int deleteTitle = 2131232600;
        public static final int delete_confirmation_dialog_message;
        public static final int delete_confirmation_dialog_negative_bttn;
        public static final int delete_confirmation_dialog_positive_btt;
        public static final int delete_confirmation_dialog_title;
        public static final int enabledTxt = 2131233018;
        public static final int error_delete;
        public static final int error_dialog_negative_bttn;
        public static final int error_dialog_title;
        public static final int error_markAs;
        public static final int error_no_gcm_id_defined = 2131233055;
        public static final int error_no_inbox_domain_defined = 2131233056;
        public static final int gcmSenderId;
        public static final int hello_world = 2131233849;
        public static final int inDev;
        public static final int inProduction;
        public static final int inStage;
        public static final int inboxId;
        public static final int inbox_multichoice_confirmation_msg;
        public static final int inbox_multichoice_delete_confirmation_title;
        public static final int inbox_multichoice_negative_bttn;
        public static final int inbox_multichoice_selected;
        public static final int inbox_multichoice_selected_positive_bttn;
        public static final int locationObfuscationMeters;
        public static final int locationServicesEnabled;
        public static final int logLevel;
        public static final int markAsTitle = 2131234104;
        public static final int noSubscriptions = 2131234342;
        public static final int no_results = 2131234347;
        public static final int notificationTitle;
        public static final int please_wait_text;
        public static final int subscriptionsTxt = 2131235379;
        public static final int title_activity_inbox_item_detail = 2131235666;
        public static final int waitTxt = 2131235783;

        static {
            analyticsEnabled = 2131231968;
            analyticsUpdateSeconds = 2131231969;
            appId = 2131232061;
            autoGuestEnabled = 2131232090;
            bu = 2131232191;
            defaultBuListPageSize = 2131232595;
            defaultInboxListPageSize = 2131232596;
            delete_confirmation_dialog_message = 2131232602;
            delete_confirmation_dialog_negative_bttn = 2131232603;
            delete_confirmation_dialog_positive_btt = 2131232604;
            delete_confirmation_dialog_title = 2131232605;
            error_delete = 2131233042;
            error_dialog_negative_bttn = 2131233043;
            error_dialog_title = 2131233044;
            error_markAs = 2131233051;
            gcmSenderId = 2131233794;
            inDev = 2131233902;
            inProduction = 2131233903;
            inStage = 2131233904;
            inboxId = 2131233905;
            inbox_multichoice_confirmation_msg = 2131233906;
            inbox_multichoice_delete_confirmation_title = 2131233907;
            inbox_multichoice_negative_bttn = 2131233908;
            inbox_multichoice_selected = 2131233909;
            inbox_multichoice_selected_positive_bttn = 2131233910;
            locationObfuscationMeters = 2131234019;
            locationServicesEnabled = 2131234020;
            logLevel = 2131234022;
            notificationTitle = 2131234381;
            please_wait_text = 2131234811;
        }
    }

    public static final class style {
        public static final int AppTheme = 2131493060;
        public static final int InboxDetailsTheme;
        public static final int date = 2131493840;
        public static final int greyDivider = 2131493877;
        public static final int image = 2131493881;
        public static final int inboxLabel = 2131493882;
        public static final int inboxSmallLabel = 2131493883;
        public static final int label = 2131493884;
        public static final int smallLabel = 2131493975;

        static {
            InboxDetailsTheme = 2131493452;
        }
    }

    public static final class styleable {
        public static final int[] LoadingImageView = {2130772325, 2130772326, 2130772327};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    }

}
