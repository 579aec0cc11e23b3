package com.welsalia.comm;

public final class R {

    public static final class attr {
        public static final int center_text = 2130968780;
        public static final int center_textcolor = 2130968781;
        public static final int head_back = 2130969100;
        public static final int left_image = 2130969356;
        public static final int pstsDividerColor = 2130969538;
        public static final int pstsDividerPadding = 2130969539;
        public static final int pstsIndicatorColor = 2130969540;
        public static final int pstsIndicatorHeight = 2130969541;
        public static final int pstsScrollOffset = 2130969542;
        public static final int pstsShouldExpand = 2130969543;
        public static final int pstsTabBackground = 2130969544;
        public static final int pstsTabPaddingLeftRight = 2130969545;
        public static final int pstsTextAllCaps = 2130969546;
        public static final int pstsUnderlineColor = 2130969547;
        public static final int pstsUnderlineHeight = 2130969548;
        public static final int right_image = 2130969961;
        public static final int right_text = 2130969962;
        public static final int selectedTabTextColor = 2130969978;
        public static final int unSelectedTabTextColor = 2130970220;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 2131099728;
        public static final int colorAccent = 2131099761;
        public static final int colorPrimary = 2131099762;
        public static final int colorPrimaryDark = 2131099763;
        public static final int mainColor = 2131100171;
        public static final int purple_200 = 2131100338;
        public static final int purple_500 = 2131100339;
        public static final int purple_700 = 2131100340;
        public static final int teal_200 = 2131100397;
        public static final int teal_700 = 2131100398;
        public static final int white = 2131100419;

        private color() {
        }
    }

    public static final class dimen {
        public static final int statusbar_padding = 2131166039;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int btn_pricacy_policy_enter_bg = 2131230958;
        public static final int edit_dialog_edittext_bg = 2131230970;
        public static final int feed_back_edit_bg = 2131230975;
        public static final int pg = 2131231273;
        public static final int public_fff_fff_16_bg = 2131231274;
        public static final int splash_bg_custom_skip_view = 2131231309;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_submit = 2131296608;
        public static final int edt_content = 2131296703;
        public static final int header_htv_righttext = 2131296758;
        public static final int img_back = 2131296775;
        public static final int linearRightView = 2131297391;
        public static final int ll_title_bg = 2131297404;
        public static final int progressBar1 = 2131297525;
        public static final int relative_root = 2131297557;
        public static final int titleCenterView = 2131297684;
        public static final int titleLeftView = 2131297686;
        public static final int titleRightView = 2131297687;
        public static final int tv_dialog_cancle = 2131297731;
        public static final int tv_dialog_content = 2131297732;
        public static final int tv_dialog_enter = 2131297733;
        public static final int tv_dialog_title = 2131297734;
        public static final int tv_disagree = 2131297735;
        public static final int tv_message = 2131297747;
        public static final int tv_title = 2131297756;
        public static final int webview1 = 2131297788;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_web = 2131492898;
        public static final int common_header_layout = 2131492976;
        public static final int dialog_privacy_policy_layout = 2131492996;
        public static final int dialog_public_editlayout = 2131492998;
        public static final int dialog_public_text_layout = 2131492999;
        public static final int dialog_welcome_layout = 2131493002;
        public static final int title_layout = 2131493253;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int back_black_bg = 2131558401;
        public static final int ic_back_gray_arrow = 2131558411;
        public static final int img_back_bg = 2131558456;
        public static final int img_left_back = 2131558464;

        private mipmap() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131820553;
        public static final int fullDialog = 2131821702;
        public static final int mydialog = 2131821707;

        private style() {
        }
    }

    public static final class styleable {
        public static final int HeaderLayout_center_text = 0;
        public static final int HeaderLayout_center_textcolor = 1;
        public static final int HeaderLayout_head_back = 2;
        public static final int HeaderLayout_left_image = 3;
        public static final int HeaderLayout_right_image = 4;
        public static final int HeaderLayout_right_text = 5;
        public static final int PagerSlidingTabStrip_pstsDividerColor = 0;
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 1;
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 2;
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 4;
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 5;
        public static final int PagerSlidingTabStrip_pstsTabBackground = 6;
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 7;
        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 8;
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 9;
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 10;
        public static final int PagerSlidingTabStrip_selectedTabTextColor = 11;
        public static final int PagerSlidingTabStrip_unSelectedTabTextColor = 12;
        public static final int[] HeaderLayout = {2130968780, 2130968781, 2130969100, 2130969356, 2130969961, 2130969962};
        public static final int[] PagerSlidingTabStrip = {2130969538, 2130969539, 2130969540, 2130969541, 2130969542, 2130969543, 2130969544, 2130969545, 2130969546, 2130969547, 2130969548, 2130969978, 2130970220};

        private styleable() {
        }
    }

    private R() {
    }
}
