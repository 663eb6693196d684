package com.zalvaro.doupo.bt2aiqu;

public final class R {
    private R() {}
    public static final class color {
        private color() {}
        public static final int bg_white = 2131034145;
        public static final int black = 2131034146;
        public static final int bt_bg = 2131034153;
        public static final int bt_blue = 2131034154;
        public static final int bt_text = 2131034155;
        public static final int clear_text = 2131034163;
        public static final int tv_red = 2131034728;
        public static final int tv_yellow = 2131034729;
        public static final int white = 2131034730;
    }
    public static final class drawable {
        private drawable() {}
        public static final int app_icon = 2131165270;
        public static final int bg_blue_r5 = 2131165273;
        public static final int bg_f5f5f5_tr_r20 = 2131165274;
        public static final int bg_grey_r50 = 2131165275;
        public static final int bg_r5_black_w2 = 2131165276;
        public static final int bg_r5_blue_w2 = 2131165277;
        public static final int bg_white_r5 = 2131165278;
        public static final int xsdk_bg_dialog_title = 2131165440;
        public static final int xsdk_bg_dialog_white = 2131165441;
        public static final int xsdk_button_border = 2131165442;
        public static final int xsdk_button_border2 = 2131165443;
        public static final int xsdk_button_border_normal = 2131165444;
        public static final int xsdk_button_border_normal2 = 2131165445;
        public static final int xsdk_button_border_pressed = 2131165446;
        public static final int xsdk_button_border_pressed2 = 2131165447;
        public static final int xsdk_button_cancel_bg = 2131165448;
        public static final int xsdk_button_confirm_bg = 2131165449;
        public static final int xsdk_button_positive = 2131165450;
        public static final int xsdk_button_positive2 = 2131165451;
        public static final int xsdk_button_positive_normal = 2131165452;
        public static final int xsdk_button_positive_normal2 = 2131165453;
        public static final int xsdk_button_positive_pressed = 2131165454;
        public static final int xsdk_button_positive_pressed2 = 2131165455;
        public static final int xsdk_dialog_white_bg = 2131165456;
    }
    public static final class id {
        private id() {}
        public static final int agree_btn = 2131230788;
        public static final int bt_sure = 2131230810;
        public static final int closeBtn = 2131230835;
        public static final int cyw_webview = 2131230850;
        public static final int fyagreedlg_content = 2131230909;
        public static final int ivSplash = 2131230971;
        public static final int iv_back = 2131230972;
        public static final int iv_close = 2131230973;
        public static final int noagree_btn = 2131231060;
        public static final int tv_alert_text = 2131231252;
        public static final int tv_line_text = 2131231262;
        public static final int tv_title = 2131231269;
        public static final int unitySurfaceView = 2131231272;
        public static final int web_box = 2131231286;
        public static final int webviewId = 2131231288;
        public static final int xsdk_download_cancel = 2131231297;
        public static final int xsdk_download_confirm = 2131231298;
        public static final int xsdk_download_desc = 2131231299;
        public static final int xsdk_download_progress = 2131231300;
        public static final int xsdk_download_progressbar = 2131231301;
        public static final int xsdk_download_title = 2131231302;
        public static final int yw_splash_iv = 2131231307;
    }
    public static final class layout {
        private layout() {}
        public static final int activity_web_view = 2131427360;
        public static final int dialog_cs_webview = 2131427377;
        public static final int dialog_indulge = 2131427378;
        public static final int layout_web_view = 2131427393;
        public static final int webview_layer = 2131427488;
        public static final int xsdk_download_dialog = 2131427489;
        public static final int xsdk_privacy_agreement = 2131427490;
    }
    public static final class mipmap {
        private mipmap() {}
        public static final int app_icon = 2131492864;
        public static final int app_icon_round = 2131492865;
        public static final int ic_launcher_background = 2131492867;
        public static final int ic_launcher_foreground = 2131492868;
        public static final int sdk_close = 2131492880;
        public static final int web_back = 2131492881;
        public static final int web_close = 2131492882;
    }
    public static final class string {
        private string() {}
        public static final int FreeformWindowOrientation_landscape = 2131623936;
        public static final int FreeformWindowOrientation_portrait = 2131623937;
        public static final int FreeformWindowSize_maximize = 2131623938;
        public static final int FreeformWindowSize_phone = 2131623939;
        public static final int FreeformWindowSize_tablet = 2131623940;
        public static final int agree_xsdk_cancel_btn = 2131623968;
        public static final int agree_xsdk_desc1 = 2131623969;
        public static final int agree_xsdk_lbl1 = 2131623970;
        public static final int agree_xsdk_lbl2 = 2131623971;
        public static final int agree_xsdk_ok_btn = 2131623972;
        public static final int agree_xsdk_private_btn = 2131623973;
        public static final int agree_xsdk_title = 2131623974;
        public static final int agree_xsdk_user_btn = 2131623975;
        public static final int app_name = 2131623977;
        public static final int buildinKey = 2131623981;
        public static final int exo_download_completed = 2131623988;
        public static final int exo_download_description = 2131623989;
        public static final int exo_download_downloading = 2131623990;
        public static final int exo_download_failed = 2131623991;
        public static final int exo_download_notification_channel_name = 2131623992;
        public static final int exo_download_paused = 2131623993;
        public static final int exo_download_paused_for_network = 2131623994;
        public static final int exo_download_paused_for_wifi = 2131623995;
        public static final int exo_download_removing = 2131623996;
        public static final int fybuglytype = 2131624000;
        public static final int fygameCdn = 2131624001;
        public static final int fygameId = 2131624002;
        public static final int game_view_content_description = 2131624003;
        public static final int sdk_loadingpage = 2131624198;
        public static final int sdk_loginpage = 2131624199;
        public static final int sdk_splashscreen = 2131624200;
    }
    public static final class style {
        private style() {}
        public static final int BaseUnityTheme = 2131689741;
        public static final int UnityThemeSelector = 2131690179;
        public static final int UnityThemeSelector_Translucent = 2131690180;
        public static final int fygame_button = 2131690535;
        public static final int fygame_button_border = 2131690531;
        public static final int fygame_button_border2 = 2131690532;
        public static final int fygame_button_positive = 2131690533;
        public static final int fygame_button_positive2 = 2131690534;
        public static final int xsdk_button = 2131690545;
        public static final int xsdk_button_cancel = 2131690546;
        public static final int xsdk_button_confirm = 2131690547;
    }
    public static final class xml {
        private xml() {}
        public static final int backup_rules = 2131820544;
        public static final int data_extraction_rules = 2131820545;
        public static final int network_security_config = 2131820546;
        public static final int xsdk_download_provider_paths = 2131820552;
    }
}
