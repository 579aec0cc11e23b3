package com.zenmeren.ziti;

public final class R {
    private R() {
    }

    public static final class array {

        public static final int cartoon_font_type_01 = 0x7f030000;

        public static final int poster_font_type_01 = 0x7f030001;

        public static final int round_font_type_01 = 0x7f030002;

        public static final int song_font_type_01 = 0x7f030003;

        public static final int write_font_type_01 = 0x7f030004;

        private array() {
        }
    }

    public static final class color {

        public static final int black = 0x7f060050;

        public static final int purple_200 = 0x7f0602b2;

        public static final int purple_500 = 0x7f0602b3;

        public static final int purple_700 = 0x7f0602b4;

        public static final int teal_200 = 0x7f0602ed;

        public static final int teal_700 = 0x7f0602ee;

        public static final int white = 0x7f060303;

        private color() {
        }
    }

    public static final class dimen {

        public static final int dp_1 = 0x7f0700b8;

        public static final int dp_10 = 0x7f0700b9;

        public static final int dp_100 = 0x7f0700ba;

        public static final int dp_102 = 0x7f0700bb;

        public static final int dp_11 = 0x7f0700bc;

        public static final int dp_110 = 0x7f0700bd;

        public static final int dp_112 = 0x7f0700be;

        public static final int dp_12 = 0x7f0700bf;

        public static final int dp_13 = 0x7f0700c0;

        public static final int dp_14 = 0x7f0700c1;

        public static final int dp_15 = 0x7f0700c2;

        public static final int dp_150 = 0x7f0700c3;

        public static final int dp_156 = 0x7f0700c4;

        public static final int dp_158 = 0x7f0700c5;

        public static final int dp_16 = 0x7f0700c6;

        public static final int dp_18 = 0x7f0700c7;

        public static final int dp_184 = 0x7f0700c8;

        public static final int dp_2 = 0x7f0700c9;

        public static final int dp_20 = 0x7f0700ca;

        public static final int dp_22 = 0x7f0700cb;

        public static final int dp_220 = 0x7f0700cc;

        public static final int dp_24 = 0x7f0700cd;

        public static final int dp_25 = 0x7f0700ce;

        public static final int dp_272 = 0x7f0700cf;

        public static final int dp_28 = 0x7f0700d0;

        public static final int dp_3 = 0x7f0700d1;

        public static final int dp_30 = 0x7f0700d2;

        public static final int dp_4 = 0x7f0700d3;

        public static final int dp_40 = 0x7f0700d4;

        public static final int dp_44 = 0x7f0700d5;

        public static final int dp_5 = 0x7f0700d6;

        public static final int dp_50 = 0x7f0700d7;

        public static final int dp_500 = 0x7f0700d8;

        public static final int dp_55 = 0x7f0700d9;

        public static final int dp_6 = 0x7f0700da;

        public static final int dp_74 = 0x7f0700db;

        public static final int dp_8 = 0x7f0700dc;

        public static final int dp_82 = 0x7f0700dd;

        public static final int sp_10 = 0x7f07034f;

        public static final int sp_12 = 0x7f070350;

        public static final int sp_13 = 0x7f070351;

        public static final int sp_14 = 0x7f070352;

        public static final int sp_15 = 0x7f070353;

        public static final int sp_16 = 0x7f070354;

        public static final int sp_18 = 0x7f070355;

        public static final int sp_20 = 0x7f070356;

        private dimen() {
        }
    }

    public static final class drawable {

        public static final int add_app_select_bg = 0x7f080056;

        public static final int bottom_dialog_delte_bg = 0x7f0800e3;

        public static final int btn_bottom_delete_cancle_bg = 0x7f0800e6;

        public static final int btn_bottom_delete_enter_bg = 0x7f0800e7;

        public static final int btn_click_bg = 0x7f0800ec;

        public static final int btn_feedback_bg = 0x7f0800ed;

        public static final int dialog_welcome_bg = 0x7f0800f9;

        public static final int edit_icon_edit_text_bg = 0x7f0800fb;

        public static final int edit_text_search_bg = 0x7f0800fc;

        public static final int f_tab_item_normal_bg = 0x7f0800fd;

        public static final int f_tab_item_select_bg = 0x7f0800fe;

        public static final int font_make_icon_bg = 0x7f080100;

        public static final int font_make_icon_enter_bg = 0x7f080101;

        public static final int font_make_icon_enter_select_bg = 0x7f080102;

        public static final int font_make_icon_reset_bg = 0x7f080103;

        public static final int font_make_icon_select_app_bg = 0x7f080104;

        public static final int font_title_bg = 0x7f080105;

        public static final int four_modular = 0x7f080106;

        public static final int fragment_mine_bg = 0x7f080107;

        public static final int home_title_bg = 0x7f080124;

        public static final int ic_launcher_background = 0x7f080129;

        public static final int ic_launcher_foreground = 0x7f08012a;

        public static final int item_font_bg = 0x7f080136;

        public static final int loading_web_progress = 0x7f0801fc;

