package com.callerix.cloudsignin;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int dark_gray=0x7f040000;
        public static final int dark_green=0x7f040001;
        public static final int red=0x7f040002;
        public static final int gray=0x7f040003;
        public static final int transparent1=0x7f040004;
        public static final int light_blue=0x7f040005;
        public static final int gray1=0x7f040006;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int activate_bg_xy=0x7f020000;
        public static final int activate_bg_xy1=0x7f020001;
        public static final int activate_bg_xys=0x7f020002;
        public static final int bg_dialog=0x7f020003;
        public static final int bggraytr=0x7f020004;
        public static final int bggreen=0x7f020005;
        public static final int btn_back=0x7f020006;
        public static final int btn_login=0x7f020007;
        public static final int btn_login_down=0x7f020008;
        public static final int btn_login_up=0x7f020009;
        public static final int ic_launcher=0x7f02000a;
        public static final int ico_list_arrow=0x7f02000b;
        public static final int ico_list_arrowa=0x7f02000c;
        public static final int line=0x7f02000d;
        public static final int login=0x7f02000e;
        public static final int logo=0x7f02000f;
        public static final int menu1=0x7f020010;
        public static final int menu2=0x7f020011;
        public static final int menu3=0x7f020012;
        public static final int qr_scan_line=0x7f020013;
        public static final int section_line=0x7f020014;
        public static final int toast_frame=0x7f020015;
    }
    public static final class id {
        public static final int activate_bg_xy1=0x7f080008;
        public static final int course_lecturer=0x7f08001b;
        public static final int enter=0x7f08000c;
        public static final int et_name=0x7f08000a;
        public static final int et_password=0x7f08000b;
        public static final int include_head=0x7f080000;
        public static final int iv_back=0x7f080001;
        public static final int iv_menu1=0x7f080010;
        public static final int iv_menu2=0x7f080011;
        public static final int iv_menu3=0x7f080012;
        public static final int iv_null=0x7f080002;
        public static final int line=0x7f080024;
        public static final int line01=0x7f080016;
        public static final int line02=0x7f080019;
        public static final int list=0x7f080006;
        public static final int list_foot=0x7f080023;
        public static final int ll_view=0x7f080013;
        public static final int logo=0x7f080009;
        public static final int main=0x7f080007;
        public static final int message=0x7f08002d;
        public static final int rl_1=0x7f080014;
        public static final int rl_2=0x7f080017;
        public static final int scan_time=0x7f08001f;
        public static final int surfaceview=0x7f080004;
        public static final int tv1=0x7f080015;
        public static final int tv2=0x7f080018;
        public static final int tv_begin_date=0x7f08002a;
        public static final int tv_class_name=0x7f080027;
        public static final int tv_content=0x7f080022;
        public static final int tv_course_classroom=0x7f08001e;
        public static final int tv_course_lecturer=0x7f08001c;
        public static final int tv_course_name=0x7f08001a;
        public static final int tv_course_time=0x7f08001d;
        public static final int tv_end_date=0x7f08002b;
        public static final int tv_exit=0x7f08000d;
        public static final int tv_name=0x7f08000f;
        public static final int tv_num=0x7f080028;
        public static final int tv_period=0x7f080021;
        public static final int tv_scan_code=0x7f080020;
        public static final int tv_study_period=0x7f080029;
        public static final int tv_title=0x7f080003;
        public static final int tv_total_course_time=0x7f08002c;
        public static final int tv_total_num=0x7f080025;
        public static final int tv_total_study_time=0x7f080026;
        public static final int tv_welcome=0x7f08000e;
        public static final int viewfinderview=0x7f080005;
    }
    public static final class layout {
        public static final int activity_capture=0x7f030000;
        public static final int activity_course_info=0x7f030001;
        public static final int activity_login=0x7f030002;
        public static final int activity_main=0x7f030003;
        public static final int activity_scan_code_query=0x7f030004;
        public static final int activity_teachering_plan=0x7f030005;
        public static final int activity_title=0x7f030006;
        public static final int course_info_item=0x7f030007;
        public static final int dialog_loading=0x7f030008;
        public static final int list_foot=0x7f030009;
        public static final int list_head=0x7f03000a;
        public static final int scancode_query_item=0x7f03000b;
        public static final int teachering_plan_item=0x7f03000c;
        public static final int toast=0x7f03000d;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int close=0x7f060019;
        public static final int confirm=0x7f060005;
        public static final int correct_code=0x7f060009;
        public static final int course_classroom=0x7f06000e;
        public static final int course_lecturer=0x7f060021;
        public static final int course_time=0x7f06000d;
        public static final int dialog_loading=0x7f060003;
        public static final int dialog_title=0x7f060004;
        public static final int download_err=0x7f060020;
        public static final int exit=0x7f060006;
        public static final int getdata_err=0x7f06001d;
        public static final int input_passowrd=0x7f06001c;
        public static final int input_username=0x7f06001b;
        public static final int is_update=0x7f06001f;
        public static final int name_not_null=0x7f060008;
        public static final int network_not_available=0x7f060007;
        public static final int no_data=0x7f06001a;
        public static final int period=0x7f060010;
        public static final int plan=0x7f060018;
        public static final int scan_code=0x7f06000c;
        public static final int scan_code_sgin_in=0x7f06000f;
        public static final int sign_in=0x7f060001;
        public static final int sign_in_err=0x7f06000a;
        public static final int sign_in_num=0x7f060011;
        public static final int sign_in_study_time=0x7f060012;
        public static final int sign_in_ok=0x7f06000b;
        public static final int teacheing_plan=0x7f060002;
        public static final int time=0x7f060015;
        public static final int total_course_time=0x7f060016;
        public static final int total_num=0x7f060013;
        public static final int total_study_time=0x7f060014;
        public static final int tv_total_period=0x7f060017;
        public static final int tv_welcome=0x7f06001e;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int mydialog=0x7f070002;
        public static final int TextAppearance=0x7f070003;
        public static final int TextAppearance_Small=0x7f070004;
    }
}
