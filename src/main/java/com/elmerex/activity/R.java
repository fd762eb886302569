package com.elmerex.activity;

public final class R {

    public static final class id {
        public static final int auto_focus=0x7f090000;
        public static final int barcode_image_view=0x7f090029;
        public static final int big_ll_parent=0x7f090021;
        public static final int big_news_content=0x7f090025;
        public static final int big_news_pic=0x7f090022;
        public static final int big_news_title=0x7f090023;
        public static final int big_notification_Time=0x7f090024;
        public static final int btn_choose_finish=0x7f090041;
        public static final int contents_supplement_text_view=0x7f090033;
        public static final int contents_text_view=0x7f090032;
        public static final int decode=0x7f090001;
        public static final int decode_failed=0x7f090002;
        public static final int decode_succeeded=0x7f090003;
        public static final int decodelogo_succeeded=0x7f090004;
        public static final int download_icon=0x7f090017;
        public static final int download_name=0x7f090018;
        public static final int format_text_view=0x7f09002b;
        public static final int format_text_view_label=0x7f09002a;
        public static final int gv_content=0x7f09000e;
        public static final int iconProcessNotification=0x7f09001d;
        public static final int iconTextNotification=0x7f090051;
        public static final int imageBtnback=0x7f090058;
        public static final int imageButton1=0x7f09005a;
        public static final int imageView1=0x7f09005b;
        public static final int iv_back=0x7f09003f;
        public static final int iv_choose_state=0x7f09000d;
        public static final int iv_content=0x7f09003b;
        public static final int iv_directory_check=0x7f09003a;
        public static final int iv_directory_pic=0x7f090037;
        public static final int iv_pick_or_not=0x7f09003d;
        public static final int launch_product_query=0x7f090005;
        public static final int ll_parent=0x7f090042;
        public static final int lv_directories=0x7f090013;
        public static final int meta_text_view=0x7f090031;
        public static final int meta_text_view_label=0x7f090030;
        public static final int news_content=0x7f090046;
        public static final int news_pic=0x7f090043;
        public static final int news_title=0x7f090044;
        public static final int notificationImage=0x7f09004c;
        public static final int notificationPercent=0x7f09004e;
        public static final int notificationProcessTime=0x7f090050;
        public static final int notificationProgress=0x7f09004f;
        public static final int notificationTextTime=0x7f090053;
        public static final int notificationTitle=0x7f09004d;
        public static final int notification_Time=0x7f090045;
        public static final int notification_background=0x7f090047;
        public static final int notification_icon=0x7f090049;
        public static final int notification_large_icon=0x7f090055;
        public static final int notification_layout=0x7f090048;
        public static final int notification_name=0x7f09004b;
        public static final int notification_text=0x7f090056;
        public static final int notification_title=0x7f09004a;
        public static final int preview_view=0x7f090026;
        public static final int processpercent=0x7f090020;
        public static final int progressbar=0x7f09001f;
        public static final int quit=0x7f090006;
        public static final int restart_preview=0x7f090007;
        public static final int result_button_view=0x7f090034;
        public static final int result_view=0x7f090028;
        public static final int return_scan_result=0x7f090008;
        public static final int rl_bottom=0x7f090012;
        public static final int rl_choose_directory=0x7f090011;
        public static final int rl_content=0x7f09003e;
        public static final int rl_date=0x7f09000f;
        public static final int search_book_contents_failed=0x7f090009;
        public static final int search_book_contents_succeeded=0x7f09000a;
        public static final int shopper_button=0x7f090035;
        public static final int showNoitficationProcessContent=0x7f09001e;
        public static final int showNoitficationTextContent=0x7f090052;
        public static final int showNoitficationTextSecondContent=0x7f090054;
        public static final int status_view=0x7f090036;
        public static final int time_text_view=0x7f09002f;
        public static final int time_text_view_label=0x7f09002e;
        public static final int titlely=0x7f090057;
        public static final int tv_choose_image_directory=0x7f090015;
        public static final int tv_choose_pic=0x7f09000c;
        public static final int tv_date=0x7f090010;
        public static final int tv_directory_name=0x7f090038;
        public static final int tv_directory_nums=0x7f090039;
        public static final int tv_preview=0x7f090016;
        public static final int tv_title=0x7f090040;
        public static final int type_text_view=0x7f09002d;
        public static final int type_text_view_label=0x7f09002c;
        public static final int update_ll_parent=0x7f09001c;
        public static final int update_notification_progressbar=0x7f09001b;
        public static final int update_notification_progressblock=0x7f09001a;
        public static final int update_notification_progresstext=0x7f090019;
        public static final int v_gray_masking=0x7f09003c;
        public static final int v_line=0x7f090014;
        public static final int viewfinder_view=0x7f090027;
        public static final int vp_content=0x7f09000b;
        public static final int webLayout=0x7f090059;
        public static final int webview=0x7f09005c;
        public static final int zoom_image_view=0x7f09005d;
    }