        public static final int mine_logo_bg = 0x7f08020f;

        public static final int my_fragment_four_bg = 0x7f08021a;

        public static final int shape_corners_10_clean_bg = 0x7f08024c;

        private drawable() {
        }
    }

    public static final class id {

        public static final int btn_cancle = 0x7f09015a;

        public static final int btn_enter = 0x7f09015b;

        public static final int btn_layout_reset = 0x7f09015c;

        public static final int btn_reset = 0x7f09015d;

        public static final int btn_search = 0x7f09015e;

        public static final int btn_set = 0x7f09015f;

        public static final int edit_content = 0x7f0901b7;

        public static final int edit_feedback_cont = 0x7f0901b8;

        public static final int edit_phone = 0x7f0901b9;

        public static final int edt_app_logo_text = 0x7f0901bd;

        public static final int edt_app_name = 0x7f0901be;

        public static final int edt_select = 0x7f0901c0;

        public static final int head_search = 0x7f0901f4;

        public static final int header_font_download = 0x7f0901f5;

        public static final int header_layout = 0x7f0901f7;

        public static final int img_app_icon = 0x7f090206;

        public static final int img_back = 0x7f090207;

        public static final int img_banner = 0x7f090208;

        public static final int img_close_title = 0x7f090209;

        public static final int img_color = 0x7f09020a;

        public static final int img_icon = 0x7f09020b;

        public static final int img_logo = 0x7f09020c;

        public static final int img_quick_icon = 0x7f09020d;

        public static final int img_select_image = 0x7f09020e;

        public static final int iv_logo = 0x7f09021d;

        public static final int iv_progress = 0x7f09021f;

        public static final int layout_version = 0x7f090466;

        public static final int linear_base_info = 0x7f090470;

        public static final int ll_color_bg = 0x7f090473;

        public static final int ll_feedback = 0x7f090475;

        public static final int ll_font_title = 0x7f090476;

        public static final int ll_my_constract_us = 0x7f090477;

        public static final int ll_privacy_policy = 0x7f090478;

        public static final int ll_select_image_bg = 0x7f090479;

        public static final int ll_title = 0x7f09047b;

        public static final int ll_user = 0x7f09047d;

        public static final int navigationBar = 0x7f0904c6;

        public static final int progress_bar = 0x7f0904f6;

        public static final int rv_font_img = 0x7f09051f;

        public static final int rv_list = 0x7f090520;

        public static final int rv_list_icon = 0x7f090521;

        public static final int rv_list_image = 0x7f090522;

        public static final int splashAdContainer = 0x7f09054d;

        public static final int tab_layout = 0x7f09056d;

        public static final int tv_app_icon = 0x7f0905bc;

        public static final int tv_app_name = 0x7f0905bd;

        public static final int tv_btn_cancel = 0x7f0905c0;

        public static final int tv_btn_reset = 0x7f0905c1;

        public static final int tv_category = 0x7f0905c2;

        public static final int tv_dialog_content = 0x7f0905c4;

        public static final int tv_dialog_title = 0x7f0905c6;

        public static final int tv_font_name = 0x7f0905c9;

        public static final int tv_font_show = 0x7f0905ca;

        public static final int tv_font_title = 0x7f0905cb;

        public static final int tv_font_watch = 0x7f0905cc;

        public static final int tv_handle_submit = 0x7f0905ce;

        public static final int tv_logo_textsize_big = 0x7f0905d0;

        public static final int tv_logo_textsize_mid = 0x7f0905d1;

        public static final int tv_logo_textsize_small = 0x7f0905d2;

        public static final int tv_phone = 0x7f0905d6;

        public static final int tv_quick_app_name = 0x7f0905d8;

        public static final int tv_show_progress = 0x7f0905da;

        public static final int tv_tit = 0x7f0905db;

        public static final int tv_various = 0x7f0905de;

        public static final int tv_version = 0x7f0905df;

        public static final int view_full = 0x7f0905ec;

        public static final int vp_content = 0x7f0905f8;

        public static final int webView = 0x7f0905fa;

        private id() {
        }
    }

    public static final class layout {

        public static final int activity_add_appactivity = 0x7f0c001c;

        public static final int activity_feedback = 0x7f0c001d;

        public static final int activity_font_detail = 0x7f0c001e;

        public static final int activity_main = 0x7f0c001f;

        public static final int activity_target = 0x7f0c0020;

        public static final int activity_welcome = 0x7f0c0024;

        public static final int dialog_permission_layout = 0x7f0c0083;

        public static final int dialog_progress_layout = 0x7f0c0085;

        public static final int dialog_reset_font = 0x7f0c0088;

        public static final int fragment_font = 0x7f0c008c;

        public static final int fragment_font_list = 0x7f0c008d;

        public static final int fragment_mine = 0x7f0c008e;

        public static final int fragment_produce_works = 0x7f0c008f;

        public static final int fragment_search = 0x7f0c0090;

        public static final int fragment_search_web = 0x7f0c0091;

