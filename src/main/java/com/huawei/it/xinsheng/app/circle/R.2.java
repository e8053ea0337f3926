package com.huawei.it.xinsheng.app.circle;

public final class R {
    public static final class attr {
        /**  Number Picker 
         */
        public static final int centerDrawable=0x40010002;
        /**  传递点击背景色参数 
         */
        public static final int custombackground=0x40010003;
        /** 是否是夜间模式
         */
        public static final int isNight=0x40010004;
        /**  Number Picker 
        * <p>Must be color value in the format "#rgb", "#argb",
        * "#rrggbb", or "#aarrggbb".  
        */
        public static final int items_text_color=0x40010001;
        /**  Number Picker 
        * <p>Must be color value in the format "#rgb", "#argb",
        * "#rrggbb", or "#aarrggbb".  
        */
        public static final int value_text_color=0x40010000;
    }
    public static final class color {
        public static final int abs__background_holo_light=0x40080000;
        /**  白天模式线的颜色
         */
        public static final int circle_line_day=0x40080001;
        /**  圈子成员说属圈子颜色字
         */
        public static final int circle_member_count_word_color=0x40080002;
        /**  圈子成员姓名颜色
         */
        public static final int circle_member_name_word_color=0x40080003;
        public static final int circle_name_text_color=0x40080004;
        /**  已读
         */
        public static final int circle_read=0x40080005;
        /**  圈子帖子编号字
         */
        public static final int circlr_recomm_number=0x40080006;
        public static final int module_item_word_default_bg=0x40080007;
        /**  点击圈子文字块中的文字后，背景颜色
         */
        public static final int module_item_word_select_bg=0x40080008;
        /**  照片墙日期文字颜色
         */
        public static final int photo_album_date_text_color=0x40080009;
        /**  照片墙相册名字颜色
         */
        public static final int photo_album_name_text_color=0x4008000a;
        /**  夜间模式-圈子弹出layout字体颜色
         */
        public static final int circle_pop_night_text_selector=0x4008000b;
        public static final int circle_pop_text_selector=0x4008000c;
        /**  CircleFragment 的 HorizontalScrollview选择节点颜色
         */
        public static final int search_fragment_forum_selector=0x4008000d;
    }
    public static final class dimen {
        /** Default screen margins, per the Android Design guidelines.
    	*/
        public static final int activity_horizontal_margin=0x40060000;
    }
    public static final class drawable {
        public static final int applicationdetails_activity_box__selector=0x40020000;
        public static final int applicationdetails_activity_normal=0x40020001;
        public static final int applicationdetails_activity_pressed=0x40020002;
        public static final int applicationdetails_gender_box__selector=0x40020003;
        public static final int applicationdetails_gender_pressed=0x40020004;
        public static final int applicationdetails_gerder_normal=0x40020005;
        public static final int authentication_publish=0x40020006;
        public static final int bg_sliding_tab_item_outer_ract=0x40020007;
        public static final int big_v_view_point=0x40020008;
        public static final int circle_arrow_collapse=0x40020009;
        public static final int circle_arrow_normal=0x4002000a;
        public static final int debate=0x4002000b;
        public static final int dot_normal=0x4002000c;
        public static final int edittext_shape=0x4002000d;
        public static final int en_icon_camera=0x4002000e;
        public static final int en_icon_camera_night=0x4002000f;
        public static final int en_icon_report_night=0x40020010;
        public static final int en_pending=0x40020011;
        public static final int en_pending_night=0x40020012;
        public static final int icon_activity_multiple=0x40020013;
        public static final int icon_activity_multiple_night=0x40020014;
        public static final int icon_activity_single=0x40020015;
        public static final int icon_activity_single_night=0x40020016;
        public static final int icon_activity_text=0x40020017;
        public static final int icon_activity_text_night=0x40020018;
        public static final int icon_detail=0x40020019;
        public static final int icon_download_ing=0x4002001a;
        public static final int icon_join=0x4002001b;
        public static final int icon_join_needexamine=0x4002001c;
        public static final int icon_join_ordinary=0x4002001d;
        public static final int icon_join_ordinary_night=0x4002001e;
        public static final int icon_post_delete=0x4002001f;
        public static final int icon_post_delete_night=0x40020020;
        public static final int icon_report=0x40020021;
        public static final int icon_report2=0x40020022;
        public static final int icon_serach=0x40020023;
        public static final int platform=0x40020024;
        /**  圈子标题下方栏分割线颜色
         */
        public static final int title_menu_bottom_line=0x40020025;
        /**  wheel val
         */
        public static final int wheel_val=0x40020026;
        /**  新生圈子默认无图图片
         */
        public static final int xinsheng_new_gray_hollow=0x40020027;
    }
    public static final class id {
        public static final int admin_left=0x40090010;
        public static final int admin_list=0x40090014;
        public static final int admin_name=0x40090012;
        public static final int admin_photo=0x40090011;
        public static final int back=0x40090002;
        public static final int btn_bottom_lly=0x4009009c;
        public static final int cb_button=0x4009008e;
        public static final int cb_tv=0x4009008f;
        public static final int circle_ablum=0x40090028;
        public static final int circle_ablum_num=0x40090029;
        public static final int circle_add_album_root=0x4009005a;
        public static final int circle_admin=0x40090035;
        public static final int circle_admin_member=0x4009003a;
        public static final int circle_card=0x40090025;
        public static final int circle_card_num=0x40090026;
        public static final int circle_container=0x40090001;
        public static final int circle_content_detail_ablum=0x40090027;
        public static final int circle_content_detail_ablum_img=0x4009002a;
        public static final int circle_content_detail_admin=0x40090034;
        public static final int circle_content_detail_card=0x40090024;
        public static final int circle_content_detail_introduce=0x40090030;
        public static final int circle_content_detail_member=0x40090039;
        public static final int circle_content_detail_nick=0x4009003d;
        public static final int circle_content_detail_number_photo=0x40090037;
        public static final int circle_content_detail_open=0x4009002c;
        public static final int circle_content_detail_type=0x40090021;
        public static final int circle_content_nick=0x4009003e;
        public static final int circle_guest_no_see=0x4009005d;
        public static final int circle_guest_no_see_slip=0x4009005e;
        public static final int circle_introduce=0x40090031;
        public static final int circle_introduce_text=0x40090032;
        public static final int circle_lly_dots=0x40090056;
        public static final int circle_member_num=0x4009003b;
        public static final int circle_mine_card=0x40090072;
        public static final int circle_mine_card_text=0x40090073;
        public static final int circle_mine_file=0x40090077;
        public static final int circle_mine_file_text=0x40090078;
        public static final int circle_mine_reply=0x40090075;
        public static final int circle_mine_reply_text=0x40090076;
        public static final int circle_nick=0x4009003f;
        public static final int circle_num=0x4009001c;
        public static final int circle_number=0x40090036;
        public static final int circle_open_time=0x4009002d;
        public static final int circle_open_time_num=0x4009002e;
        public static final int circle_pane_line_1=0x40090071;
        public static final int circle_pane_line_2=0x40090074;
        public static final int circle_select=0x4009006f;
        public static final int circle_select_text=0x40090070;
        public static final int circle_text=0x40090060;
        public static final int circle_topic=0x4009001d;
        public static final int circle_type=0x40090022;
        public static final int circle_type_detail=0x40090023;
        public static final int circle_v_dot0=0x40090057;
        public static final int circle_v_dot1=0x40090058;
        public static final int commend_pic=0x4009001a;
        public static final int commend_title=0x4009001b;
        public static final int ctab_circle_content_cpstab=0x40090080;
        /**  wheel val
         */
        public static final int data_type_wheel=0x40090096;
        public static final int default_title=0x4009000e;
        public static final int ed_text=0x40090064;
        public static final int et_enroll_guide=0x40090007;
        public static final int et_enroll_option=0x40090005;
        public static final int etdetail=0x4009005c;
        public static final int etname=0x4009005b;
        public static final int finish=0x40090003;
        public static final int fl_circle_container=0x40090000;
        public static final int fl_contain_reply=0x40090048;
        public static final int fl_reflush_contain=0x40090047;
        public static final int fragment_circle_recommend=0x4009006c;
        public static final int gvw_line=0x4009005f;
        public static final int hallline=0x40090019;
        public static final int header=0x4009007c;
        public static final int hsv_recomm_item_circles=0x40090054;
        public static final int input_class=0x4009006d;
        public static final int is_shared=0x4009006a;
        public static final int is_synchronized=0x40090069;
        public static final int iv_circle_item_image=0x4009001f;
        public static final int iv_circle_join=0x40090081;
        public static final int iv_circle_list_view_item_image=0x4009004b;
        public static final int iv_circle_operate=0x40090082;
        public static final int iv_cover_album_item=0x40090085;
        public static final int iv_recomm_circle_item_image=0x40090090;
        public static final int join_dialog_title=0x40090099;
        public static final int layout=0x40090013;
        public static final int line4=0x4009002b;
        public static final int line5=0x4009002f;
        public static final int line6=0x40090033;
        public static final int line7=0x40090038;
        public static final int line8=0x4009003c;
        public static final int line9=0x40090040;
        public static final int ll_cb=0x4009008d;
        public static final int ll_data_type=0x40090008;
        public static final int ll_enroll_guide=0x40090006;
        public static final int ll_main_recomm_item_circles=0x40090055;
        public static final int ll_rootview=0x4009000d;
        public static final int ll_top_circle_main_container=0x40090017;
        public static final int ll_top_circle_main_hs_container=0x40090016;
        public static final int lly_detail_add_group=0x4009001e;
        public static final int lly_top_title=0x4009006e;
        public static final int lly_view_line=0x40090079;
        public static final int ls_album=0x40090089;
        public static final int menu_details=0x400900a0;
        public static final int menu_search=0x4009009f;
        public static final int model=0x40090068;
        public static final int multiple=0x4009000c;
        public static final int only_one=0x40090084;
        public static final int option_icon=0x40090083;
        public static final int option_name=0x40090004;
        public static final int out_circle=0x40090041;
        public static final int out_llys=0x40090098;
        public static final int pagertab=0x4009009a;
        public static final int person_number=0x40090067;
        public static final int prlv_more_circle=0x40090018;
        public static final int prlv_recomm_item_circle=0x40090043;
        public static final int recommend_prlv_more_circle=0x40090045;
        public static final int rey_up=0x40090049;
        public static final int rg_choose=0x4009008c;
        public static final int riv_circle_content_logo=0x4009007d;
        public static final int rl_circle=0x4009007a;
        public static final int rl_recomm_item_taps_container=0x40090051;
        public static final int rootview=0x40090015;
        /** 搜索fragment 
         */
        public static final int search_fragment_reusing_view=0x40090042;
        public static final int send_to_bbs=0x40090066;
        public static final int send_to_circle=0x40090065;
        public static final int single=0x4009000b;
        public static final int stkl_circle=0x4009007b;
        public static final int sub_option_name=0x40090097;
        public static final int tv_gender=0x4009008b;
        public static final int textView=0x40090009;
        public static final int textView2=0x4009006b;
        public static final int tips_text=0x40090044;
        public static final int to_circle_hall=0x40090046;
        public static final int trans_classes=0x4009009e;
        public static final int trans_forums=0x4009009d;
        public static final int tv_circle_content_cdesc=0x4009007f;
        public static final int tv_circle_content_cname=0x4009007e;
        public static final int tv_circle_list_view_item_author=0x4009004e;
        public static final int tv_circle_list_view_item_name=0x4009004d;
        public static final int tv_circle_list_view_item_time=0x4009004f;
        public static final int tv_circle_list_view_item_title=0x4009004c;
        public static final int tv_circle_list_view_ivw_image=0x40090050;
        public static final int tv_circle_name=0x40090020;
        public static final int tv_circle_pop_content=0x40090061;
        public static final int tv_create_time_album_item=0x40090088;
        public static final int tv_gender_icon=0x4009008a;
        public static final int tv_main_recomm_item_more=0x40090053;
        public static final int tv_main_recomm_item_tips=0x40090052;
        public static final int tv_name_album_item=0x40090086;
        public static final int tv_num_album_item=0x40090087;
        public static final int tv_prompt_message=0x4009000f;
        public static final int tv_recomm_circle_item_name=0x40090092;
        public static final int tv_recomm_circle_item_number=0x40090091;
        public static final int tv_select_cancel=0x40090094;
        public static final int tv_select_ok=0x40090095;
        public static final int tv_select_type=0x4009000a;
        public static final int tv_true_key=0x40090093;
        public static final int tv_true_name=0x40090063;
        public static final int tv_true_name_icon=0x40090062;
        public static final int up_img=0x4009004a;
        public static final int viewpager=0x4009009b;
        public static final int vp_circle_main_container=0x40090059;
    }
    public static final class layout {
        public static final int act_circle=0x40030000;
        public static final int activity_main=0x40030001;
        /** 传入一个List<option> 绑定的listView
         */
        public static final int add_item=0x40030002;
        public static final int add_item_night=0x40030003;
        public static final int add_option=0x40030004;
        public static final int add_option_night=0x40030005;
        /**  定义注册页面申请界面 
         */
        public static final int appliactiondetails_layout=0x40030006;
        /**  圈子活动创建成员条目布局
         */
        public static final int circle_admin_list_item=0x40030007;
        /**  圈子活动创建成员管理界面
         */
        public static final int circle_admin_list_layout=0x40030008;
        public static final int circle_commend=0x40030009;
        /**  分享到圈子大厅进去的页面 
         */
        public static final int circle_commend_hall=0x4003000a;
        public static final int circle_commendadapter_2=0x4003000b;
        public static final int circle_details_activity=0x4003000c;
        public static final int circle_details_activity_night=0x4003000d;
        /**  分享到圈子hall和圈子主页面发的帖子弹出dialog里的内容。
         */
        public static final int circle_dialog_post=0x4003000e;
        /** item条目
         */
        public static final int circle_dialog_post_item=0x4003000f;
        public static final int circle_dialog_post_night=0x40030010;
        /**  圈子分享编辑界面
         */
        public static final int circle_fragment_checkbox_layout=0x40030011;
        public static final int circle_fragment_item=0x40030012;
        public static final int circle_fragment_layout=0x40030013;
        public static final int circle_image_list=0x40030014;
        public static final int circle_list_view_item=0x40030015;
        public static final int circle_main_commend_head=0x40030016;
        /**  圈子主界面根布局
         */
        public static final int circle_main_container_layout=0x40030017;
        /**  创建文件夹 
         */
        public static final int circle_make_directoy_layout=0x40030018;
        public static final int circle_make_directoy_night_layout=0x40030019;
        public static final int circle_new_pwindow=0x4003001a;
        public static final int circle_pic=0x4003001b;
        /** 实名popwind中的item
         */
        public static final int circle_pop_item=0x4003001c;
        public static final int edittextholder=0x4003001d;
        /**  注册页面输入信息Dialog
         */
        public static final int enter_name_dialog_layout=0x4003001e;
        public static final int enter_name_dialog_layout_night=0x4003001f;
        public static final int fragment_circle_activity=0x40030020;
        public static final int fragment_circle_activity_night=0x40030021;
        /**  采纳，弃权layout 
         */
        public static final int fragment_circle_debate=0x40030022;
        public static final int fragment_circle_debate_night=0x40030023;
        public static final int fragment_circle_recommend=0x40030024;
        public static final int fragment_circle_replycard=0x40030025;
        public static final int fragment_circle_replycard_night=0x40030026;
        public static final int fragment_circle_send_post=0x40030027;
        public static final int fragment_circle_send_post_night=0x40030028;
        public static final int fragment_circle_vote=0x40030029;
        public static final int fragment_circle_vote_night=0x4003002a;
        public static final int layout_reflushcircle_view=0x4003002b;
        public static final int newcircle_content_activity=0x4003002c;
        /** 含有一个radioButton的layout。显示再radioHolder中
         */
        public static final int option_item=0x4003002d;
        public static final int option_item_night=0x4003002e;
        public static final int photo_album_item_layout_circle=0x4003002f;
        public static final int photo_album_list_layout=0x40030030;
        /** 含有一个radio布局
         */
        public static final int radioholder=0x40030031;
        public static final int radioitemholder=0x40030032;
        public static final int recomm_circle_item=0x40030033;
        /**  Activity根Layout 
         */
        public static final int registerinformationview_layout=0x40030034;
        public static final int select_data_type=0x40030035;
        public static final int select_data_type_night=0x40030036;
        /** 选项布局，这部分只给sub_option_item用
         */
        public static final int sub_option_item=0x40030037;
        public static final int sub_option_item_night=0x40030038;
        public static final int trans_article_activity_layout=0x40030039;
        public static final int trans_forum_article_fragment_layout=0x4003003a;
        public static final int trans_forum_article_fragment_layout_night=0x4003003b;
        public static final int trans_group_article_fragment_layout=0x4003003c;
        public static final int trans_group_article_fragment_layout_night=0x4003003d;
    }
    public static final class anim {
        public static final int click_popup_enter=0x40040000;
        public static final int click_popup_out=0x40040001;
    }
    public static final class string {
        public static final int album_name_Length_limit_warn=0x40050000;
        public static final int album_name_cannot_empty_warn=0x40050001;
        public static final int album_secret=0x40050002;
        public static final int all_circle=0x40050003;
        public static final int auditing_download_warn=0x40050004;
        /**  圈子活动创建的各个界面的错误提示
         */
        public static final int circle_activity_data_char=0x40050005;
        public static final int circle_activity_data_date=0x40050006;
        public static final int circle_activity_data_digital=0x40050007;
        public static final int circle_activity_desc=0x40050008;
        public static final int circle_activity_sign_up_incomplete=0x40050009;
        /**  圈子活动创建的各个界面的错误提示
         */
        public static final int circle_activity_theme=0x4005000a;
        public static final int circle_add_custom_option=0x4005000b;
        public static final int circle_admin=0x4005000c;
        public static final int circle_album=0x4005000d;
        /**  查看附件列表下拉框
         */
        public static final int circle_all_file=0x4005000e;
        public static final int circle_can_not_start_with_num=0x4005000f;
        public static final int circle_card_num=0x40050010;
        public static final int circle_creating_album=0x40050011;
        /**  创建圈子输入数字类型错误
         */
        public static final int circle_data_type=0x40050012;
        public static final int circle_details=0x40050013;
        /**  下载附件
         */
        public static final int circle_download_file=0x40050014;
        public static final int circle_enroll_chioce_type=0x40050015;
        public static final int circle_enroll_item_option=0x40050016;
        /**  申请类型加人
         */
        public static final int circle_enroll_join_personal=0x40050017;
        /**  报名预编辑显示字符串
         */
        public static final int circle_enroll_moudle_set=0x40050018;
        public static final int circle_enroll_multi_guide=0x40050019;
        /**  ENROLL Infomation Name
         */
        public static final int circle_enroll_name=0x4005001a;
        public static final int circle_enroll_number=0x4005001b;
        /**  申请类型
         */
        public static final int circle_enroll_personal=0x4005001c;
        /**  创建选项的radioButton内容
         */
        public static final int circle_enroll_question_multi=0x4005001d;
        public static final int circle_enroll_question_radio=0x4005001e;
        /**  定义创建选项是选项名Guide显示
         */
        public static final int circle_enroll_radio_guide=0x4005001f;
        public static final int circle_enroll_text_guide=0x40050020;
        /**  定义限制时间
         */
        public static final int circle_enroll_time=0x40050021;
        /**  选项名称，选项类型Name多选
         */
        public static final int circle_enroll_type_multi=0x40050022;
        /**  选项名称，选项类型Name单选
         */
        public static final int circle_enroll_type_radio=0x40050023;
        /**  选项名称，选项类型Name文本
         */
        public static final int circle_enroll_type_text=0x40050024;
        public static final int circle_guide_input=0x40050025;
        public static final int circle_input_option_name=0x40050026;
        public static final int circle_introduce=0x40050027;
        public static final int circle_manager_nick=0x40050028;
        /**  圈子名字和圈子成员公共部分
         */
        public static final int circle_member=0x40050029;
        public static final int circle_mine_file=0x4005002a;
        public static final int circle_no_attention=0x4005002b;
        /**  圈子活动创建时间节点
         */
        public static final int circle_open_time=0x4005002c;
        public static final int circle_optional=0x4005002d;
        public static final int circle_select_album=0x4005002e;
        public static final int circle_type=0x4005002f;
        /**  照片墙创建相册信息提示与错误
         */
        public static final int create_album_exception=0x40050030;
        /**  提示相册名字
         */
        public static final int create_album_name_hint=0x40050031;
        /**  相册创建成功
         */
        public static final int create_album_success=0x40050032;
        public static final int create_time=0x40050033;
        public static final int cricle_msg_new_photo_album_details=0x40050034;
        /**  WebContent下载附件,先展示附件名
         */
        public static final int download_attach_dialog_content=0x40050035;
        public static final int download_attach_dialog_content_explain=0x40050036;
        public static final int had_joined_warn=0x40050037;
        public static final int hint_class=0x40050038;
        public static final int job_number=0x40050039;
        public static final int last_up_data_time=0x4005003a;
        public static final int my_join_circle=0x4005003b;
        public static final int new_built=0x4005003c;
        public static final int only_one=0x4005003d;
        public static final int please_circle_select_album=0x4005003e;
        public static final int please_click_to_login=0x4005003f;
        public static final int select_album_no_picture_warn=0x40050040;
        /**  转化到班级下标默认显示
         */
        public static final int tag_default_class=0x40050041;
        /**  转化到论坛，类型title
         */
        public static final int tag_default_theme=0x40050042;
        /**  圈子大厅全部、推荐、分享三个节点
         */
        public static final int tag_main_circle_hall=0x40050043;
        public static final int trans_to_where=0x40050044;
    }
    public static final class style {
        public static final int CircleMemStyle=0x40070000;
        public static final int CircleNightTitleStyle=0x40070001;
        public static final int CircleTitleStyle=0x40070002;
        public static final int click_menu_window_style=0x40070003;
        public static final int dot_style=0x40070004;
        public static final int paper_comment_style=0x40070005;
    }
    public static final class menu {
        public static final int circle_content_menu=0x400a0000;
        public static final int circle_navigation_menu=0x400a0001;
    }
    public static final class styleable {
        /** Attributes that can be used with a BottomSheet.
         */
        public static final int[] BottomSheet={
            0x7f0100d7, 0x7f0100d8, 0x7f0100d9, 0x7f0100da,
            0x7f0100db, 0x7f0100dc, 0x7f0100dd, 0x7f0100de,
            0x7f0100df, 0x7f0100e0, 0x7f0100e1, 0x7f0100e2,
            0x7f0100e3
        };
        public static final int BottomSheet_bottom_sheet_bg_color=0;
        public static final int BottomSheet_bottom_sheet_button_text_appearance=6;
        public static final int BottomSheet_bottom_sheet_column_count=12;
        public static final int BottomSheet_bottom_sheet_grid_bottom_padding=9;
        public static final int BottomSheet_bottom_sheet_grid_spacing=8;
        /**  文本样式
         */
        public static final int BottomSheet_bottom_sheet_grid_text_appearance=3;
        public static final int BottomSheet_bottom_sheet_grid_top_padding=10;
        /**  显示的图标颜色
         */
        public static final int BottomSheet_bottom_sheet_item_icon_color=7;
        public static final int BottomSheet_bottom_sheet_list_text_appearance=2;
        public static final int BottomSheet_bottom_sheet_message_text_appearance=4;
        public static final int BottomSheet_bottom_sheet_message_title_text_appearance=5;
        /**  点击效果
         */
        public static final int BottomSheet_bottom_sheet_selector=11;
        /**  标题栏样式
         */
        public static final int BottomSheet_bottom_sheet_title_text_appearance=1;
        /** Attributes that can be used with a CommentsListView.
         */
        public static final int[] CommentsListView={
            0x7f0100fa
        };
        public static final int CommentsListView_comlist_isNight=0;
        /** Attributes that can be used with a CropImageView.
         */
        public static final int[] CropImageView={
            0x7f010105, 0x7f010106, 0x7f010107, 0x7f010108
        };
        public static final int CropImageView_highlightColor=0;
        public static final int CropImageView_showCircle=2;
        public static final int CropImageView_showHandles=3;
        public static final int CropImageView_showThirds=1;
        /** Attributes that can be used with a CustomPagerSlidingTabScrip.
         */
        public static final int[] CustomPagerSlidingTabScrip={
            0x7f010109, 0x7f01010a, 0x7f01010b, 0x7f01010c,
            0x7f01010d, 0x7f01010e, 0x7f01010f, 0x7f010110,
            0x7f010111, 0x7f010112, 0x7f010113, 0x7f010114,
            0x7f010115, 0x7f010116, 0x7f010117, 0x7f010118,
            0x7f010119, 0x7f01011a
        };
        /**  tab 的 左内边距
         */
        public static final int CustomPagerSlidingTabScrip_defaulttabPadding=15;
        /**  设置分割块颜色
         */
        public static final int CustomPagerSlidingTabScrip_dividerColor=2;
        /**  设置分割块的顶端和底端到tab的padding
         */
        public static final int CustomPagerSlidingTabScrip_dividerPadding2=5;
        /**  设置分割块的宽度
         */
        public static final int CustomPagerSlidingTabScrip_dividerWidth=16;
        public static final int CustomPagerSlidingTabScrip_indicatorColor=0;
        public static final int CustomPagerSlidingTabScrip_indicatorHeight=3;
        /**  设置scrollview内部的tab之间的分割块
         */
        public static final int CustomPagerSlidingTabScrip_isdrawdivider=6;
        /**  设置 分割块 的 左右内边距
         */
        public static final int CustomPagerSlidingTabScrip_mdividerPadding=17;
        /**  设置选中tab后内容的滚动偏移量
         */
        public static final int CustomPagerSlidingTabScrip_scrollOffset=8;
        public static final int CustomPagerSlidingTabScrip_shouldExpand=10;
        /**  选中时背景色
         */
        public static final int CustomPagerSlidingTabScrip_tabBackground2=9;
        /**  设置tab的左右内边距
         */
        public static final int CustomPagerSlidingTabScrip_tabPaddingLeftRight=7;
        public static final int CustomPagerSlidingTabScrip_tabTextColor2=12;
        /**  tab 被点击时颜色变化
         */
        public static final int CustomPagerSlidingTabScrip_tabTextColorSelect=13;
        /**  tab文字大小
         */
        public static final int CustomPagerSlidingTabScrip_tabTextSize=14;
        /**  设置tab的内容是否大写
         */
        public static final int CustomPagerSlidingTabScrip_tab_textAllCaps=11;
        public static final int CustomPagerSlidingTabScrip_underlineColor=1;
        public static final int CustomPagerSlidingTabScrip_underlineHeight=4;
        /** Attributes that can be used with a EdgeLineTextLineColorStyleable.
         */
        public static final int[] EdgeLineTextLineColorStyleable={
            0x7f010126
        };
        public static final int EdgeLineTextLineColorStyleable_lineColor=0;
        /** Attributes that can be used with a ExpandableTextViewAttr.
         */
        public static final int[] ExpandableTextViewAttr={
            0x7f010127, 0x7f010128
        };
        /**  duration 
         */
        public static final int ExpandableTextViewAttr_duration=1;
        /**  最大行数
         */
        public static final int ExpandableTextViewAttr_maxExpandLines=0;
        /** Attributes that can be used with a FlexboxLayout.
         */
        public static final int[] FlexboxLayout={
            0x7f010129, 0x7f01012a, 0x7f01012b, 0x7f01012c,
            0x7f01012d, 0x7f01012e, 0x7f01012f, 0x7f010130,
            0x7f010131, 0x7f010132, 0x7f010133
        };
        public static final int FlexboxLayout_alignContent=4;
        /**
        * <p>Must be one of the following constant values.</p>
        * <table>
        * <colgroup align="left" />
        * <colgroup align="left" />
        * <colgroup align="left" />
        * <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
        * <tr><td><code>flex_start</code></td><td>0</td><td> </td></tr>
        * <tr><td><code>flex_end</code></td><td>1</td><td> </td></tr>
        * <tr><td><code>center</code></td><td>2</td><td> </td></tr>
        * <tr><td><code>baseline</code></td><td>3</td><td> </td></tr>
        * <tr><td><code>stretch</code></td><td>4</td><td> </td></tr>
        * </table>
        * 
        */
        public static final int FlexboxLayout_alignItems=3;
        /**
        * <p>Must be one of the following constant values.</p>
        * <table>
        * <colgroup align="left" />
        * <colgroup align="left" />
        * <colgroup align="left" />
        * <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
        * <tr><td><code>flex_start</code></td><td>0</td><td> </td></tr>
        * <tr><td><code>flex_end</code></td><td>1</td><td> </td></tr>
        * <tr><td><code>center</code></td><td>2</td><td> </td></tr>
        * <tr><td><code>space_between</code></td><td>3</td><td> </td></tr>
        * <tr><td><code>space_around</code></td><td>4</td><td> </td></tr>
        * </table>
        * 
        */
        public static final int FlexboxLayout_justifyContent=2;
        public static final int FlexboxLayout_dividerDrawable=5;
        public static final int FlexboxLayout_dividerDrawableHorizontal=6;
        public static final int FlexboxLayout_dividerDrawableVertical=7;
        public static final int FlexboxLayout_flexDirection=0;
        public static final int FlexboxLayout_flexWrap=1;
        public static final int FlexboxLayout_showDivider=8;
        public static final int FlexboxLayout_showDividerHorizontal=9;
        public static final int FlexboxLayout_showDividerVertical=10;
        /** Attributes that can be used with a FlexboxLayout_Layout.
         */
        public static final int[] FlexboxLayout_Layout={
            0x7f010134, 0x7f010135, 0x7f010136, 0x7f010137,
            0x7f010138, 0x7f010139, 0x7f01013a, 0x7f01013b,
            0x7f01013c, 0x7f01013d
        };
        public static final int FlexboxLayout_Layout_layout_alignSelf=4;
        public static final int FlexboxLayout_Layout_layout_flexBasisPercent=3;
        public static final int FlexboxLayout_Layout_layout_flexGrow=1;
        public static final int FlexboxLayout_Layout_layout_flexShrink=2;
        public static final int FlexboxLayout_Layout_layout_maxHeight=8;
        public static final int FlexboxLayout_Layout_layout_maxWidth=7;
        public static final int FlexboxLayout_Layout_layout_minHeight=6;
        public static final int FlexboxLayout_Layout_layout_minWidth=5;
        public static final int FlexboxLayout_Layout_layout_order=0;
        public static final int FlexboxLayout_Layout_layout_wrapBefore=9;
        /** Attributes that can be used with a FontSizeStype.
         */
        public static final int[] FontSizeStype={
            0x7f010007, 0x7f010030
        };
        /**  字体颜色——夜间模式
         */
        public static final int FontSizeStype_darkColor=0;
        /**  字体颜色——日间模式
         */
        public static final int FontSizeStype_lightColor=1;
        /** Attributes that can be used with a HintEditText.
         */
        public static final int[] HintEditText={
            0x7f010145, 0x7f010146, 0x7f010147
        };
        public static final int HintEditText_maxLength=0;
        public static final int HintEditText_texthit=1;
        public static final int HintEditText_noWordCountSuffix=2;
        /** Attributes that can be used with a KPSwitchPanelLayout.
         */
        public static final int[] KPSwitchPanelLayout={
            0x7f010148
        };
        /**  ignore_recommend_height 
         */
        public static final int KPSwitchPanelLayout_ignore_recommend_height=0;
        /** Attributes that can be used with a PageIndicatorStype.
         */
        public static final int[] PageIndicatorStype={
            0x7f010007, 0x7f010030
        };
        /**  字体颜色——夜间模式
         */
        public static final int PageIndicatorStype_darkColor=0;
        /**  字体颜色——日间模式
         */
        public static final int PageIndicatorStype_lightColor=1;
        /** Attributes that can be used with a PlayView.
         */
        public static final int[] PlayView={
            0x7f010158, 0x7f010159, 0x7f01015a, 0x7f01015b,
            0x7f01015c
        };
        public static final int PlayView_circle_radius=4;
        public static final int PlayView_progress_default_color=0;
        public static final int PlayView_progress_default_height=3;
        public static final int PlayView_progress_reached_color=1;
        public static final int PlayView_progress_reached_height=2;
        /** Attributes that can be used with a PullToRefresh.
         */
        public static final int[] PullToRefresh={
            0x7f01015f, 0x7f010160, 0x7f010161, 0x7f010162,
            0x7f010163, 0x7f010164, 0x7f010165, 0x7f010166,
            0x7f010167, 0x7f010168, 0x7f010169, 0x7f01016a,
            0x7f01016b, 0x7f01016c, 0x7f01016d, 0x7f01016e,
            0x7f01016f, 0x7f010170, 0x7f010171
        };
        /**  drawable for the content view 
         */
        public static final int PullToRefresh_ptrAdapterViewBackground=16;
        public static final int PullToRefresh_ptrAnimationStyle=12;
        /**  drawable for the header view 
         */
        public static final int PullToRefresh_ptrDrawable=6;
        /** drawable's position 
         */
        public static final int PullToRefresh_ptrDrawableBottom=18;
        /** drawable's position 
         */
        public static final int PullToRefresh_ptrDrawableEnd=8;
        /**  drawable for the header view 
         */
        public static final int PullToRefresh_ptrDrawableStart=7;
        /** drawable's position 
         */
        public static final int PullToRefresh_ptrDrawableTop=17;
        /**  header's background and subHeader's background 
         */
        public static final int PullToRefresh_ptrHeaderBackground=1;
        public static final int PullToRefresh_ptrHeaderSubTextColor=3;
        /**  header's text size and subHeader's text size 
         */
        public static final int PullToRefresh_ptrHeaderTextAppearance=10;
        public static final int PullToRefresh_ptrHeaderTextColor=2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled=14;
        public static final int PullToRefresh_ptrMode=4;
        public static final int PullToRefresh_ptrOverScroll=9;
        /**  drawable for the content view 
         */
        public static final int PullToRefresh_ptrRefreshableViewBackground=0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling=15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled=13;
        public static final int PullToRefresh_ptrShowIndicator=5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance=11;
        /** Attributes that can be used with a PumpAnswerListView.
         */
        public static final int[] PumpAnswerListView={
            0x7f010172
        };
        public static final int PumpAnswerListView_pumplist_isNight=0;
        /** Attributes that can be used with a RatingBar.
         */
        public static final int[] RatingBar={
            0x7f010173, 0x7f010174, 0x7f010175, 0x7f010176,
            0x7f010177, 0x7f010178, 0x7f010179, 0x7f01017a,
            0x7f01017b, 0x7f01017c
        };
        public static final int RatingBar_clickable=6;
        public static final int RatingBar_starCount=2;
        public static final int RatingBar_starEmpty=3;
        public static final int RatingBar_starFill=4;
        public static final int RatingBar_starHalf=5;
        public static final int RatingBar_starImageSize=0;
        public static final int RatingBar_starPadding=1;
        public static final int RatingBar_starStep=7;
        public static final int RatingBar_stepSize=8;
        public static final int RatingBar_widthExpand=9;
        /** Attributes that can be used with a RoundImageView.
         */
        public static final int[] RoundImageView={
            0x7f010038, 0x7f010183, 0x7f010184, 0x7f010185,
            0x7f010186
        };
        /**  图片半径
         */
        public static final int RoundImageView_borderRadius=1;
        /**  边框颜色
         */
        public static final int RoundImageView_circle_border_color=3;
        /**  边框是否显示
         */
        public static final int RoundImageView_circle_border_show=4;
        /**  边框宽度
         */
        public static final int RoundImageView_circle_border_width=2;
        /**  图片的类型，圆形or圆角
         */
        public static final int RoundImageView_type=0;
        /** Attributes that can be used with a RoundProgressBar.
         */
        public static final int[] RoundProgressBar={
            0x7f010187, 0x7f010188, 0x7f010189, 0x7f01018a,
            0x7f01018b, 0x7f01018c, 0x7f01018d, 0x7f01018e
        };
        /**  圆环的颜色
         */
        public static final int RoundProgressBar_roundColor=0;
        /**  圆环颜色
         */
        public static final int RoundProgressBar_roundProgressColor=1;
        public static final int RoundProgressBar_roundWidth=2;
        public static final int RoundProgressBar_rpbTextColor=3;
        public static final int RoundProgressBar_rpbMax=5;
        public static final int RoundProgressBar_textSize=4;
        /**  是否显示中间的进度
         */
        public static final int RoundProgressBar_textIsDisplayable=6;
        public static final int RoundProgressBar_style=7;
        /** Attributes that can be used with a ScaleView.
         */
        public static final int[] ScaleView={
            0x7f01018f, 0x7f010190
        };
        /**  是否满屏显示
         */
        public static final int ScaleView_fullScreen=1;
        /**  双击以此所进行的放大倍数
         */
        public static final int ScaleView_scaleValue=0;
        /** Attributes that can be used with a SendToView.
         */
        public static final int[] SendToView={
            0x7f0101a0
        };
        public static final int SendToView_name=0;
        /** Attributes that can be used with a SlipButton.
         */
        public static final int[] SlipButton={
            0x7f0101a1, 0x7f0101a2, 0x7f0101a3
        };
        public static final int SlipButton_slip_Btn_drawable=2;
        /**  设为关背景
         */
        public static final int SlipButton_switch_off_Bkg_drawable=1;
        /**  可自定义背景，只要两个参数一样大小就行了，内部会自动进行缩放
         */
        public static final int SlipButton_switch_on_Bkg_drawable=0;
        /** Attributes that can be used with a StateViewColorSTyeleable.
         */
        public static final int[] StateViewColorSTyeleable={
            0x7f010007, 0x7f010030, 0x7f0101a5
        };
        /**  字体颜色——夜间模式
         */
        public static final int StateViewColorSTyeleable_darkColor=0;
        public static final int StateViewColorSTyeleable_dieColor=2;
        public static final int StateViewColorSTyeleable_lightColor=1;
        /** Attributes that can be used with a SwipeBackLayout.
         */
        public static final int[] SwipeBackLayout={
            0x7f0101a6, 0x7f0101a7, 0x7f0101a8, 0x7f0101a9,
            0x7f0101aa
        };
        public static final int SwipeBackLayout_edge_flag=1;
        /**  设置边缘触发的大小；
         */
        public static final int SwipeBackLayout_edge_size=0;
        public static final int SwipeBackLayout_shadow_bottom=4;
        public static final int SwipeBackLayout_shadow_left=2;
        public static final int SwipeBackLayout_shadow_right=3;
        /** Attributes that can be used with a SwitchButton.
         */
        public static final int[] SwitchButton={
            0x7f0101ab, 0x7f0101ac, 0x7f0101ad, 0x7f0101ae,
            0x7f0101af, 0x7f0101b0, 0x7f0101b1, 0x7f0101b2,
            0x7f0101b3, 0x7f0101b4, 0x7f0101b5, 0x7f0101b6,
            0x7f0101b7, 0x7f0101b8, 0x7f0101b9, 0x7f0101ba,
            0x7f0101bb, 0x7f0101bc, 0x7f0101bd, 0x7f0101be
        };
        public static final int SwitchButton_kswAnimationDuration=15;
        public static final int SwitchButton_kswBackColor=12;
        public static final int SwitchButton_kswBackDrawable=11;
        public static final int SwitchButton_kswBackMeasureRatio=14;
        public static final int SwitchButton_kswBackRadius=10;
        public static final int SwitchButton_kswFadeBack=13;
        public static final int SwitchButton_kswTextMarginH=19;
        public static final int SwitchButton_kswTextOff=18;
        public static final int SwitchButton_kswTextOn=17;
        public static final int SwitchButton_kswTintColor=16;
        public static final int SwitchButton_kswThumbColor=1;
        public static final int SwitchButton_kswThumbDrawable=0;
        public static final int SwitchButton_kswThumbHeight=8;
        public static final int SwitchButton_kswThumbMargin=2;
        public static final int SwitchButton_kswThumbMarginBottom=4;
        public static final int SwitchButton_kswThumbMarginLeft=5;
        public static final int SwitchButton_kswThumbMarginRight=6;
        public static final int SwitchButton_kswThumbMarginTop=3;
        public static final int SwitchButton_kswThumbRadius=9;
        public static final int SwitchButton_kswThumbWidth=7;
        /** Attributes that can be used with a SwitchTabLabel.
         */
        public static final int[] SwitchTabLabel={
            0x7f0101ca
        };
        public static final int SwitchTabLabel_iTextSize=0;
        /** Attributes that can be used with a Switcher.
         */
        public static final int[] Switcher={
            0x7f0101cb
        };
        public static final int Switcher_key=0;
        /** Attributes that can be used with a TabView.
         */
        public static final int[] TabView={
            0x7f0101dc, 0x7f0101dd, 0x7f0101de
        };
        public static final int TabView_tab_image=0;
        public static final int TabView_tab_name=1;
        public static final int TabView_text_color=2;
        /** Attributes that can be used with a VoteSelectItem.
         */
        public static final int[] VoteSelectItem={
            0x7f010203, 0x7f010204, 0x7f010205, 0x7f010206
        };
        public static final int VoteSelectItem_initItemCount=0;
        public static final int VoteSelectItem_itemLayout=1;
        /**  图片所占行数 
         */
        public static final int VoteSelectItem_lineSize=2;
        public static final int VoteSelectItem_limitLayout=3;
        /** Attributes that can be used with a WaitingDots.
         */
        public static final int[] WaitingDots={
            0x7f010207, 0x7f010208, 0x7f010209, 0x7f01020a
        };
        public static final int WaitingDots_autoplay=3;
        public static final int WaitingDots_dotsColor=0;
        /**  跳动高度
         */
        public static final int WaitingDots_jumpHeight=2;
        public static final int WaitingDots_period=1;
        /** Attributes that can be used with a WheelView.
         */
        public static final int[] WheelView={
            0x40010000, 0x40010001, 0x40010002, 0x40010003,
            0x40010004
        };
        public static final int WheelView_centerDrawable=2;
        /**  drawable of number picker 
         */
        public static final int WheelView_custombackground=3;
        /**  是否是夜间模式
         */
        public static final int WheelView_isNight=4;
        /**  element Text color 
         */
        public static final int WheelView_items_text_color=1;
        /**  element Text color 
        * <p>Must be color value in the format "#rgb", "#argb",
        * "#rrggbb", or "#aarrggbb".  
        */
        public static final int WheelView_value_text_color=0;
        /** Attributes that can be used with a faceview.
         */
        public static final int[] faceview={
            0x7f010210
        };
        public static final int faceview_displaymode=0;
        /** Attributes that can be used with a p_CustomPagerSlidingTabScrip.
         */
        public static final int[] p_CustomPagerSlidingTabScrip={
            0x7f010211, 0x7f010212, 0x7f010213, 0x7f010214,
            0x7f010215, 0x7f010216, 0x7f010217, 0x7f010218,
            0x7f010219, 0x7f01021a, 0x7f01021b, 0x7f01021c,
            0x7f01021d, 0x7f01021e, 0x7f01021f, 0x7f010220,
            0x7f010221, 0x7f010222
        };
        /**  tab 的 左内边距
         */
        public static final int p_CustomPagerSlidingTabScrip_p_defaulttabPadding=15;
        /**  设置分割块颜色
         */
        public static final int p_CustomPagerSlidingTabScrip_p_dividerColor=2;
        /**  设置分割块的顶端和底端到tab的padding
         */
        public static final int p_CustomPagerSlidingTabScrip_p_dividerPadding=5;
        /**  设置分割块的宽度
         */
        public static final int p_CustomPagerSlidingTabScrip_p_dividerWidth=16;
        public static final int p_CustomPagerSlidingTabScrip_p_indicatorColor=0;
        public static final int p_CustomPagerSlidingTabScrip_p_indicatorHeight=3;
        /**  设置scrollview内部的tab之间的分割块
         */
        public static final int p_CustomPagerSlidingTabScrip_p_isdrawdivider=6;
        /**  设置 分割块 的 左右内边距
         */
        public static final int p_CustomPagerSlidingTabScrip_p_mdividerPadding=17;
        /**  设置选中tab后内容的滚动偏移量
         */
        public static final int p_CustomPagerSlidingTabScrip_p_scrollOffset=8;
        public static final int p_CustomPagerSlidingTabScrip_p_shouldExpand=10;
        /**  选中时背景色
         */
        public static final int p_CustomPagerSlidingTabScrip_p_tabBackground=9;
        /**  设置tab的左右内边距
         */
        public static final int p_CustomPagerSlidingTabScrip_p_tabPaddingLeftRight=7;
        public static final int p_CustomPagerSlidingTabScrip_p_tabTextColor=12;
        /**  tab 被点击时颜色变化
         */
        public static final int p_CustomPagerSlidingTabScrip_p_tabTextColorSelect=13;
        /**  tab文字大小
         */
        public static final int p_CustomPagerSlidingTabScrip_p_tabTextSize=14;
        /**  设置tab的内容是否大写
         */
        public static final int p_CustomPagerSlidingTabScrip_p_textAllCaps=11;
        public static final int p_CustomPagerSlidingTabScrip_p_underlineColor=1;
        public static final int p_CustomPagerSlidingTabScrip_p_underlineHeight=4;
    }
}