    public static final class attr {
    }

    public static final class layout {
        public static final int activity_pick_big_images=0x7f030000;
        public static final int activity_pick_or_take_image_activity=0x7f030001;
        public static final int app_download_notification=0x7f030002;
        public static final int appupdate_notification_process=0x7f030003;
        public static final int big_msgpush_notification=0x7f030004;
        public static final int capture=0x7f030005;
        public static final int item_list_view_album_directory=0x7f030006;
        public static final int item_pick_up_image=0x7f030007;
        public static final int item_titlebar=0x7f030008;
        public static final int msgpush_notification=0x7f030009;
        public static final int notification=0x7f03000a;
        public static final int notification_item=0x7f03000b;
        public static final int notification_process=0x7f03000c;
        public static final int notification_showtext=0x7f03000d;
        public static final int notification_standard=0x7f03000e;
        public static final int notification_view=0x7f03000f;
        public static final int titlebtn=0x7f030010;
        public static final int webview=0x7f030011;
        public static final int widget_zoom_iamge=0x7f030012;
    }

    public static final class drawable {
        public static final int adbutton=0x7f020000;
        public static final int back=0x7f020001;
        public static final int back_arrow=0x7f020002;
        public static final int back_arrow_sel=0x7f020003;
        public static final int background=0x7f020004;
        public static final int choose_directory_bg=0x7f020005;
        public static final int directory_bg=0x7f020006;
        public static final int divider=0x7f020007;
        public static final int ic_arrow_back=0x7f020008;
        public static final int ic_arrow_check=0x7f020009;
        public static final int ic_product_9=0x7f02000a;
        public static final int icon=0x7f02000b;
        public static final int image_choose=0x7f02000c;
        public static final int image_not_chose=0x7f02000d;
        public static final int launcher_icon=0x7f02000e;
        public static final int loading=0x7f02000f;
        public static final int notification=0x7f020010;
        public static final int pop=0x7f020011;
        public static final int progressbar_color=0x7f020012;
        public static final int pull_up_arrow=0x7f020013;
        public static final int shadow=0x7f020014;
        public static final int shadownight=0x7f020015;
        public static final int ssdk_auth_title_back=0x7f020016;
        public static final int ssdk_back_arr=0x7f020017;
        public static final int ssdk_logo=0x7f020018;
        public static final int ssdk_title_div=0x7f020019;
        public static final int take_pic=0x7f02001a;
    }

    public static final class style {
        public static final int Transparent=0x7f0c0000;
        public static final int titlebarstyle=0x7f0c0001;
    }