        public static final int item_app_layout = 0x7f0c0093;

        public static final int item_color_layout = 0x7f0c0094;

        public static final int item_font_res = 0x7f0c0095;

        public static final int item_select_image_layout = 0x7f0c0096;

        private layout() {
        }
    }

    public static final class mipmap {

        public static final int back = 0x7f0d0000;

        public static final int banner = 0x7f0d0002;

        public static final int connect_us = 0x7f0d0003;

        public static final int delete_bg = 0x7f0d0004;

        public static final int feed_back = 0x7f0d0005;

        public static final int font_make_icon_edit_app_name_bg = 0x7f0d0006;

        public static final int font_make_icon_select_app_bg = 0x7f0d0007;

        public static final int home_normal_bg = 0x7f0d0008;

        public static final int home_select_bg = 0x7f0d0009;

        public static final int ic_add_voide = 0x7f0d000a;

        public static final int ic_launcher = 0x7f0d000c;

        public static final int ic_launcher_round = 0x7f0d000d;

        public static final int ic_pause_voice_blue = 0x7f0d000e;

        public static final int ic_play_voice_blue = 0x7f0d000f;

        public static final int ic_play_voice_gray = 0x7f0d0010;

        public static final int ic_progress = 0x7f0d0011;

        public static final int ic_video_play = 0x7f0d0012;

        public static final int ic_voide_to_audio_default = 0x7f0d0013;

        public static final int ic_works_audio = 0x7f0d0014;

        public static final int icon_1 = 0x7f0d0015;

        public static final int icon_10 = 0x7f0d0016;

        public static final int icon_11 = 0x7f0d0017;

        public static final int icon_12 = 0x7f0d0018;

        public static final int icon_13 = 0x7f0d0019;

        public static final int icon_14 = 0x7f0d001a;

        public static final int icon_15 = 0x7f0d001b;

        public static final int icon_16 = 0x7f0d001c;

        public static final int icon_17 = 0x7f0d001d;

        public static final int icon_18 = 0x7f0d001e;

        public static final int icon_19 = 0x7f0d001f;

        public static final int icon_2 = 0x7f0d0020;

        public static final int icon_20 = 0x7f0d0021;

        public static final int icon_21 = 0x7f0d0022;

        public static final int icon_22 = 0x7f0d0023;

        public static final int icon_23 = 0x7f0d0024;

        public static final int icon_24 = 0x7f0d0025;

        public static final int icon_25 = 0x7f0d0026;

        public static final int icon_26 = 0x7f0d0027;

        public static final int icon_27 = 0x7f0d0028;

        public static final int icon_28 = 0x7f0d0029;

        public static final int icon_29 = 0x7f0d002a;

        public static final int icon_3 = 0x7f0d002b;

        public static final int icon_30 = 0x7f0d002c;

        public static final int icon_31 = 0x7f0d002d;

        public static final int icon_32 = 0x7f0d002e;

        public static final int icon_4 = 0x7f0d002f;

        public static final int icon_5 = 0x7f0d0030;

        public static final int icon_6 = 0x7f0d0031;

        public static final int icon_7 = 0x7f0d0032;

        public static final int icon_8 = 0x7f0d0033;

        public static final int icon_9 = 0x7f0d0034;

        public static final int icon_change = 0x7f0d0035;

        public static final int img = 0x7f0d0036;

        public static final int img_1 = 0x7f0d0037;

        public static final int img_btn_1_normal = 0x7f0d0039;

        public static final int img_btn_1_select = 0x7f0d003a;

        public static final int img_btn_2_normal = 0x7f0d003b;

        public static final int img_btn_2_select = 0x7f0d003c;

        public static final int img_btn_3_normal = 0x7f0d003d;

        public static final int img_btn_3_select = 0x7f0d003e;

        public static final int img_flower = 0x7f0d003f;

        public static final int img_title_bg = 0x7f0d0041;

        public static final int insert = 0x7f0d0042;

        public static final int logo_start = 0x7f0d0043;

        public static final int mine_logo = 0x7f0d0044;

        public static final int privacy_policy = 0x7f0d0045;

        public static final int read_loading = 0x7f0d0046;

        public static final int search_logo = 0x7f0d0047;

        public static final int search_normal = 0x7f0d0048;

        public static final int search_select = 0x7f0d0049;

        public static final int select_icon_bg = 0x7f0d004a;

        public static final int use_url = 0x7f0d004b;

        public static final int welcome_logo = 0x7f0d004c;

        private mipmap() {
        }
    }

    public static final class string {

        public static final int app_name = 0x7f10005a;

        private string() {
        }
    }

    public static final class style {

        public static final int Dialog = 0x7f110118;

        public static final int Theme_FontApp = 0x7f11026d;

        public static final int Theme_NewBrain = 0x7f1102b7;

        private style() {
        }
    }

    public static final class xml {

        public static final int backup_rules = 0x7f130003;

        public static final int data_extraction_rules = 0x7f130004;

        private xml() {
        }
    }
}
