package com.valrania.secrets.www;

public final class R {

	 

	 

	 

	 

	 

	 

	 
	public static final class anim {
		public static final int slide_in_right = 2130968576;
		public static final int slide_out_left = 2130968577;
	}

	 
	public static final class color {
		public static final int black = 2131034113;
		public static final int grey_light = 2131034115;
		public static final int transparent_background = 2131034114;
		public static final int white = 2131034112;
	}

	 
	public static final class drawable {
		public static final int actionbar_gradient_bg = 2130837504;
		public static final int android_dh_bg = 2130837505;
		public static final int android_dibu_bg = 2130837506;
		public static final int android_list_idex = 2130837507;
		public static final int android_title_bg = 2130837508;
		public static final int background_corners = 2130837509;
		public static final int baobei_pc = 2130837510;
		public static final int bg_index = 2130837511;
		public static final int category_selection_gridview_bg = 2130837512;
		public static final int chengren_pc = 2130837513;
		public static final int chepai_pc = 2130837514;
		public static final int daohang_fanhui = 2130837515;
		public static final int dianhua_pc = 2130837516;
		public static final int drawable_edit_bg_selector = 2130837517;
		public static final int edit_text = 2130837518;
		public static final int edit_text_disable = 2130837519;
		public static final int edit_text_focused = 2130837520;
		public static final int home = 2130837521;
		public static final int huodong = 2130837522;
		public static final int ic_launcher = 2130837523;
		public static final int index_title = 2130837524;
		public static final int indexopen_bg = 2130837525;
		public static final int lifelog = 2130837526;
		public static final int lifesj = 2130837527;
		public static final int list_item_selector = 2130837528;
		public static final int liunian_pc = 2130837529;
		public static final int liuri_pc = 2130837530;
		public static final int liuyue_pc = 2130837531;
		public static final int login_register_bg = 2130837532;
		public static final int menpai_pc = 2130837533;
		public static final int more_acitivity_item_selector_circle_corners = 2130837534;
		public static final int more_acitivity_item_selector_top_corners = 2130837535;
		public static final int more_activity_item_selector_bottom_corners = 2130837536;
		public static final int more_activity_item_selector_no_corners = 2130837537;
		public static final int my = 2130837538;
		public static final int nar_home = 2130837539;
		public static final int nar_zhixuntongzhi = 2130837540;
		public static final int nar_zhixuntongzhinew = 2130837541;
		public static final int noforce_bg = 2130837542;
		public static final int red = 2130837543;
		public static final int red_big = 2130837544;
		public static final int shouji_pc = 2130837545;
		public static final int shouye = 2130837546;
		public static final int style_selector_toggle = 2130837547;
		public static final int switch_in_hide = 2130837548;
		public static final int switch_in_show = 2130837549;
		public static final int tongzhi = 2130837550;
		public static final int topjiantou = 2130837551;
	}

	 
	public static final class id {
		public static final int action_settings = 2131361884;
		public static final int btn_cancel = 2131361819;
		public static final int btn_download = 2131361818;
		public static final int btn_shengripingce = 2131361807;
		public static final int dianshu_addtime = 2131361814;
		public static final int dianshu_gold = 2131361815;
		public static final int dianshu_title = 2131361816;
		public static final int end_linerLay_home = 2131361853;
		public static final int end_linerLay_home2 = 2131361857;
		public static final int end_linerLay_home3 = 2131361861;
		public static final int find_password = 2131361809;
		public static final int fragmentContainer = 2131361829;
		public static final int img_home = 2131361821;
		public static final int isShowPassword = 2131361850;
		public static final int layout_login_userinfo = 2131361808;
		public static final int linearr_updateuserinfo = 2131361877;
		public static final int login = 2131361851;
		public static final int login_more = 2131361804;
		public static final int loginaccount = 2131361847;
		public static final int loginpassword = 2131361849;
		public static final int loginpassword2 = 2131361874;
		public static final int lv_cart_list = 2131361828;
		public static final int main_tab_first_unread_tv = 2131361822;
		public static final int main_tab_group = 2131361820;
		public static final int pay_meony = 2131361813;
		public static final int pay_state = 2131361811;
		public static final int pay_time = 2131361812;
		public static final int pay_type = 2131361810;
		public static final int personal_exit = 2131361881;
		public static final int pingce_keyword = 2131361834;
		public static final int pingce_keyword_title = 2131361833;
		public static final int pingce_name = 2131361803;
		public static final int pingce_result_queshu = 2131361871;
		public static final int pingce_resulthoutian = 2131361869;
		public static final int pingce_resultxiantian = 2131361868;
		public static final int pingce_resultzhuming = 2131361870;
		public static final int pingce_shengri = 2131361806;
		public static final int pingce_truename = 2131361832;
		public static final int pingce_truename_title = 2131361831;
		public static final int pingceitem_name = 2131361802;
		public static final int pingceitem_shengri = 2131361805;
		public static final int progress = 2131361872;
		public static final int rad_btn_news = 2131361823;
		public static final int rad_btn_user = 2131361825;
		public static final int radbtn_shengri = 2131361800;
		public static final int radbtn_shengrishifen = 2131361801;
		public static final int radioGroup1 = 2131361799;
		public static final int register = 2131361852;
		public static final int rlListView = 2131361796;
		public static final int rlListView_cart = 2131361865;
		public static final int rlRoot = 2131361792;
		public static final int rlStatus = 2131361797;
		public static final int rlStatus_category = 2131361866;
		public static final int scrollview = 2131361798;
		public static final int textView1 = 2131361817;
		public static final int title = 2131361795;
		public static final int topbarBase = 2131361793;
		public static final int topbarMiddle = 2131361794;
		public static final int trueName = 2131361876;
		public static final int tv_loginaccount = 2131361846;
		public static final int tv_loginpassword = 2131361848;
		public static final int tv_passwarddes3 = 2131361873;
		public static final int tv_trueName = 2131361875;
		public static final int tv_zixun_time = 2131361883;
		public static final int txt_baobei_ceshi = 2131361854;
		public static final int txt_chengren_ceshi = 2131361855;
		public static final int txt_chepai_ceshi = 2131361856;
		public static final int txt_dianhua_ceshi = 2131361860;
		public static final int txt_fangwei = 2131361841;
		public static final int txt_fangweititle = 2131361840;
		public static final int txt_jianyi = 2131361839;
		public static final int txt_jianyititle = 2131361838;
		public static final int txt_lianxi = 2131361845;
		public static final int txt_lianxititle = 2131361844;
		public static final int txt_liunianri = 2131361864;
		public static final int txt_liunianyear = 2131361862;
		public static final int txt_liunianyue = 2131361863;
		public static final int txt_menpai_ceshi = 2131361858;
		public static final int txt_money = 2131361867;
		public static final int txt_news_qty = 2131361824;
		public static final int txt_personal_dianshu = 2131361879;
		public static final int txt_personal_gengxin = 2131361880;
		public static final int txt_sanjiaos = 2131361837;
		public static final int txt_sanjiaostitle = 2131361836;
		public static final int txt_shouji_ceshi = 2131361859;
		public static final int txt_user_qty = 2131361826;
		public static final int txt_yanse = 2131361843;
		public static final int txt_yansetitle = 2131361842;
		public static final int txt_yuans = 2131361835;
		public static final int txt_zixuntitle = 2131361882;
		public static final int txtview_bg = 2131361830;
		public static final int user_center_showuser = 2131361878;
		public static final int web_view_content2 = 2131361827;
	}

	 
	public static final class layout {
		public static final int activity_masterdetail = 2130903068;
		public static final int baobei_fragment = 2130903040;
		public static final int chengren_fragment = 2130903041;
		public static final int chepai_fragment = 2130903042;
		public static final int chongzhi_item = 2130903043;
		public static final int dialog_progress = 2130903044;
		public static final int dianhua_fragment = 2130903045;
		public static final int dianshu_item = 2130903046;
		public static final int downdialog = 2130903047;
		public static final int end = 2130903048;
		public static final int frag_zixuntongzhidetail = 2130903049;
		public static final int frag_zixuntongzhilist = 2130903050;
		public static final int fragment_container = 2130903051;
		public static final int indexopen_fragment = 2130903052;
		public static final int liupingceresult_fragment = 2130903053;
		public static final int liuri_fragment = 2130903054;
		public static final int liuyear_fragment = 2130903055;
		public static final int liuyue_fragment = 2130903056;
		public static final int login_fragment = 2130903057;
		public static final int main_fragment = 2130903058;
		public static final int menpai_fragment = 2130903059;
		public static final int paypal_fragment = 2130903060;
		public static final int pingceresult_fragment = 2130903061;
		public static final int progress = 2130903062;
		public static final int reguser_fragment = 2130903063;
		public static final int shiyongdianshu_fragment = 2130903064;
		public static final int shouji_fragment = 2130903065;
		public static final int users_fragment = 2130903066;
		public static final int zhixuntongzhi_item = 2130903067;
	}

	 
	public static final class menu {
		public static final int main = 2131296256;
	}

	 
	public static final class string {
		public static final int PayPalActivity = 2131165196;
		public static final int action_settings = 2131165190;
		public static final int activity_ChongZhiList = 2131165194;
		public static final int activity_RegUser = 2131165195;
		public static final int activity_ShiYongDian = 2131165193;
		public static final int activity_login = 2131165191;
		public static final int activity_user = 2131165192;
		public static final int app_name = 2131165188;
		public static final int baobei_ceshi = 2131165198;
		public static final int baobei_ceshi_des = 2131165247;
		public static final int bg_des = 2131165197;
		public static final int btn_gopaypal = 2131165238;
		public static final int categoods_url = 2131165215;
		public static final int category_url = 2131165214;
		public static final int chengren_ceshi = 2131165199;
		public static final int chengren_ceshi_des = 2131165248;
		public static final int chepai_ceshi = 2131165249;
		public static final int chepai_cs = 2131165200;
		public static final int chepai_des = 2131165275;
		public static final int chongzhi_list = 2131165220;
		public static final int chongzhimoney = 2131165236;
		public static final int chongzhimoneydex = 2131165237;
		public static final int dianhua_ceshi = 2131165203;
		public static final int dianhua_ceshi_des = 2131165252;
		public static final int dianhua_des = 2131165270;
		public static final int dianshu_usedetail = 2131165219;
		public static final int error_pwd = 2131165281;
		public static final int error_reg = 2131165280;
		public static final int error_username = 2131165282;
		public static final int goods_detail = 2131165218;
		public static final int hello_world = 2131165189;
		public static final int inputshengri = 2131165262;
		public static final int inputshengrishifen = 2131165263;
		public static final int inputtruename = 2131165261;
		public static final int jinpin_url = 2131165213;
		public static final int life358cart = 2131165229;
		public static final int life_checkupdate = 2131165223;
		public static final int life_liupingce = 2131165222;
		public static final int life_paypalchongzhihref = 2131165225;
		public static final int life_reguser = 2131165221;
		public static final int life_updatehref = 2131165224;
		public static final int life_zhixuntongzhidetailhref = 2131165227;
		public static final int life_zhixuntongzhilisthref = 2131165226;
		public static final int life_zhixuntongzhiqty = 2131165228;
		public static final int liuliannian_ceshi = 2131165204;
		public static final int liulianri_ceshi = 2131165206;
		public static final int liulianyue_ceshi = 2131165205;
		public static final int liunian_des = 2131165253;
		public static final int liuri_des = 2131165255;
		public static final int liuyue_des = 2131165254;
		public static final int login_btn = 2131165208;
		public static final int loginname = 2131165210;
		public static final int loginname_des = 2131165211;
		public static final int loginpassword = 2131165209;
		public static final int loginpassword_des = 2131165212;
		public static final int menpai_ceshi = 2131165201;
		public static final int menpai_ceshi_des = 2131165250;
		public static final int menpai_des = 2131165277;
		public static final int mobile_des = 2131165279;
		public static final int new_app_text = 2131165187;
		public static final int new_app_title = 2131165186;
		public static final int noconnction = 2131165283;
		public static final int nopic = 2131165256;
		public static final int now_loginuser = 2131165230;
		public static final int personal_chongzhi = 2131165233;
		public static final int personal_chongzhirizhi = 2131165234;
		public static final int personal_order_center = 2131165232;
		public static final int personal_quit = 2131165231;
		public static final int personal_shiyongjilu = 2131165235;
		public static final int pingce_chepai = 2131165274;
		public static final int pingce_dianhua = 2131165271;
		public static final int pingce_gongsiphone = 2131165269;
		public static final int pingce_jiaongphone = 2131165268;
		public static final int pingce_menpai = 2131165276;
		public static final int pingce_mobile = 2131165278;
		public static final int pingce_note = 2131165265;
		public static final int pingce_shengri = 2131165259;
		public static final int pingce_shengrigeshi = 2131165266;
		public static final int pingce_shengrigeshinote = 2131165267;
		public static final int pingce_shengrishifen = 2131165260;
		public static final int pingce_shuzi = 2131165273;
		public static final int pingce_truename = 2131165272;
		public static final int registerfree = 2131165207;
		public static final int shouji_ceshi = 2131165202;
		public static final int shouji_ceshi_des = 2131165251;
		public static final int start_polling = 2131165184;
		public static final int stop_polling = 2131165185;
		public static final int submit_pingce = 2131165264;
		public static final int title_activity_category = 2131165257;
		public static final int title_activity_pingce = 2131165258;
		public static final int tv_mima = 2131165242;
		public static final int tv_passwarddes = 2131165246;
		public static final int tv_passwarddes2 = 2131165244;
		public static final int tv_passwarddes3 = 2131165245;
		public static final int tv_reg = 2131165241;
		public static final int tv_trueName = 2131165239;
		public static final int tv_trueNamedes = 2131165243;
		public static final int tv_trueNamedes2 = 2131165240;
		public static final int user_login = 2131165216;
		public static final int user_pingce = 2131165217;
	}

	 
	public static final class style {
		public static final int AppTheme = 2131230720;
		public static final int MMTabButton = 2131230740;
		public static final int PersonalBottomStyle = 2131230736;
		public static final int PersonalCenterText = 2131230732;
		public static final int PersonalLine = 2131230734;
		public static final int PersonalMainLayoutStyle = 2131230733;
		public static final int PersonalRightIconStyle = 2131230735;
		public static final int PersonalTextStyle = 2131230737;
		public static final int app_backgroundcolor = 2131230723;
		public static final int dystyle_PersonalLine = 2131230728;
		public static final int dystyle_PersonalMainLayoutStyle = 2131230729;
		public static final int dystyle_ToggleButtonStyle = 2131230727;
		public static final int end_backgroundcolor = 2131230724;
		public static final int imgbtn_logout = 2131230731;
		public static final int loginTextStyle = 2131230730;
		public static final int loginbtn_style = 2131230726;
		public static final int main_textview = 2131230722;
		public static final int mainrelativlayoutStyle = 2131230721;
		public static final int scrollview_backgroundcolor = 2131230725;
		public static final int style_listview = 2131230738;
		public static final int myDialogTheme = 2131230739;
	}

	 
	public static final class attr {
	}

	 
	public static final class dimen {
		public static final int activity_horizontal_margin = 2131099648;
		public static final int activity_vertical_margin = 2131099649;
		public static final int medium_text_size = 2131099650;
		public static final int main_text_size = 2131099651;
		public static final int androidlayout_height = 2131099652;
		public static final int loginbtn_size = 2131099653;
		public static final int logintext_size = 2131099654;
		public static final int mainimg_paddingTop = 2131099655;
		public static final int font_size = 2131099656;
	};
};
