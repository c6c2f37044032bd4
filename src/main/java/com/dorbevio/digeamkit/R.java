package com.dorbevio.digeamkit;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int dialog2_enter = 2130771996;
        public static final int dialog2_exit = 2130771997;
        public static final int dialog3_enter = 2130771998;
        public static final int dialog_enter = 2130771999;
        public static final int dialog_exit = 2130772000;

        private anim() {
        }
    }

    public static final class attr {
        public static final int mhPrimaryColor = 2130903566;
        public static final int mhScrollableWhenRefreshing = 2130903567;
        public static final int mhShadowColor = 2130903568;
        public static final int mhShadowRadius = 2130903569;
        public static final int mhShowBezierWave = 2130903570;
        public static final int srlAnimatingColor = 2130903712;
        public static final int srlClassicsSpinnerStyle = 2130903713;
        public static final int srlNormalColor = 2130903755;
        public static final int srlPrimaryColor = 2130903756;
        public static final int srlScrollableWhenRefreshing = 2130903758;
        public static final int srlShadowColor = 2130903759;
        public static final int srlShadowRadius = 2130903760;
        public static final int srlShowBezierWave = 2130903761;

        private attr() {
        }
    }

    public static final class color {
        public static final int black_10 = 2131034145;
        public static final int black_15 = 2131034146;
        public static final int black_33 = 2131034147;
        public static final int blue_44 = 2131034148;
        public static final int blue_44_50 = 2131034149;
        public static final int color_black = 2131034166;
        public static final int color_white = 2131034167;
        public static final int color_white_50 = 2131034168;
        public static final int green_54 = 2131034228;
        public static final int grey_33 = 2131034229;
        public static final int grey_4e = 2131034230;
        public static final int grey_51 = 2131034231;
        public static final int grey_5c = 2131034232;
        public static final int grey_80 = 2131034233;
        public static final int grey_9b = 2131034234;
        public static final int grey_bd = 2131034235;
        public static final int grey_e8 = 2131034236;
        public static final int grey_f2 = 2131034237;
        public static final int line_color = 2131034240;
        public static final int line_color_2 = 2131034241;
        public static final int menu_tab_text_color = 2131034254;
        public static final int orange_5e = 2131034284;
        public static final int rb_bg_foucs = 2131034336;
        public static final int rb_bg_unfoucs = 2131034337;
        public static final int rb_text_foucs = 2131034338;
        public static final int rb_text_unfoucs = 2131034339;
        public static final int red_3f = 2131034340;
        public static final int transparent = 2131034356;

        private color() {
        }
    }

    public static final class drawable {
        public static final int icon_account_click = 2131165340;
        public static final int icon_account_nor = 2131165341;
        public static final int icon_close = 2131165342;
        public static final int icon_cust_service_click = 2131165343;
        public static final int icon_cust_service_nor = 2131165344;
        public static final int icon_dalteno_click = 2131165345;
        public static final int icon_dalteno_nor = 2131165346;
        public static final int icon_member_click = 2131165347;
        public static final int icon_member_nor = 2131165348;
        public static final int icon_notice_click = 2131165349;
        public static final int icon_notice_nor = 2131165350;
        public static final int img_load = 2131165351;
        public static final int img_load_error = 2131165352;
        public static final int list_empty = 2131165353;
        public static final int loading = 2131165354;
        public static final int menu_account_sel = 2131165355;
        public static final int menu_cust_service_sel = 2131165356;
        public static final int menu_dalteno_sel = 2131165357;
        public static final int menu_member_sel = 2131165358;
        public static final int menu_notice_sel = 2131165359;
        public static final int menu_tab_bg_color_sel = 2131165360;
        public static final int menu_tab_bg_color_sel_ls = 2131165361;
        public static final int menu_tab_bg_foucs = 2131165362;
        public static final int menu_tab_bg_foucs_ls = 2131165363;
        public static final int menu_tab_bg_unfoucs = 2131165364;
        public static final int menu_tab_bg_unfoucs_ls = 2131165365;
        public static final int ps_ic_normal_back = 2131165416;
        public static final int sdk_icon_arrow_down = 2131165445;
        public static final int sdk_icon_arrow_down_right = 2131165446;
        public static final int sdk_icon_attention = 2131165447;
        public static final int sdk_icon_attention_red = 2131165448;
        public static final int sdk_icon_back = 2131165449;
        public static final int sdk_icon_notice_more = 2131165450;
        public static final int sdk_icon_record = 2131165451;
        public static final int sdk_icon_reply = 2131165452;
        public static final int sdk_icon_select_n = 2131165453;
        public static final int sdk_icon_select_y = 2131165454;
        public static final int sdk_icon_success = 2131165455;
        public static final int sdk_icon_window_close = 2131165456;
        public static final int sdk_img_add = 2131165457;
        public static final int sdk_img_delete = 2131165458;
        public static final int sdk_lab_bg = 2131165459;
        public static final int sdk_main_frame_bg = 2131165460;
        public static final int sdk_main_frame_bg_ls = 2131165461;
        public static final int sdk_main_title = 2131165462;
        public static final int shape_black_20_bg_2dp = 2131165463;
        public static final int shape_blue_44_50_bg_2dp = 2131165464;
        public static final int shape_blue_44_bg_2dp = 2131165465;
        public static final int shape_btn_black_50dp = 2131165466;
        public static final int shape_btn_blue_14dp = 2131165467;
        public static final int shape_btn_grey5c_14dp = 2131165468;
        public static final int shape_btn_grey_50dp = 2131165469;
        public static final int shape_btn_white_50dp = 2131165470;
        public static final int shape_grey_4e_bg_4dp = 2131165471;
        public static final int shape_grey_4e_bg_8dp = 2131165472;
        public static final int shape_grey_51_bg_12dp = 2131165473;
        public static final int shape_grey_f2_bg_12dp = 2131165474;
        public static final int shape_input_bg = 2131165475;
        public static final int shape_main_fragment_bg_4dp = 2131165476;
        public static final int shape_orange_5e_bg_8dp = 2131165477;
        public static final int shape_radius_10dp = 2131165478;
        public static final int shape_white_10dp = 2131165479;
        public static final int shape_white_12_12_0_0dp = 2131165480;
        public static final int shape_white_12dp = 2131165481;

        private drawable() {
        }
    }

    public static final class id {
        public static final int GC_name_tv = 2131230725;
        public static final int accountId_tv = 2131230770;
        public static final int account_rb = 2131230771;
        public static final int attention_tv = 2131230810;
        public static final int banner = 2131230817;
        public static final int bgLayout = 2131230825;
        public static final int bindComp_btn = 2131230826;
        public static final int bindStatus_btn = 2131230827;
        public static final int bindUid_btn = 2131230828;
        public static final int bind_ll = 2131230829;
        public static final int binding_btn = 2131230830;
        public static final int birthday_rl = 2131230831;
        public static final int birthday_tv = 2131230832;
        public static final int cancel_btn = 2131230857;
        public static final int categoryName_tv = 2131230860;
        public static final int content_ll = 2131230891;
        public static final int content_rl = 2131230892;
        public static final int content_sv = 2131230893;
        public static final int content_tv = 2131230894;
        public static final int contente_tv = 2131230895;
        public static final int cs_record_detail_view = 2131230899;
        public static final int cs_record_list_view = 2131230900;
        public static final int cs_record_view = 2131230901;
        public static final int cs_submit_view = 2131230902;
        public static final int custServiceRecord_ll = 2131230905;
        public static final int custService_rb = 2131230906;
        public static final int delete_iv = 2131230914;
        public static final int device_rl = 2131230922;
        public static final int device_tv = 2131230923;
        public static final int dialog_close_iv = 2131230925;
        public static final int dialog_gridView = 2131230926;
        public static final int dialog_title_tv = 2131230927;
        public static final int emailCheck_btn = 2131230948;
        public static final int emailCheck_view = 2131230949;
        public static final int email_et = 2131230950;
        public static final int email_tv = 2131230951;
        public static final int empty_ll = 2131230952;
        public static final int endTime_rl = 2131230954;
        public static final int endTime_tv = 2131230955;
        public static final int event_et = 2131230959;
        public static final int frame_layout = 2131230974;
        public static final int gameId_tv = 2131230976;
        public static final int getBindCode_btn = 2131230977;
        public static final int gridView = 2131230983;
        public static final int dalteno_rb = 2131230987;
        public static final int img_gv = 2131231001;
        public static final int item_rl = 2131231008;
        public static final int label_1_tv = 2131231019;
        public static final int level_tv = 2131231026;
        public static final int listView_rv = 2131231032;
        public static final int loading_iv = 2131231036;
        public static final int main_content_rl = 2131231038;
        public static final int main_layout = 2131231039;
        public static final int memberInfo_view = 2131231045;
        public static final int memberNoRegister_view = 2131231046;
        public static final int member_rb = 2131231047;
        public static final int menu_rg = 2131231048;
        public static final int more_iv = 2131231052;
        public static final int name_tv = 2131231058;
        public static final int nationality_rl = 2131231059;
        public static final int nationality_tv = 2131231060;
        public static final int notice_rb = 2131231071;
        public static final int notice_tv = 2131231072;
        public static final int phoneCheck_btn = 2131231095;
        public static final int phoneCheck_view = 2131231096;
        public static final int phone_et = 2131231097;
        public static final int phone_tv = 2131231098;
        public static final int pic_iv = 2131231099;
        public static final int picture_iv = 2131231100;
        public static final int query_btn = 2131231126;
        public static final int questionType_rl = 2131231127;
        public static final int questionType_tv = 2131231128;
        public static final int recycler = 2131231133;
        public static final int refreshLayout_srl = 2131231134;
        public static final int remainingSeconds_tv = 2131231135;
        public static final int remark_et = 2131231136;
        public static final int replyContent_tv = 2131231137;
        public static final int reply_lab_tv = 2131231138;
        public static final int reply_rl = 2131231139;
        public static final int role_rl = 2131231146;
        public static final int role_tv = 2131231147;
        public static final int select_iv = 2131231175;
        public static final int sendTime_tv = 2131231177;
        public static final int sendVerCode_btn = 2131231178;
        public static final int server_rl = 2131231179;
        public static final int server_tv = 2131231180;
        public static final int show_image_iv = 2131231187;
        public static final int show_image_tv = 2131231188;
        public static final int stageNoReply_tv = 2131231215;
        public static final int stageReply_tv = 2131231216;
        public static final int startTime_rl = 2131231220;
        public static final int startTime_tv = 2131231221;
        public static final int submit_btn = 2131231230;
        public static final int sure_btn = 2131231233;
        public static final int tab_back_iv = 2131231235;
        public static final int tab_close_iv = 2131231236;
        public static final int tab_title_tv = 2131231237;
        public static final int title_back_iv = 2131231271;
        public static final int title_hsv = 2131231274;
        public static final int title_sure_tv = 2131231275;
        public static final int title_tv = 2131231277;
        public static final int verCode_et = 2131231312;
        public static final int verifyCode_et = 2131231313;
        public static final int verifyCode_tv = 2131231314;
        public static final int viewpager = 2131231325;
        public static final int window_rl = 2131231330;

        private id() {
        }
    }

    public static final class layout {
        public static final int account_fragment = 2131427356;
        public static final int account_fragment_ls = 2131427357;
        public static final int ask_dialog = 2131427359;
        public static final int bind_get_code_dialog = 2131427360;
        public static final int bind_input_code_dialog = 2131427361;
        public static final int bottom_sheet_adapter_item = 2131427362;
        public static final int bottom_sheet_dialog = 2131427363;
        public static final int bottom_sheet_dialog_ls = 2131427364;
        public static final int cs_record_detail_view = 2131427372;
        public static final int cs_record_detail_view_ls = 2131427373;
        public static final int cs_record_list_item = 2131427374;
        public static final int cs_record_list_item_ls = 2131427375;
        public static final int cs_record_list_view = 2131427376;
        public static final int cs_record_list_view_ls = 2131427377;
        public static final int cs_record_view = 2131427378;
        public static final int cs_record_view_ls = 2131427379;
        public static final int cust_service_fragment = 2131427380;
        public static final int cust_service_fragment_ls = 2131427381;
        public static final int cust_service_submit_view = 2131427382;
        public static final int cust_service_submit_view_ls = 2131427383;
        public static final int email_check_view = 2131427399;
        public static final int email_check_view_ls = 2131427400;
        public static final int go2browser_dialog = 2131427403;
        public static final int hand_pick_fragment = 2131427404;
        public static final int hand_pick_fragment_ls = 2131427405;
        public static final int image_layout = 2131427406;
        public static final int image_layout_adapter_item = 2131427407;
        public static final int image_layout_adapter_item_ls = 2131427408;
        public static final int loading_dialog = 2131427409;
        public static final int main_fragment = 2131427410;
        public static final int main_fragment_ls = 2131427411;
        public static final int member_fragment = 2131427413;
        public static final int member_fragment_ls = 2131427414;
        public static final int member_info_view = 2131427415;
        public static final int member_info_view_ls = 2131427416;
        public static final int member_no_register_view = 2131427417;
        public static final int member_no_register_view_ls = 2131427418;
        public static final int notice_fragment = 2131427421;
        public static final int notice_fragment_ls = 2131427422;
        public static final int notice_list_item = 2131427423;
        public static final int notice_list_item_ls = 2131427424;
        public static final int phone_check_view = 2131427441;
        public static final int phone_check_view_ls = 2131427442;
        public static final int picture_seletor_activity = 2131427443;
        public static final int picture_seletor_activity_ls = 2131427444;
        public static final int picture_seletor_list_item = 2131427445;
        public static final int pop_notice_dialog = 2131427446;
        public static final int show_image = 2131427472;
        public static final int show_image_fragment = 2131427473;

        private layout() {
        }
    }

    public static final class string {
        public static final int account = 2131623969;
        public static final int account_status = 2131623970;
        public static final int add_file = 2131623971;
        public static final int add_info = 2131623972;
        public static final int announcement = 2131623977;
        public static final int back = 2131623980;
        public static final int bind = 2131623982;
        public static final int bind_code_work_in_3m = 2131623983;
        public static final int bind_rewards = 2131623984;
        public static final int birth_day = 2131623985;
        public static final int birthday = 2131623986;
        public static final int cancel = 2131623988;
        public static final int canceled_image_permission_request = 2131623989;
        public static final int character_data_missing = 2131623992;
        public static final int character_id = 2131623993;
        public static final int complete_linking_email = 2131624035;
        public static final int complete_linking_first = 2131624036;
        public static final int complete_linking_first_1 = 2131624037;
        public static final int confirm = 2131624038;
        public static final int cross_platform_binding = 2131624040;
        public static final int cross_platform_binding_completed = 2131624041;
        public static final int cs_reply = 2131624042;
        public static final int cust_service = 2131624043;
        public static final int customer_history = 2131624044;
        public static final int denied_permission_request = 2131624046;
        public static final int dialog_reminder = 2131624047;
        public static final int email = 2131624048;
        public static final int email_linking = 2131624049;
        public static final int end_time = 2131624050;
        public static final int enter_add_info = 2131624051;
        public static final int enter_bind_code_3m = 2131624052;
        public static final int enter_email = 2131624053;
        public static final int enter_email_ver_code = 2131624054;
        public static final int enter_mobile_number = 2131624055;
        public static final int enter_sms_ver_code = 2131624056;
        public static final int fast_click = 2131624062;
        public static final int game_account = 2131624065;
        public static final int get_verification_code = 2131624068;
        public static final int high_lights = 2131624074;
        public static final int image_under_3mb = 2131624075;
        public static final int invalid_url = 2131624077;
        public static final int link_phone = 2131624078;
        public static final int linked = 2131624079;
        public static final int linking_success = 2131624080;
        public static final int logged_out_after_binding = 2131624081;
        public static final int many_submissions_in_5min = 2131624082;
        public static final int max_select_images_1 = 2131624083;
        public static final int max_select_images_2 = 2131624084;
        public static final int membership = 2131624085;
        public static final int membership_level = 2131624086;
        public static final int mobile_number = 2131624087;
        public static final int next = 2131624092;
        public static final int no_announcements = 2131624093;
        public static final int no_customer_history = 2131624094;
        public static final int not_linked = 2131624095;
        public static final int not_replied = 2131624096;
        public static final int note = 2131624097;
        public static final int official_website = 2131624101;
        public static final int open_browser = 2131624110;
        public static final int photo_access_required = 2131624116;
        public static final int please_enter_email_ver_code = 2131624117;
        public static final int please_enter_sms_ver_code = 2131624118;
        public static final int please_select = 2131624119;
        public static final int proceed2bind = 2131624120;
        public static final int reminder = 2131624198;
        public static final int replied = 2131624199;
        public static final int report_history = 2131624200;
        public static final int search = 2131624208;
        public static final int select_a_device = 2131624210;
        public static final int select_an_issuse_type = 2131624211;
        public static final int select_bitrh_day = 2131624212;
        public static final int select_character = 2131624213;
        public static final int select_device = 2131624214;
        public static final int select_end_time = 2131624215;
        public static final int select_image = 2131624216;
        public static final int select_issue_type = 2131624217;
        public static final int select_region = 2131624218;
        public static final int select_server = 2131624219;
        public static final int select_start_time = 2131624220;
        public static final int send_email_ver_code = 2131624221;
        public static final int send_email_ver_code_first = 2131624222;
        public static final int send_email_ver_code_success = 2131624223;
        public static final int send_second_1 = 2131624224;
        public static final int send_second_2 = 2131624225;
        public static final int send_ver_code = 2131624226;
        public static final int send_ver_code_first = 2131624227;
        public static final int send_ver_code_success = 2131624228;
        public static final int server_data_missing = 2131624229;
        public static final int start_time = 2131624240;
        public static final int submit = 2131624242;
        public static final int submit_complete = 2131624243;
        public static final int successfully_linked = 2131624244;
        public static final int three_images_3mb = 2131624245;
        public static final int username = 2131624246;
        public static final int verify = 2131624247;

        private string() {
        }
    }

    public static final class style {
        public static final int dialog = 2131690001;
        public static final int dialog2_animation = 2131690002;
        public static final int dialog3_animation = 2131690003;
        public static final int dialog_animation = 2131690004;
        public static final int line_style = 2131690005;
        public static final int loadding_dialog = 2131690006;
        public static final int menu_rb_style = 2131690007;
        public static final int menu_rb_style_ls = 2131690008;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] SmartRefreshFooter = new int[]{com.dorbevio.digeamkit.R.attr.srlAnimatingColor, com.dorbevio.digeamkit.R.attr.srlClassicsSpinnerStyle, com.dorbevio.digeamkit.R.attr.srlNormalColor};
        public static final int SmartRefreshFooter_srlAnimatingColor = 0;
        public static final int SmartRefreshFooter_srlClassicsSpinnerStyle = 1;
        public static final int SmartRefreshFooter_srlNormalColor = 2;
        public static final int[] SmartRefreshHeader = new int[]{com.dorbevio.digeamkit.R.attr.mhPrimaryColor, com.dorbevio.digeamkit.R.attr.mhScrollableWhenRefreshing, com.dorbevio.digeamkit.R.attr.mhShadowColor, com.dorbevio.digeamkit.R.attr.mhShadowRadius, com.dorbevio.digeamkit.R.attr.mhShowBezierWave, com.dorbevio.digeamkit.R.attr.srlPrimaryColor, com.dorbevio.digeamkit.R.attr.srlScrollableWhenRefreshing, com.dorbevio.digeamkit.R.attr.srlShadowColor, com.dorbevio.digeamkit.R.attr.srlShadowRadius, com.dorbevio.digeamkit.R.attr.srlShowBezierWave};
        public static final int SmartRefreshHeader_mhPrimaryColor = 0;
        public static final int SmartRefreshHeader_mhScrollableWhenRefreshing = 1;
        public static final int SmartRefreshHeader_mhShadowColor = 2;
        public static final int SmartRefreshHeader_mhShadowRadius = 3;
        public static final int SmartRefreshHeader_mhShowBezierWave = 4;
        public static final int SmartRefreshHeader_srlPrimaryColor = 5;
        public static final int SmartRefreshHeader_srlScrollableWhenRefreshing = 6;
        public static final int SmartRefreshHeader_srlShadowColor = 7;
        public static final int SmartRefreshHeader_srlShadowRadius = 8;
        public static final int SmartRefreshHeader_srlShowBezierWave = 9;

        private styleable() {
        }
    }

    public static final class xml {
        public static final int file_paths_public = 2131820548;

        private xml() {
        }
    }
}