    public static final class string {
        public static final int all_pic=0x7f0a0062;
        public static final int apk_id=0x7f0a0040;
        public static final int app_name=0x7f0a003f;
        public static final int bluetooth=0x7f0a002f;
        public static final int button_add_calendar=0x7f0a0073;
        public static final int button_add_contact=0x7f0a0074;
        public static final int button_book_search=0x7f0a0075;
        public static final int button_custom_product_search=0x7f0a0076;
        public static final int button_dial=0x7f0a0077;
        public static final int button_email=0x7f0a0078;
        public static final int button_get_directions=0x7f0a0079;
        public static final int button_google_shopper=0x7f0a006b;
        public static final int button_mms=0x7f0a007a;
        public static final int button_ok=0x7f0a006c;
        public static final int button_open_browser=0x7f0a007b;
        public static final int button_product_search=0x7f0a007c;
        public static final int button_search_book_contents=0x7f0a007d;
        public static final int button_share_by_email=0x7f0a007e;
        public static final int button_share_by_sms=0x7f0a007f;
        public static final int button_show_map=0x7f0a0080;
        public static final int button_sms=0x7f0a0081;
        public static final int button_web_search=0x7f0a0082;
        public static final int choose_pic=0x7f0a0068;
        public static final int choose_pic_finish=0x7f0a0065;
        public static final int choose_pic_finish_with_num=0x7f0a0066;
        public static final int choose_pic_num_out_of_index=0x7f0a0067;
        public static final int common_cancel=0x7f0a0048;
        public static final int common_ok=0x7f0a0047;
        public static final int contentTitle=0x7f0a0098;
        public static final int debug=0x7f0a0042;
        public static final int douban=0x7f0a001c;
        public static final int dropbox=0x7f0a0026;
        public static final int email=0x7f0a0017;
        public static final int error_cmcc_disconnected=0x7f0a004b;
        public static final int error_cmcc_not_exist=0x7f0a004c;
        public static final int error_code=0x7f0a0060;
        public static final int error_login1=0x7f0a0050;
        public static final int error_login15=0x7f0a0055;
        public static final int error_login17=0x7f0a0056;
        public static final int error_login2=0x7f0a0051;
        public static final int error_login26=0x7f0a0057;
        public static final int error_login3=0x7f0a0052;
        public static final int error_login40=0x7f0a0058;
        public static final int error_login7=0x7f0a0053;
        public static final int error_login8=0x7f0a0054;
        public static final int error_login99=0x7f0a0059;
        public static final int error_login_failed=0x7f0a004d;
        public static final int error_login_network=0x7f0a004f;
        public static final int error_logout11=0x7f0a005c;
        public static final int error_logout18=0x7f0a005d;
        public static final int error_logout7=0x7f0a005a;
        public static final int error_logout9=0x7f0a005b;
        public static final int error_logout99=0x7f0a005e;
        public static final int error_logout_failed=0x7f0a005f;
        public static final int error_logout_network=0x7f0a0061;
        public static final int error_manual_disabled=0x7f0a0049;
        public static final int error_sdcard_unavaiable=0x7f0a004e;
        public static final int error_wifi_disabled=0x7f0a004a;
        public static final int evernote=0x7f0a001e;
        public static final int facebook=0x7f0a0013;
        public static final int facebookmessenger=0x7f0a0038;
        public static final int flickr=0x7f0a0024;
        public static final int foursquare=0x7f0a0021;
        public static final int gdmap_address=0x7f0a008f;
        public static final int gdmap_china=0x7f0a0090;
        public static final int gdmap_dialog_endmsg1=0x7f0a0096;
        public static final int gdmap_dialog_startmsg1=0x7f0a0095;
        public static final int gdmap_progress_msg=0x7f0a008d;
        public static final int gdmap_progress_msg1=0x7f0a008e;
        public static final int gdmap_search_endmsg1=0x7f0a0093;
        public static final int gdmap_search_endmsg2=0x7f0a0094;
        public static final int gdmap_search_startmsg1=0x7f0a0091;
        public static final int gdmap_search_startmsg2=0x7f0a0092;
        public static final int google_plus_client_inavailable=0x7f0a0004;
        public static final int googleplus=0x7f0a0020;
        public static final int instagram=0x7f0a0028;
        public static final int instagram_client_inavailable=0x7f0a0007;
        public static final int install_res_live=0x7f0a0046;
        public static final int instapager_email_or_password_incorrect=0x7f0a0037;
        public static final int instapaper=0x7f0a0032;
        public static final int instapaper_email=0x7f0a0033;
        public static final int instapaper_login=0x7f0a0035;
        public static final int instapaper_logining=0x7f0a0036;
        public static final int instapaper_pwd=0x7f0a0034;
        public static final int kaixin=0x7f0a0016;
        public static final int kakaostory=0x7f0a002d;
        public static final int kakaostory_client_inavailable=0x7f0a000b;
        public static final int kakaotalk=0x7f0a002c;
        public static final int kakaotalk_client_inavailable=0x7f0a000a;
        public static final int line=0x7f0a002e;
        public static final int line_client_inavailable=0x7f0a0009;
        public static final int linkedin=0x7f0a001f;
        public static final int mingdao=0x7f0a002b;
        public static final int mingdao_share_content=0x7f0a003b;
        public static final int msg_camera_framework_bug=0x7f0a006d;
        public static final int msg_default_format=0x7f0a006e;
        public static final int msg_default_meta=0x7f0a006f;
        public static final int msg_default_status=0x7f0a0070;
        public static final int msg_default_time=0x7f0a0071;
        public static final int msg_default_type=0x7f0a0072;
        public static final int neteasemicroblog=0x7f0a001b;
        public static final int not_choose_any_pick=0x7f0a0069;
        public static final int permission_granted_tips=0x7f0a0099;
        public static final int pinterest=0x7f0a0023;
        public static final int pinterest_client_inavailable=0x7f0a0006;
        public static final int platform=0x7f0a0041;
        public static final int pocket=0x7f0a0031;
        public static final int preview_with_num=0x7f0a0064;
        public static final int preview_without_num=0x7f0a0063;
        public static final int qq=0x7f0a0022;
        public static final int qq_client_inavailable=0x7f0a0005;
        public static final int qzone=0x7f0a000f;
        public static final int renren=0x7f0a0015;
        public static final int result_address_book=0x7f0a0083;
        public static final int result_calendar=0x7f0a0084;
        public static final int result_email_address=0x7f0a0085;
        public static final int result_geo=0x7f0a0086;
        public static final int result_isbn=0x7f0a0087;
        public static final int result_product=0x7f0a0088;
        public static final int result_sms=0x7f0a0089;
        public static final int result_tel=0x7f0a008a;
        public static final int result_text=0x7f0a008b;
        public static final int result_uri=0x7f0a008c;
        public static final int share_to_mingdao=0x7f0a003c;
        public static final int share_to_qq=0x7f0a003a;
        public static final int share_to_qzone=0x7f0a0039;
        public static final int share_to_qzone_default=0x7f0a003d;
        public static final int shortmessage=0x7f0a0018;
        public static final int sinaweibo=0x7f0a000d;
        public static final int sohumicroblog=0x7f0a0019;
        public static final int sohusuishenkan=0x7f0a001a;
        public static final int tencentweibo=0x7f0a000e;
        public static final int tickerText=0x7f0a0097;
        public static final int tts_toast_format=0x7f0a009a;
        public static final int tumblr=0x7f0a0025;
        public static final int twitter=0x7f0a0014;
        public static final int update_res_name=0x7f0a0044;
        public static final int update_res_ver_json=0x7f0a0045;
        public static final int update_server=0x7f0a0043;
        public static final int uploading_images=0x7f0a006a;
        public static final int use_login_button=0x7f0a003e;
        public static final int vkontakte=0x7f0a0027;
        public static final int website=0x7f0a0001;
        public static final int wechat=0x7f0a0010;
        public static final int wechat_client_inavailable=0x7f0a0003;
        public static final int wechatfavorite=0x7f0a0012;
        public static final int wechatmoments=0x7f0a0011;
        public static final int weibo_oauth_regiseter=0x7f0a0000;
        public static final int weibo_upload_content=0x7f0a0002;
        public static final int whatsapp=0x7f0a0030;
        public static final int whatsapp_client_inavailable=0x7f0a000c;
        public static final int yixin=0x7f0a0029;
        public static final int yixin_client_inavailable=0x7f0a0008;
        public static final int yixinmoments=0x7f0a002a;
        public static final int youdao=0x7f0a001d;
    }

