package com.ixlefen.game.unionsdk;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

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
        private drawable() {
        }

        public static final int bg_blue_r5 = 2131165273;
        public static final int bg_f5f5f5_tr_r20 = 2131165274;
        public static final int bg_grey_r50 = 2131165275;
        public static final int bg_r5_black_w2 = 2131165276;
        public static final int bg_r5_blue_w2 = 2131165277;
        public static final int bg_white_r5 = 2131165278;
    }

    public static final class id {
        private id() {
        }

        public static final int bt_sure = 2131230810;
        public static final int cyw_webview = 2131230850;
        public static final int iv_back = 2131230972;
        public static final int iv_close = 2131230973;
        public static final int ivSplash = 2131230971;
        public static final int tv_alert_text = 2131231252;
        public static final int tv_line_text = 2131231262;
        public static final int tv_title = 2131231269;
        public static final int web_box = 2131231286;
        public static final int yw_splash_iv = 2131231307;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_channel_splash = 2131427356;
        public static final int activity_web_view = 2131427360;
        public static final int dialog_cs_webview = 2131427377;
        public static final int dialog_indulge = 2131427378;
        public static final int layout_web_view = 2131427393;
        public static final int yw_splash_layout = 2131427491;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int sdk_close = 2131492880;
        public static final int web_back = 2131492881;
        public static final int web_close = 2131492882;
        public static final int yw_splash = 2131492883;
    }
}
