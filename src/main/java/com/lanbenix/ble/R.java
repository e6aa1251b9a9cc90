package com.lanbenix.ble;

public final class R {
    public static final class anim {
        public static final int close_enter=0x7f040000;
        public static final int close_exit=0x7f040001;
        public static final int error_frame_in=0x7f040002;
        public static final int error_x_in=0x7f040003;
        public static final int loading_animation=0x7f040004;
        public static final int modal_in=0x7f040005;
        public static final int modal_out=0x7f040006;
        public static final int open_enter=0x7f040007;
        public static final int open_exit=0x7f040008;
        public static final int slide_left_in=0x7f040009;
        public static final int slide_left_out=0x7f04000a;
        public static final int slide_out_down=0x7f04000b;
        public static final int slide_right_in=0x7f04000c;
        public static final int slide_right_out=0x7f04000d;
        public static final int slide_up_dialog=0x7f04000e;
        public static final int success_bow_roate=0x7f04000f;
        public static final int success_mask_layout=0x7f040010;
    }
    public static final class attr {
        public static final int checkBoxTypeface = 0x7f010004;
        public static final int dividerSize = 0x7f010002;
        public static final int editTextTypeface = 0x7f010005;
        public static final int fromDeg = 0x7f01000b;
        public static final int horizontalPickerStyle = 0x7f010000;
        public static final int pivotX = 0x7f01000d;
        public static final int pivotY = 0x7f01000e;
        public static final int prefTypeface = 0x7f010007;
        public static final int preferenceGroupTypeface = 0x7f010008;
        public static final int rollType = 0x7f01000a;
        public static final int sideItems = 0x7f010003;
        public static final int switchPrefTypeface = 0x7f010009;
        public static final int toDeg = 0x7f01000c;
        public static final int typeFace = 0x7f010006;
        public static final int values = 0x7f010001;
        public static final int animationVelocity = 0x7f01001d;
        public static final int insetBottom = 0x7f010023;
        public static final int insetLeft = 0x7f010020;
        public static final int insetRight = 0x7f010021;
        public static final int insetTop = 0x7f010022;
        public static final int measureFactor = 0x7f01001f;
        public static final int offColor = 0x7f01001a;
        public static final int offDrawable = 0x7f010010;
        public static final int onColor = 0x7f010019;
        public static final int onDrawable = 0x7f01000f;
        public static final int radius = 0x7f01001e;
        public static final int thumbColor = 0x7f01001b;
        public static final int thumbDrawable = 0x7f010011;
        public static final int thumbPressedColor = 0x7f01001c;
        public static final int thumb_height = 0x7f010018;
        public static final int thumb_margin = 0x7f010012;
        public static final int thumb_marginBottom = 0x7f010014;
        public static final int thumb_marginLeft = 0x7f010015;
        public static final int thumb_marginRight = 0x7f010016;
        public static final int thumb_marginTop = 0x7f010013;
        public static final int thumb_width = 0x7f010017;
    }
    public static final class color {
        public static final int background=0x7f080000;
        public static final int black=0x7f080001;
        public static final int black_grey=0x7f080002;
        public static final int blue=0x7f080003;
        public static final int blue_press=0x7f080004;
        public static final int blue_unpress=0x7f080005;
        public static final int colorAccent=0x7f080006;
        public static final int colorPrimary=0x7f080007;
        public static final int colorPrimaryDark=0x7f080008;
        public static final int color_transparent=0x7f080009;
        public static final int common_tv_color=0x7f08000a;
        public static final int divider_color=0x7f08000b;
        public static final int float_transparent=0x7f08000c;
        public static final int font_color=0x7f08000d;
        public static final int gray=0x7f08000e;
        public static final int green=0x7f08000f;
        public static final int group=0x7f080010;
        public static final int light_grey=0x7f080011;
        public static final int orange=0x7f080012;
        public static final int pink=0x7f080013;
        public static final int red=0x7f080014;
        public static final int status_color=0x7f080015;
        public static final int success_stroke_color=0x7f080016;
        public static final int title_text=0x7f080017;
        public static final int white=0x7f08001a;
        public static final int touming=0x7f080018;
        public static final int transparent=0x7f080019;
        public static final int tv_state_product_title=0x7f08001b;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050002;
        public static final int btn_control_size=0x7f050004;
        public static final int bound_width=0x7f050003;
        public static final int common_bg_adjust_padding=0x7f050005;
        public static final int common_bg_adjust_size=0x7f050006;
        public static final int common_bg_circle_size=0x7f050007;
        public static final int common_btn_margin=0x7f050008;
        public static final int common_device_side_width=0x7f050009;
        public static final int common_device_side_width_inner=0x7f05000a;
        public static final int common_fragment_margin=0x7f05000b;
        public static final int common_jiaozhun_item_margin=0x7f05000f;
        public static final int common_fragment_margin_second=0x7f05000c;
        public static final int common_fragment_title_margin_top=0x7f05000d;
        public static final int common_item_height=0x7f05000e;
        public static final int common_side_height=0x7f050010;
        public static final int common_side_margin=0x7f050011;
        public static final int common_side_margin_top=0x7f050012;
        public static final int common_side_width=0x7f050013;
        public static final int common_text_size=0x7f050014;
        public static final int common_title_tv_num_size=0x7f050015;
        public static final int common_title_tv_seconde_size=0x7f050016;
        public static final int common_title_tv_size=0x7f050017;
        public static final int common_title_tv_size_large=0x7f050018;
        public static final int common_yaokong_padding=0x7f050019;
        public static final int config_top_title_bar_height=0x7f05001a;
        public static final int control_btn_width=0x7f05001b;
        public static final int dialog_btn_size=0x7f05001c;
        public static final int dialog_msg_tv_size=0x7f05001d;
        public static final int dialog_title_tv_size=0x7f05001e;
        public static final int divider_height=0x7f05001f;
        public static final int item_height=0x7f050020;
        public static final int item_margin=0x7f050021;
        public static final int item_text_size=0x7f050022;
        public static final int item_text_smail_size=0x7f050023;
        public static final int item_text_smail_size_padding=0x7f050024;
        public static final int item_title_height=0x7f050025;
        public static final int jiaozhun_1=0x7f050026;
        public static final int listview_header_text_size=0x7f050027;
        public static final int seekbar_inner_width=0x7f050028;
        public static final int seekbar_outter_width=0x7f050029;
        public static final int seekbar_radius=0x7f05002a;
        public static final int seekbar_thumb_radius=0x7f05002b;
        public static final int suidong_1=0x7f05002c;
        public static final int suidong_2=0x7f05002d;
        public static final int suidong_3=0x7f05002e;
        public static final int title_height=0x7f05002f;
        public static final int top_tips_text_size=0x7f050030;
        public static final int tv_imu_value_width=0x7f050001;
        public static final int yaokong_1=0x7f050031;
        public static final int yaokong_2=0x7f050032;
        public static final int yaokong_3=0x7f050033;
        public static final int yaokong_4=0x7f050034;
        public static final int yaokong_title_limit_margin=0x7f050035;
    }
    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int bg_bottom_logo=0x7f020001;
        public static final int bg_btn_lock_state=0x7f020002;
        public static final int bg_btn_log_state=0x7f020003;
        public static final int bg_check_blue=0x7f020004;
        public static final int bg_dialog_corners=0x7f020005;
        public static final int bg_input_params_name=0x7f020006;
        public static final int bg_jiaoyan_toggle_off=0x7f020007;
        public static final int bg_jiaoyan_toggle_on=0x7f020008;
        public static final int bg_main=0x7f020009;
        public static final int bg_params_circle=0x7f02000a;
        public static final int bg_params_name_text_bound=0x7f02000b;
        public static final int bg_product=0x7f02000c;
        public static final int bg_product_2=0x7f02000d;
        public static final int bg_product_detail_fragment=0x7f02000e;
        public static final int bg_product_main=0x7f02000f;
        public static final int bg_product_text_bound=0x7f020010;
        public static final int bg_product_text_nobound=0x7f020011;
        public static final int bg_save=0x7f020012;
        public static final int bg_save2=0x7f020013;
        public static final int bg_state_product_titile_left=0x7f020014;
        public static final int bg_state_product_titile_right=0x7f020015;
        public static final int bg_state_rssi=0x7f020016;
        public static final int bg_title=0x7f020017;
        public static final int btn_check_false=0x7f020018;
        public static final int btn_check_true=0x7f020019;
        public static final int btn_login_bg=0x7f02001a;
        public static final int btn_style_blue=0x7f02001b;
        public static final int btn_switch_power=0x7f02001c;
        public static final int button_transparent=0x7f02001d;
        public static final int button_transparent_pressed=0x7f02001e;
        public static final int dialog_circle_progressbar=0x7f02001f;
        public static final int fynn_prompt_dialog_bg_normal=0x7f020020;
        /**  Prompt Dialog Buttons Drawable  */
        public static final int fynn_prompt_dialog_btn_center_normal=0x7f020021;
        public static final int fynn_prompt_dialog_btn_center_pressed=0x7f020022;
        public static final int fynn_prompt_dialog_btn_center_selector=0x7f020023;
        public static final int fynn_prompt_dialog_btn_left_normal=0x7f020024;
        public static final int fynn_prompt_dialog_btn_left_pressed=0x7f020025;
        public static final int fynn_prompt_dialog_btn_left_selector=0x7f020026;
        public static final int fynn_prompt_dialog_btn_right_normal=0x7f020027;
        public static final int fynn_prompt_dialog_btn_right_pressed=0x7f020028;
        public static final int fynn_prompt_dialog_btn_right_selector=0x7f020029;
        public static final int fynn_prompt_dialog_btn_single_normal=0x7f02002a;
        public static final int fynn_prompt_dialog_btn_single_pressed=0x7f02002b;
        public static final int fynn_prompt_dialog_btn_single_selector=0x7f02002c;
        /**  Prompt Dialog Background Drawable  */
        public static final int fynn_prompt_dialog_title_bar_bg_skyblue=0x7f02002d;
        public static final int help=0x7f02002e;
        public static final int ic_add=0x7f02002f;
        public static final int ic_dianji=0x7f020030;
        public static final int ic_jiaozhun=0x7f020031;
        public static final int ic_launcher=0x7f020032;
        public static final int ic_left=0x7f020033;
        public static final int ic_left_selected=0x7f020034;
        public static final int ic_lock=0x7f020035;
        public static final int ic_play=0x7f020036;
        public static final int ic_reduce=0x7f020037;
        public static final int ic_right=0x7f020038;
        public static final int ic_right_selected=0x7f020039;
        public static final int ic_shengji=0x7f02003a;
        public static final int ic_suidong=0x7f02003b;
        public static final int ic_unlock=0x7f02003c;
        public static final int ic_yaokong=0x7f02003d;
        public static final int icon=0x7f02003e;
        public static final int icon_btn_pause=0x7f02003f;
        public static final int icon_btn_start=0x7f020040;
        public static final int icon_device_gravity=0x7f020041;
        public static final int icon_device_gravityg1=0x7f020042;
        public static final int icon_device_third=0x7f020043;
        public static final int icon_gallery_item_line=0x7f020044;
        public static final int icon_left=0x7f020045;
        public static final int icon_level_0=0x7f020046;
        public static final int icon_level_1=0x7f020047;
        public static final int icon_level_2=0x7f020048;
        public static final int icon_level_3=0x7f020049;
        public static final int icon_level_4=0x7f02004a;
        public static final int icon_level_5=0x7f02004b;
        public static final int icon_pro_title_left=0x7f02004c;
        public static final int icon_pro_title_right=0x7f02004d;
        public static final int icon_right=0x7f02004e;
        public static final int logo=0x7f02004f;
        public static final int md_back_off=0x7f020050;
        public static final int md_back_on=0x7f020051;
        public static final int md_switch_thumb_disable=0x7f020052;
        public static final int md_switch_thumb_off_normal=0x7f020053;
        public static final int md_switch_thumb_off_pressed=0x7f020054;
        public static final int md_switch_thumb_on_normal=0x7f020055;
        public static final int md_switch_thumb_on_pressed=0x7f020056;
        public static final int md_thumb=0x7f020057;
        public static final int netload_01=0x7f020058;
        public static final int netload_02=0x7f020059;
        public static final int netload_03=0x7f02005a;
        public static final int netload_04=0x7f02005b;
        public static final int netload_05=0x7f02005c;
        public static final int netload_06=0x7f02005d;
        public static final int netload_07=0x7f02005e;
        public static final int netload_08=0x7f02005f;
        public static final int netload_09=0x7f020060;
        public static final int netload_10=0x7f020061;
        public static final int netload_11=0x7f020062;
        public static final int netload_12=0x7f020063;
        public static final int progress_bg=0x7f020064;
        public static final int rssi_level=0x7f020065;
        public static final int save=0x7f020066;
        public static final int text_bound=0x7f020067;
        public static final int transparent=0x7f020068;
        public static final int welcome=0x7f020069;
        public static final int wheel_bg=0x7f02006a;
        public static final int wheel_val_bg=0x7f02006b;
    }
    public static final class id {
        public static final int bottom_logo=0x7f090004;
        public static final int btn_cancel=0x7f090063;
        public static final int btn_divider1=0x7f09005e;
        public static final int btn_divider2=0x7f090060;
        public static final int btn_power=0x7f09002e;
        public static final int btn_save=0x7f09003c;
        public static final int btn_view=0x7f09005c;
        public static final int button_center=0x7f09005f;
        public static final int button_left=0x7f09005d;
        public static final int button_right=0x7f090061;
        public static final int cb_isshow=0x7f090010;
        public static final int content=0x7f09000c;
        public static final int dialog=0x7f090055;
        public static final int divider_horizontal=0x7f090022;
        public static final int divider_vertical=0x7f090021;
        public static final int edt_params_name=0x7f09003b;
        public static final int fuyangzhou_jiaoduxianwei_l_value=0x7f090049;
        public static final int fuyangzhou_jiaoduxianwei_r_value=0x7f09004a;
        public static final int fuyangzhou_jingdu_value=0x7f09002a;
        public static final int fuyangzhou_lidu_value=0x7f090028;
        public static final int fuyangzhou_params_test_lock=0x7f09004c;
        public static final int fuyangzhou_params_test_play=0x7f09004b;
        public static final int fuyangzhou_pinghuadu_value=0x7f09003f;
        public static final int fuyangzhou_sidu_value=0x7f090029;
        public static final int fuyangzhou_suidongsiqu_value=0x7f090040;
        public static final int fuyangzhou_yaokongsudu_value=0x7f090048;
        public static final int hangxiangzhou_jiaoduxianwei_l_value=0x7f090044;
        public static final int hangxiangzhou_jiaoduxianwei_r_value=0x7f090045;
        public static final int hangxiangzhou_jingdu_value=0x7f090027;
        public static final int hangxiangzhou_lidu_value=0x7f090025;
        public static final int hangxiangzhou_params_test_lock=0x7f090047;
        public static final int hangxiangzhou_params_test_play=0x7f090046;
        public static final int hangxiangzhou_pinghuadu_value=0x7f09003d;
        public static final int hangxiangzhou_sidu_value=0x7f090026;
        public static final int hangxiangzhou_suidongsiqu_value=0x7f09003e;
        public static final int hangxiangzhou_yaokongsudu_value=0x7f090043;
        public static final int henggunzhou_jiaoduxianwei_l_value=0x7f09004e;
        public static final int henggunzhou_jiaoduxianwei_r_value=0x7f09004f;
        public static final int henggunzhou_jingdu_value=0x7f09002d;
        public static final int henggunzhou_lidu_value=0x7f09002b;
        public static final int henggunzhou_params_test_lock=0x7f090051;
        public static final int henggunzhou_params_test_play=0x7f090050;
        public static final int henggunzhou_sidu_value=0x7f09002c;
        public static final int henggunzhou_suidongsiqu_value=0x7f090041;
        public static final int henggunzhou_yaokongsudu_value=0x7f09004d;
        public static final int iv_addvalue=0x7f09006c;
        public static final int iv_device=0x7f090015;
        public static final int iv_next=0x7f090007;
        public static final int iv_pre=0x7f090006;
        public static final int iv_reducevalue=0x7f09006a;
        public static final int iv_rssi=0x7f09000b;
        public static final int jiaozhun_gyro=0x7f09002f;
        public static final int jiaozhun_zero=0x7f090030;
        public static final int layout1=0x7f090064;
        public static final int layout_addview=0x7f090059;
        public static final int layout_titlebar=0x7f090062;
        public static final int lly_edit_parent=0x7f090042;
        public static final int main_content=0x7f090003;
        public static final int message=0x7f09005a;
        public static final int mode_select=0x7f090020;
        public static final int msg_btn_divider=0x7f09005b;
        public static final int mygallery=0x7f090005;
        public static final int option_bar=0x7f090011;
        public static final int params_select=0x7f09001f;
        public static final int product_descript=0x7f090067;
        public static final int product_name=0x7f090066;
        public static final int progress_message=0x7f090069;
        public static final int progress_view=0x7f090068;
        public static final int rly_jiaozhungyro=0x7f090039;
        public static final int rly_jiaozhunzero=0x7f09003a;
        public static final int rly_left=0x7f090016;
        public static final int rly_reset=0x7f090052;
        public static final int rly_right=0x7f09001a;
        public static final int rly_update=0x7f090053;
        public static final int rule01=0x7f090065;
        public static final int sub_btn=0x7f090013;
        public static final int title=0x7f090057;
        public static final int title_bar=0x7f090009;
        public static final int title_msg_divider=0x7f090058;
        public static final int title_select_bar=0x7f09001e;
        public static final int titlebar=0x7f090056;
        public static final int tv_auto_tiaocan=0x7f090023;
        public static final int tv_cancel=0x7f090014;
        public static final int tv_content=0x7f09000f;
        public static final int tv_gujianshengji=0x7f090054;
        public static final int tv_imu_value=0x7f09000a;
        public static final int tv_jiaozhun_info=0x7f090038;
        public static final int tv_jiaozhun_value=0x7f090033;
        public static final int tv_left_side_1=0x7f090017;
        public static final int tv_left_side_2=0x7f090018;
        public static final int tv_left_side_3=0x7f090019;
        public static final int tv_mode_select=0x7f090024;
        public static final int tv_reset=0x7f090032;
        public static final int tv_right_side_1=0x7f09001d;
        public static final int tv_right_side_2=0x7f09001c;
        public static final int tv_right_side_3=0x7f09001b;
        public static final int tv_sure=0x7f090012;
        public static final int tv_title=0x7f09000e;
        public static final int tv_update=0x7f090035;
        public static final int tv_value=0x7f09006b;
        public static final int tv_zidongtiaocan=0x7f090036;
        public static final int view_pager=0x7f090008;
        public static final int welcome=0x7f09000d;
        public static final int x=0x7f090000;
        public static final int y=0x7f090001;
        public static final int z=0x7f090002;
        public static final int zhongxin_1=0x7f090031;
        public static final int zhongxin_2=0x7f090034;
        public static final int zhongxin_3=0x7f090037;
    }
    public static final class layout {
        public static final int activity_product=0x7f030000;
        public static final int activity_product_bak=0x7f030001;
        public static final int activity_product_detail=0x7f030002;
        public static final int activity_product_detail2=0x7f030003;
        public static final int activity_welcome=0x7f030004;
        public static final int base_dialog_layout=0x7f030005;
        public static final int device_item=0x7f030006;
        public static final int dialog_left_side=0x7f030007;
        public static final int dialog_left_side2=0x7f030008;
        public static final int dialog_right_side=0x7f030009;
        public static final int dialog_right_side2=0x7f03000a;
        public static final int fragment_product_detail=0x7f03000b;
        public static final int fragment_product_detail2=0x7f03000c;
        public static final int fragment_setting_dianji=0x7f03000d;
        public static final int fragment_setting_dianji2=0x7f03000e;
        public static final int fragment_setting_jiaozhun=0x7f03000f;
        public static final int fragment_setting_jiaozhun2=0x7f030010;
        public static final int fragment_setting_suidong=0x7f030011;
        public static final int fragment_setting_suidong2=0x7f030012;
        public static final int fragment_setting_yaokong=0x7f030013;
        public static final int fragment_setting_yaokong2=0x7f030014;
        public static final int fragment_update=0x7f030015;
        public static final int fynn_prompt_dialog_normal=0x7f030016;
        public static final int fynn_prompt_dialog_titlebar=0x7f030017;
        public static final int fynn_prompt_dialog_titlebar_skyblue=0x7f030018;
        public static final int pickui=0x7f030019;
        public static final int product_item=0x7f03001a;
        public static final int progress_view=0x7f03001b;
        public static final int view_adjust=0x7f03001c;
        public static final int view_chooser=0x7f03001d;
        public static final int view_picker=0x7f03001e;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int appjiaoyanshibai=0x7f070001;
        public static final int appxinxishujufasongshibai=0x7f070002;
        public static final int back=0x7f070003;
        public static final int baocunchenggong=0x7f070004;
        public static final int ble_not_supported = 0x7f070005;
        public static final int bluetooth_enable_fail_warning=0x7f070006;
        public static final int buchang=0x7f070007;
        public static final int buchangjiaodu=0x7f070008;
        public static final int cachuxinpian=0x7f070009;
        public static final int cachuxinpianshibai=0x7f07000a;
        public static final int cancel=0x7f07000b;
        public static final int canshumingcheng=0x7f07000c;
        public static final int canshushezhi=0x7f07000d;
        public static final int ceshishebeileixing=0x7f07000e;
        public static final int chongqishebei=0x7f07000f;
        public static final int chongqishebeishibai=0x7f070010;
        public static final int chongzuo=0x7f070011;
        public static final int connect_device_close = 0x7f070012;
        public static final int connect_device_close_reconn=0x7f070013;
        public static final int connect_device_fail = 0x7f070014;
        public static final int connect_device_success = 0x7f070015;
        public static final int dangqianwujiaozhun=0x7f070016;
        public static final int dianji=0x7f070017;
        public static final int dianji_params=0x7f070018;
        public static final int dianji_speed=0x7f070019;
        public static final int dianjikaiguan=0x7f07001a;
        public static final int error_bluetooth_not_supported = 0x7f07001b;
        public static final int fail=0x7f07001c;
        public static final int fasongtongbumingling=0x7f07001d;
        public static final int fuyangzhou=0x7f07001e;
        public static final int gensui_params=0x7f07001f;
        public static final int gujianbanbenjiaodi=0x7f070020;
        public static final int gujianshengji=0x7f070021;
        public static final int gujianzuixinban=0x7f070022;
        public static final int gyrojiaozhun=0x7f070023;
        public static final int hangxiangzhou=0x7f070024;
        public static final int help=0x7f070025;
        public static final int henggunzhou=0x7f070026;
        public static final int huifucanshu=0x7f070027;
        public static final int huifuchuchang=0x7f070028;
        public static final int huifuchuchangshezhi=0x7f070029;
        public static final int huoqugujianbanben=0x7f07002a;
        public static final int huoqugujianshibai=0x7f07002b;
        public static final int jiaoduxianzhi=0x7f07002c;
        public static final int jiaoyanapp=0x7f07002d;
        public static final int jiaozhun=0x7f07002e;
        public static final int jiaozhun_hardware=0x7f07002f;
        public static final int jiaozhun_set=0x7f070030;
        public static final int kaiguan=0x7f070031;
        public static final int left_side_1=0x7f070032;
        public static final int left_side_2=0x7f070033;
        public static final int left_side_3=0x7f070034;
        public static final int left_side_v2_1=0x7f070035;
        public static final int left_side_v2_2=0x7f070036;
        public static final int left_side_v2_3=0x7f070037;
        public static final int lianjiechenggong=0x7f070038;
        public static final int lianjieduankai=0x7f070039;
        public static final int lidu=0x7f07003a;
        public static final int lingweijiaozhun=0x7f07003b;
        public static final int lingweiweizhiyihuoqu=0x7f07003c;
        public static final int no_conn = 0x7f07003d;
        public static final int no_device_found = 0x7f07003e;
        public static final int no_init = 0x7f07003f;
        public static final int no_service_found = 0x7f070040;
        public static final int ok=0x7f070041;
        public static final int pinghuadu=0x7f070042;
        public static final int qingxianduankai=0x7f070043;
        public static final int qingxianguanbidianji=0x7f070044;
        public static final int queding=0x7f070045;
        public static final int quxiao=0x7f070046;
        public static final int right_side_v2_1=0x7f070047;
        public static final int right_side_v2_2=0x7f070048;
        public static final int right_side_v2_3=0x7f070049;
        public static final int sanzhouzhongxin=0x7f07004a;
        public static final int scan_devices = 0x7f07004b;
        public static final int select_mode=0x7f07004c;
        public static final int select_params=0x7f07004d;
        public static final int shengjiappjiaoyan=0x7f07004e;
        public static final int shengjichenggong=0x7f07004f;
        public static final int shengjishibai=0x7f070050;
        public static final int shengjishujufasongshibai=0x7f070051;
        public static final int shezhichenggong=0x7f070052;
        public static final int shouti_mode=0x7f070053;
        public static final int shujutongbuchenggong=0x7f070054;
        public static final int signal=0x7f070055;
        public static final int success=0x7f070056;
        public static final int sudu=0x7f070057;
        public static final int suidong_params=0x7f070058;
        public static final int suidongjiasudu=0x7f070059;
        public static final int suidongsiqu=0x7f07005a;
        public static final int suidongsudu=0x7f07005b;
        public static final int tigan_sense=0x7f07005c;
        public static final int timeout=0x7f07005d;
        public static final int tishi=0x7f07005e;
        public static final int tongbushibai=0x7f07005f;
        public static final int trace_mode=0x7f070060;
        public static final int weizhishebei=0x7f070061;
        public static final int wenduguodi=0x7f070062;
        public static final int wenduguogao=0x7f070063;
        public static final int wenduzhengchang=0x7f070064;
        public static final int working_now=0x7f070065;
        public static final int wumiaohoujiaozhun=0x7f070066;
        public static final int xiazaigujian=0x7f070067;
        public static final int yaokong_params=0x7f070068;
        public static final int yaokong_set=0x7f070069;
        public static final int yaokongsudu=0x7f07006a;
        public static final int yicunzaicanshu=0x7f07006b;
        public static final int zhengzaianzhuang=0x7f07006c;
        public static final int zhengzaijiaozhun=0x7f07006d;
        public static final int zhengzailianjie=0x7f07006e;
        public static final int zhunbeikaishishengji=0x7f07006f;
        public static final int zidongtiaocan=0x7f070070;
    }
    public static final class style {
        public static final int AnimationActivity=0x7f060001;
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060002;
        public static final int DialogAnimation=0x7f060003;
        public static final int DialogLeftAnimation=0x7f060004;
        public static final int DialogRightAnimation=0x7f060005;
        public static final int DialogSlideAnim=0x7f060006;
        public static final int DialogSlideAnimLeft=0x7f060007;
        public static final int DialogSlideAnimRight=0x7f060008;
        public static final int DialogStyle=0x7f060009;
        public static final int MD=0x7f06000a;
        /**  Prompt Dialog  */
        public static final int PromptDialogStyle=0x7f06000b;
        public static final int ThemeActivity=0x7f06000c;
        public static final int alert_dialog=0x7f06000d;
        public static final int item=0x7f06000e;
    }
    public static final class styleable {
        /** Attributes that can be used with a HorizontalPicker.
           @see #HorizontalPicker_android_ellipsize
           @see #HorizontalPicker_android_marqueeRepeatLimit
           @see #HorizontalPicker_android_textColor
           @see #HorizontalPicker_android_textSize
           @see #HorizontalPicker_dividerSize
           @see #HorizontalPicker_sideItems
           @see #HorizontalPicker_values
         */
        public static final int[] HorizontalPicker={
            0x01010095, 0x01010098, 0x010100ab, 0x0101021d,
            0x7f010001, 0x7f010002, 0x7f010003
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#ellipsize}
          attribute's value can be found in the {@link #HorizontalPicker} array.

          @attr name android:ellipsize
         */
        public static final int HorizontalPicker_android_ellipsize = 2;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#marqueeRepeatLimit}
          attribute's value can be found in the {@link #HorizontalPicker} array.

          @attr name android:marqueeRepeatLimit
         */
        public static final int HorizontalPicker_android_marqueeRepeatLimit = 3;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#textColor}
          attribute's value can be found in the {@link #HorizontalPicker} array.

          @attr name android:textColor
         */
        public static final int HorizontalPicker_android_textColor = 1;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#textSize}
          attribute's value can be found in the {@link #HorizontalPicker} array.

          @attr name android:textSize
         */
        public static final int HorizontalPicker_android_textSize = 0;
        /**
          <p>This symbol is the offset where the {@link com.lanbenix.ble.R.attr#dividerSize}
          attribute's value can be found in the {@link #HorizontalPicker} array.

          @attr name com.lanbenix.ble:dividerSize
        */
        public static final int HorizontalPicker_dividerSize = 5;
        /**
          <p>This symbol is the offset where the {@link com.lanbenix.ble.R.attr#sideItems}
          attribute's value can be found in the {@link #HorizontalPicker} array.

          @attr name com.lanbenix.ble:sideItems
        */
        public static final int HorizontalPicker_sideItems = 6;
        /**
          <p>This symbol is the offset where the {@link com.lanbenix.ble.R.attr#values}
          attribute's value can be found in the {@link #HorizontalPicker} array.

          @attr name com.lanbenix.ble:values
        */
        public static final int HorizontalPicker_values = 4;
        /** Attributes that can be used with a MagicCheckBoxPreference.
           @see #MagicCheckBoxPreference_checkBoxTypeface
         */
        public static final int[] MagicCheckBoxPreference={
            0x7f010004
        };
        /**
          <p>This symbol is the offset where the {@link com.lanbenix.ble.R.attr#checkBoxTypeface}
          attribute's value can be found in the {@link #MagicCheckBoxPreference} array.

          @attr name com.lanbenix.ble:checkBoxTypeface
        */
        public static final int MagicCheckBoxPreference_checkBoxTypeface = 0;
        /** Attributes that can be used with a MagicEditTextPreference.
           @see #MagicEditTextPreference_editTextTypeface
         */
        public static final int[] MagicEditTextPreference={
            0x7f010005
        };
        /**
          <p>This symbol is the offset where the {@link com.lanbenix.ble.R.attr#editTextTypeface}
          attribute's value can be found in the {@link #MagicEditTextPreference} array.

          @attr name com.lanbenix.ble:editTextTypeface
        */
        public static final int MagicEditTextPreference_editTextTypeface = 0;
        /** Attributes that can be used with a MagicFont.
           @see #MagicFont_typeFace
         */
        public static final int[] MagicFont={
            0x7f010006
        };
        /**
          <p>This symbol is the offset where the {@link com.lanbenix.ble.R.attr#typeFace}
          attribute's value can be found in the {@link #MagicFont} array.

          @attr name com.lanbenix.ble:typeFace
        */
        public static final int MagicFont_typeFace = 0;
        /** Attributes that can be used with a MagicPreference.
           @see #MagicPreference_prefTypeface
         */
        public static final int[] MagicPreference={
            0x7f010007
        };
        /**
          <p>This symbol is the offset where the {@link com.lanbenix.ble.R.attr#prefTypeface}
          attribute's value can be found in the {@link #MagicPreference} array.

          @attr name com.lanbenix.ble:prefTypeface
        */
        public static final int MagicPreference_prefTypeface = 0;
        /** Attributes that can be used with a MagicPreferenceGroup.
           @see #MagicPreferenceGroup_preferenceGroupTypeface
         */
        public static final int[] MagicPreferenceGroup={
            0x7f010008
        };
        /**
          <p>This symbol is the offset where the {@link com.lanbenix.ble.R.attr#preferenceGroupTypeface}
          attribute's value can be found in the {@link #MagicPreferenceGroup} array.

          @attr name com.lanbenix.ble:preferenceGroupTypeface
        */
        public static final int MagicPreferenceGroup_preferenceGroupTypeface = 0;
        /** Attributes that can be used with a MagicSwitchPreference.
           @see #MagicSwitchPreference_switchPrefTypeface
         */
        public static final int[] MagicSwitchPreference={
            0x7f010009
        };
        /**
          <p>This symbol is the offset where the {@link com.lanbenix.ble.R.attr#switchPrefTypeface}
          attribute's value can be found in the {@link #MagicSwitchPreference} array.

          @attr name com.lanbenix.ble:switchPrefTypeface
        */
        public static final int MagicSwitchPreference_switchPrefTypeface = 0;
        /**  Entries of the 3d rotation animation.
         */
        public static final int[] Rotate3dAnimation={
            0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 
            0x7f01000e
        };
        /**
          <p>This symbol is the offset where the {@link com.lanbenix.ble.R.attr#rollType}
          attribute's value can be found in the {@link #Rotate3dAnimation} array.

          @attr name com.lanbenix.ble:rollType
        */
        public static final int Rotate3dAnimation_rollType = 0;
        /**
          <p>This symbol is the offset where the {@link com.lanbenix.ble.R.attr#fromDeg}
          attribute's value can be found in the {@link #Rotate3dAnimation} array.

          @attr name com.lanbenix.ble:fromDeg
        */
        public static final int Rotate3dAnimation_fromDeg = 1;
        /**
          <p>This symbol is the offset where the {@link com.lanbenix.ble.R.attr#toDeg}
          attribute's value can be found in the {@link #Rotate3dAnimation} array.

          @attr name com.lanbenix.ble:toDeg
        */
        public static final int Rotate3dAnimation_toDeg = 2;
        /**
          <p>This symbol is the offset where the {@link com.lanbenix.ble.R.attr#pivotX}
          attribute's value can be found in the {@link #Rotate3dAnimation} array.

          @attr name com.lanbenix.ble:pivotX
        */
        public static final int Rotate3dAnimation_pivotX = 3;
        /**
          <p>This symbol is the offset where the {@link com.lanbenix.ble.R.attr#pivotY}
          attribute's value can be found in the {@link #Rotate3dAnimation} array.

          @attr name com.lanbenix.ble:pivotY
        */
        public static final int Rotate3dAnimation_pivotY = 4;
        /** Attributes that can be used with a SwitchButton.
           @see #SwitchButton_animationVelocity
           @see #SwitchButton_insetBottom
           @see #SwitchButton_insetLeft
           @see #SwitchButton_insetRight
           @see #SwitchButton_insetTop
           @see #SwitchButton_measureFactor
           @see #SwitchButton_offColor
           @see #SwitchButton_offDrawable
           @see #SwitchButton_onColor
           @see #SwitchButton_onDrawable
           @see #SwitchButton_radius
           @see #SwitchButton_thumbColor
           @see #SwitchButton_thumbDrawable
           @see #SwitchButton_thumbPressedColor
           @see #SwitchButton_thumb_height
           @see #SwitchButton_thumb_margin
           @see #SwitchButton_thumb_marginBottom
           @see #SwitchButton_thumb_marginLeft
           @see #SwitchButton_thumb_marginRight
           @see #SwitchButton_thumb_marginTop
           @see #SwitchButton_thumb_width
         */
        public static final int[] SwitchButton={
            0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 
            0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 
            0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 
            0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 
            0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 
            0x7f010023
        };
        /**
          <p>This symbol is the offset where the {@link com.lanbenix.ble.R.attr#animationVelocity}
          attribute's value can be found in the {@link #SwitchButton} array.

          @attr name com.lanbenix.ble:animationVelocity
        */
        public static final int SwitchButton_animationVelocity = 14;
        /**
          <p>This symbol is the offset where the {@link com.lanbenix.ble.R.attr#insetBottom}
          attribute's value can be found in the {@link #SwitchButton} array.

          @attr name com.lanbenix.ble:insetBottom
        */
        public static final int SwitchButton_insetBottom = 20;
        /**
          <p>This symbol is the offset where the {@link com.lanbenix.ble.R.attr#insetLeft}
          attribute's value can be found in the {@link #SwitchButton} array.

          @attr name com.lanbenix.ble:insetLeft
        */
        public static final int SwitchButton_insetLeft = 17;
        /**
          <p>This symbol is the offset where the {@link com.lanbenix.ble.R.attr#insetRight}
          attribute's value can be found in the {@link #SwitchButton} array.

          @attr name com.lanbenix.ble:insetRight
        */
        public static final int SwitchButton_insetRight = 18;
        /**
          <p>This symbol is the offset where the {@link com.lanbenix.ble.R.attr#insetTop}
          attribute's value can be found in the {@link #SwitchButton} array.

          @attr name com.lanbenix.ble:insetTop
        */
        public static final int SwitchButton_insetTop = 19;
        /**
          <p>This symbol is the offset where the {@link com.lanbenix.ble.R.attr#measureFactor}
          attribute's value can be found in the {@link #SwitchButton} array.

          @attr name com.lanbenix.ble:measureFactor
        */
        public static final int SwitchButton_measureFactor = 16;
        /**
          <p>This symbol is the offset where the {@link com.lanbenix.ble.R.attr#offColor}
          attribute's value can be found in the {@link #SwitchButton} array.

          @attr name com.lanbenix.ble:offColor
        */
        public static final int SwitchButton_offColor = 11;
        /**
          <p>This symbol is the offset where the {@link com.lanbenix.ble.R.attr#offDrawable}
          attribute's value can be found in the {@link #SwitchButton} array.

          @attr name com.lanbenix.ble:offDrawable
        */
        public static final int SwitchButton_offDrawable = 1;
        /**
          <p>This symbol is the offset where the {@link com.lanbenix.ble.R.attr#onColor}
          attribute's value can be found in the {@link #SwitchButton} array.

          @attr name com.lanbenix.ble:onColor
        */
        public static final int SwitchButton_onColor = 10;
        /**
          <p>This symbol is the offset where the {@link com.lanbenix.ble.R.attr#onDrawable}
          attribute's value can be found in the {@link #SwitchButton} array.

          @attr name com.lanbenix.ble:onDrawable
        */
        public static final int SwitchButton_onDrawable = 0;
        /**
          <p>This symbol is the offset where the {@link com.lanbenix.ble.R.attr#radius}
          attribute's value can be found in the {@link #SwitchButton} array.

          @attr name com.lanbenix.ble:radius
        */
        public static final int SwitchButton_radius = 15;
        /**
          <p>This symbol is the offset where the {@link com.lanbenix.ble.R.attr#thumbColor}
          attribute's value can be found in the {@link #SwitchButton} array.

          @attr name com.lanbenix.ble:thumbColor
        */
        public static final int SwitchButton_thumbColor = 12;
        /**
          <p>This symbol is the offset where the {@link com.lanbenix.ble.R.attr#thumbDrawable}
          attribute's value can be found in the {@link #SwitchButton} array.

          @attr name com.lanbenix.ble:thumbDrawable
        */
        public static final int SwitchButton_thumbDrawable = 2;
        /**
          <p>This symbol is the offset where the {@link com.lanbenix.ble.R.attr#thumbPressedColor}
          attribute's value can be found in the {@link #SwitchButton} array.

          @attr name com.lanbenix.ble:thumbPressedColor
        */
        public static final int SwitchButton_thumbPressedColor = 13;
        /**
          <p>This symbol is the offset where the {@link com.lanbenix.ble.R.attr#thumb_height}
          attribute's value can be found in the {@link #SwitchButton} array.

          @attr name com.lanbenix.ble:thumb_height
        */
        public static final int SwitchButton_thumb_height = 9;
        /**
          <p>This symbol is the offset where the {@link com.lanbenix.ble.R.attr#thumb_margin}
          attribute's value can be found in the {@link #SwitchButton} array.

          @attr name com.lanbenix.ble:thumb_margin
        */
        public static final int SwitchButton_thumb_margin = 3;
        /**
          <p>This symbol is the offset where the {@link com.lanbenix.ble.R.attr#thumb_marginBottom}
          attribute's value can be found in the {@link #SwitchButton} array.

          @attr name com.lanbenix.ble:thumb_marginBottom
        */
        public static final int SwitchButton_thumb_marginBottom = 5;
        /**
          <p>This symbol is the offset where the {@link com.lanbenix.ble.R.attr#thumb_marginLeft}
          attribute's value can be found in the {@link #SwitchButton} array.

          @attr name com.lanbenix.ble:thumb_marginLeft
        */
        public static final int SwitchButton_thumb_marginLeft = 6;
        /**
          <p>This symbol is the offset where the {@link com.lanbenix.ble.R.attr#thumb_marginRight}
          attribute's value can be found in the {@link #SwitchButton} array.

          @attr name com.lanbenix.ble:thumb_marginRight
        */
        public static final int SwitchButton_thumb_marginRight = 7;
        /**
          <p>This symbol is the offset where the {@link com.lanbenix.ble.R.attr#thumb_marginTop}
          attribute's value can be found in the {@link #SwitchButton} array.

          @attr name com.lanbenix.ble:thumb_marginTop
        */
        public static final int SwitchButton_thumb_marginTop = 4;
        /**
          <p>This symbol is the offset where the {@link com.lanbenix.ble.R.attr#thumb_width}
          attribute's value can be found in the {@link #SwitchButton} array.

          @attr name com.lanbenix.ble:thumb_width
        */
        public static final int SwitchButton_thumb_width = 8;
    }
}