    public static final class array {
        public static final int stream_entries=0x7f0b0004;
        public static final int stream_values=0x7f0b0005;
        public static final int voicer_cloud_entries=0x7f0b0000;
        public static final int voicer_cloud_values=0x7f0b0001;
        public static final int voicer_local_entries=0x7f0b0002;
        public static final int voicer_local_values=0x7f0b0003;
    }

    public static final class color {
        public static final int contents_text=0x7f070007;
        public static final int encode_view=0x7f070008;
        public static final int found_description_color=0x7f070002;
        public static final int found_divide_color=0x7f070003;
        public static final int found_text_color=0x7f070001;
        public static final int help_button_view=0x7f070009;
        public static final int help_view=0x7f07000a;
        public static final int light_blue=0x7f070005;
        public static final int possible_result_points=0x7f07000b;
        public static final int result_image_border=0x7f07000c;
        public static final int result_minor_text=0x7f07000d;
        public static final int result_points=0x7f07000e;
        public static final int result_text=0x7f07000f;
        public static final int result_view=0x7f070010;
        public static final int sbc_header_text=0x7f070011;
        public static final int sbc_header_view=0x7f070012;
        public static final int sbc_layout_view=0x7f070014;
        public static final int sbc_list_item=0x7f070013;
        public static final int sbc_page_number_text=0x7f070015;
        public static final int sbc_snippet_text=0x7f070016;
        public static final int share_text=0x7f070017;
        public static final int status_text=0x7f070018;
        public static final int transparent=0x7f070006;
        public static final int transparent_background=0x7f070000;
        public static final int viewfinder_frame=0x7f070019;
        public static final int viewfinder_laser=0x7f07001a;
        public static final int viewfinder_mask=0x7f07001b;
        public static final int white=0x7f070004;
    }

    public static final class anim {
        public static final int slide_in_right=0x7f040000;
        public static final int slide_out_left=0x7f040001;
    }

    public static final class dimen {
        public static final int activeRadius=0x7f080002;
        public static final int circleSeparation=0x7f080001;
        public static final int radius=0x7f080000;
        public static final int text_size_eight=0x7f08000b;
        public static final int text_size_elev=0x7f08000e;
        public static final int text_size_five=0x7f080008;
        public static final int text_size_four=0x7f080007;
        public static final int text_size_nine=0x7f08000c;
        public static final int text_size_one=0x7f080004;
        public static final int text_size_seven=0x7f08000a;
        public static final int text_size_six=0x7f080009;
        public static final int text_size_ten=0x7f08000d;
        public static final int text_size_three=0x7f080006;
        public static final int text_size_two=0x7f080005;
        public static final int text_size_zero=0x7f080003;
        public static final int top_height=0x7f08000f;
        public static final int back_btn_width=0x7f080010;
        public static final int back_btn_height=0x7f080011;
        public static final int back_btn_marginLeft=0x7f080012;
        public static final int back_btn_marginTop=0x7f080013;
    }

    public static final class raw {
        public static final int beep=0x7f060000;
        public static final int xface=0x7f060001;
    }

    public static final class xml {
        public static final int phonegap=0x7f050000;
        public static final int plugins=0x7f050001;
        public static final int tts_setting=0x7f050002;
    }
}
