package cn.lanbetra.communitygroup;

public final class R {
    private R() {
    }

    public static final class array {
        private array() {
        }

        public static final int btn_show_title = 2130903040;
        public static final int btn_sort_title = 2130903041;
        public static final int k_Help_URL = 2130903042;
        public static final int reply_entries = 2130903043;
        public static final int reply_values = 2130903044;
    }

    public static final class attr {
        private attr() {
        }

        public static final int fullscreenBackgroundColor = 2130968981;
        public static final int fullscreenTextColor = 2130968982;
    }

    public static final class color {
        private color() {
        }

        public static final int Color0 = 2131099648;
        public static final int Color1 = 2131099649;
        public static final int Color10 = 2131099650;
        public static final int Color11 = 2131099651;
        public static final int Color12 = 2131099652;
        public static final int Color13 = 2131099653;
        public static final int Color14 = 2131099654;
        public static final int Color15 = 2131099655;
        public static final int Color16 = 2131099656;
        public static final int Color17 = 2131099657;
        public static final int Color18 = 2131099658;
        public static final int Color19 = 2131099659;
        public static final int Color2 = 2131099660;
        public static final int Color3 = 2131099661;
        public static final int Color4 = 2131099662;
        public static final int Color5 = 2131099663;
        public static final int Color6 = 2131099664;
        public static final int Color7 = 2131099665;
        public static final int Color8 = 2131099666;
        public static final int Color9 = 2131099667;
        public static final int black = 2131099701;
        public static final int black_overlay = 2131099702;
        public static final int kColorB = 2131099764;
        public static final int kColorG = 2131099765;
        public static final int kColorR = 2131099766;
        public static final int kColorY = 2131099767;
        public static final int kWordColor = 2131099768;
        public static final int light_blue_600 = 2131099769;
        public static final int light_blue_900 = 2131099770;
        public static final int light_blue_A200 = 2131099771;
        public static final int light_blue_A400 = 2131099772;
        public static final int purple_200 = 2131099870;
        public static final int purple_500 = 2131099871;
        public static final int purple_700 = 2131099872;
        public static final int teal_200 = 2131099886;
        public static final int teal_700 = 2131099887;
        public static final int white = 2131099892;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int activity_horizontal_margin = 2131165266;
        public static final int activity_vertical_margin = 2131165267;
        public static final int fab_margin = 2131165331;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int ic_bag = 2131230822;
        public static final int ic_clock = 2131230823;
        public static final int ic_dashboard_black_24dp = 2131230825;
        public static final int ic_home_black_24dp = 2131230826;
        public static final int ic_house = 2131230827;
        public static final int ic_house_alt = 2131230828;
        public static final int ic_launcher_background = 2131230830;
        public static final int ic_launcher_foreground = 2131230831;
        public static final int ic_method_draw_image = 2131230832;
        public static final int ic_notifications_black_24dp = 2131230837;
        public static final int ic_person = 2131230838;
        public static final int ic_photo_on_rectangle_2 = 2131230839;
        public static final int ic_rectangle_badge_xmark = 2131230840;
        public static final int ic_wechat = 2131230841;
        public static final int qr_android = 2131230876;
        public static final int qr_apple = 2131230877;
    }

    public static final class id {
        private id() {
        }

        public static final int FirstFragment = 2131296261;
        public static final int SecondFragment = 2131296269;
        public static final int action_FirstFragment_to_SecondFragment = 2131296307;
        public static final int action_SecondFragment_to_FirstFragment = 2131296308;
        public static final int add_multiple = 2131296329;
        public static final int btnAddOrderNumSave = 2131296350;
        public static final int btnAddOrderSave = 2131296351;
        public static final int btnAddPrice = 2131296352;
        public static final int btnAddSingleSave = 2131296353;
        public static final int btnEventAdd = 2131296354;
        public static final int btnEventDel = 2131296355;
        public static final int btnEventSave = 2131296356;
        public static final int btnEventSort = 2131296357;
        public static final int btnInfo = 2131296358;
        public static final int btnLicense = 2131296359;
        public static final int btnLive = 2131296360;
        public static final int btnMultipleAddPrice = 2131296361;
        public static final int btnMultipleReplaceWare = 2131296362;
        public static final int btnMultipleSave = 2131296363;
        public static final int btnPeopleDel = 2131296364;
        public static final int btnPeopleSave = 2131296365;
        public static final int btnPreview = 2131296366;
        public static final int btnPrint = 2131296367;
        public static final int btnSaveImg = 2131296368;
        public static final int btnShow = 2131296369;
        public static final int btnStockupDel = 2131296370;
        public static final int btnStockupSave = 2131296371;
        public static final int btnWareDel = 2131296372;
        public static final int btnWareSave = 2131296373;
        public static final int btn_all_change_group = 2131296374;
        public static final int btn_help0 = 2131296375;
        public static final int btn_help1 = 2131296376;
        public static final int btn_help2 = 2131296377;
        public static final int btn_help3 = 2131296378;
        public static final int btn_help4 = 2131296379;
        public static final int btn_help5 = 2131296380;
        public static final int btn_help6 = 2131296381;
        public static final int btn_help7 = 2131296382;
        public static final int btn_listalert_cancel = 2131296383;
        public static final int btn_listalert_ok = 2131296384;
        public static final int btn_livealert_cancel = 2131296385;
        public static final int btn_livealert_ok = 2131296386;
        public static final int btn_printer = 2131296387;
        public static final int btn_ranking_left = 2131296388;
        public static final int btn_ranking_right = 2131296389;
        public static final int button = 2131296390;
        public static final int button10 = 2131296391;
        public static final int button3 = 2131296392;
        public static final int button9 = 2131296393;
        public static final int button_first = 2131296395;
        public static final int button_second = 2131296396;
        public static final int cbEventGet = 2131296400;
        public static final int cbEventPay = 2131296401;
        public static final int checkBox_live = 2131296407;
        public static final int checkBox_money = 2131296408;
        public static final int checkBox_name = 2131296409;
        public static final int checkBox_num = 2131296410;
        public static final int checkBox_price = 2131296411;
        public static final int container = 2131296427;
        public static final int divider = 2131296457;
        public static final int divider2 = 2131296458;
        public static final int divider3 = 2131296459;
        public static final int divider4 = 2131296460;
        public static final int editTextGroup = 2131296471;
        public static final int editTextNumber_begin = 2131296472;
        public static final int editTextNumber_end = 2131296473;
        public static final int editTextPaperH = 2131296474;
        public static final int editTextPaperW = 2131296475;
        public static final int eventAllLive = 2131296483;
        public static final int eventAllMoney = 2131296484;
        public static final int eventAllName = 2131296485;
        public static final int eventAllNum = 2131296486;
        public static final int eventAllPrice = 2131296487;
        public static final int eventAllRemark = 2131296488;
        public static final int eventAllState = 2131296489;
        public static final int eventAllWare = 2131296490;
        public static final int eventHeadGroup = 2131296491;
        public static final int eventHeadLive = 2131296492;
        public static final int eventHeadMoney = 2131296493;
        public static final int eventHeadName = 2131296494;
        public static final int eventHeadNum = 2131296495;
        public static final int eventHeadPrice = 2131296496;
        public static final int eventHeadRemark = 2131296497;
        public static final int eventHeadState = 2131296498;
        public static final int eventHeadTotalMoney = 2131296499;
        public static final int eventHeadWare = 2131296500;
        public static final int eventLive = 2131296501;
        public static final int eventMoney = 2131296502;
        public static final int eventName = 2131296503;
        public static final int eventNum = 2131296504;
        public static final int eventPay = 2131296505;
        public static final int eventRemark = 2131296506;
        public static final int eventState = 2131296507;
        public static final int eventTake = 2131296508;
        public static final int eventWare = 2131296509;
        public static final int fragmentContainerView = 2131296523;
        public static final int fragment_home = 2131296525;
        public static final int guideline2 = 2131296535;
        public static final int guideline3 = 2131296536;
        public static final int guideline4 = 2131296537;
        public static final int help = 2131296539;
        public static final int id_item_btn = 2131296547;
        public static final int id_item_cancel_btn = 2131296548;
        public static final int imageView = 2131296553;
        public static final int imageView2 = 2131296554;
        public static final int img_license_WeChat = 2131296555;
        public static final int license = 2131296567;
        public static final int line_chart = 2131296570;
        public static final int line_chart_people = 2131296571;
        public static final int list_alert_price = 2131296574;
        public static final int list_alert_title = 2131296575;
        public static final int list_alert_ware = 2131296576;
        public static final int list_view = 2131296578;
        public static final int list_view_all = 2131296579;
        public static final int list_view_live = 2131296580;
        public static final int list_view_noprice = 2131296581;
        public static final int list_view_people = 2131296582;
        public static final int list_view_stockup = 2131296583;
        public static final int list_view_ware = 2131296584;
        public static final int listview_ranking = 2131296585;
        public static final int live_checkBox = 2131296586;
        public static final int menu_add_clear = 2131296608;
        public static final int menu_add_multiple = 2131296609;
        public static final int menu_add_one = 2131296610;
        public static final int menu_add_order = 2131296611;
        public static final int menu_add_ordernum = 2131296612;
        public static final int menu_add_single = 2131296613;
        public static final int menu_all_right_get = 2131296614;
        public static final int menu_all_right_pay = 2131296615;
        public static final int menu_home_right_backup = 2131296616;
        public static final int menu_home_right_export = 2131296617;
        public static final int menu_home_right_help = 2131296618;
        public static final int menu_home_right_import = 2131296619;
        public static final int menu_home_right_license = 2131296620;
        public static final int menu_home_right_print = 2131296621;
        public static final int menu_home_right_set = 2131296622;
        public static final int menu_home_right_stockup = 2131296623;
        public static final int menu_home_right_update = 2131296624;
        public static final int menu_people_report_right_money = 2131296625;
        public static final int menu_people_report_right_num = 2131296626;
        public static final int menu_people_right_live = 2131296627;
        public static final int menu_people_right_name = 2131296628;
        public static final int menu_people_right_ranking = 2131296629;
        public static final int menu_ranking_money = 2131296630;
        public static final int menu_ranking_num = 2131296631;
        public static final int menu_show_all = 2131296632;
        public static final int menu_show_all_no = 2131296633;
        public static final int menu_show_pay = 2131296634;
        public static final int menu_show_pay_no = 2131296635;
        public static final int menu_show_take = 2131296636;
        public static final int menu_show_take_no = 2131296637;
        public static final int menu_sort_edit = 2131296638;
        public static final int menu_sort_live = 2131296639;
        public static final int menu_sort_time = 2131296640;
        public static final int menu_stockup_add = 2131296641;
        public static final int menu_stockup_year = 2131296642;
        public static final int menu_ware_app_bar_switch = 2131296643;
        public static final int message = 2131296644;
        public static final int mobile_navigation = 2131296647;
        public static final int nav_graph = 2131296680;
        public static final int nav_host_fragment_activity_main = 2131296681;
        public static final int nav_view = 2131296683;
        public static final int navigation_all = 2131296684;
        public static final int navigation_home = 2131296690;
        public static final int navigation_people = 2131296691;
        public static final int navigation_ware = 2131296692;
        public static final int peopleLive = 2131296716;
        public static final int peopleName = 2131296717;
        public static final int peopleRemark = 2131296718;
        public static final int print = 2131296723;
        public static final int progress_ranking = 2131296726;
        public static final int radioButton_mult = 2131296728;
        public static final int radioButton_single = 2131296729;
        public static final int radioGroup = 2131296730;
        public static final int radio_month = 2131296731;
        public static final int radio_year = 2131296732;
        public static final int ranking = 2131296733;
        public static final int search = 2131296754;
        public static final int searchEvent = 2131296755;
        public static final int searchWare = 2131296756;
        public static final int settings = 2131296772;
        public static final int stockupGroup = 2131296803;
        public static final int stockupHeadIn = 2131296804;
        public static final int stockupHeadMoney = 2131296805;
        public static final int stockupHeadNum = 2131296806;
        public static final int stockupHeadOut = 2131296807;
        public static final int stockupHeadRemark = 2131296808;
        public static final int stockupHeadWare = 2131296809;
        public static final int stockupIn = 2131296810;
        public static final int stockupMoney = 2131296811;
        public static final int stockupNum = 2131296812;
        public static final int stockupOut = 2131296813;
        public static final int stockupRemark = 2131296814;
        public static final int stockupTotalMoney = 2131296815;
        public static final int stockupWare = 2131296816;
        public static final int swWareState = 2131296821;
        public static final int textView = 2131296848;
        public static final int textView10 = 2131296849;
        public static final int textView11 = 2131296850;
        public static final int textView12 = 2131296851;
        public static final int textView13 = 2131296852;
        public static final int textView14 = 2131296853;
        public static final int textView15 = 2131296854;
        public static final int textView16 = 2131296855;
        public static final int textView17 = 2131296856;
        public static final int textView18 = 2131296857;
        public static final int textView19 = 2131296858;
        public static final int textView2 = 2131296859;
        public static final int textView20 = 2131296860;
        public static final int textView21 = 2131296861;
        public static final int textView22 = 2131296862;
        public static final int textView23 = 2131296863;
        public static final int textView24 = 2131296864;
        public static final int textView25 = 2131296865;
        public static final int textView26 = 2131296866;
        public static final int textView27 = 2131296867;
        public static final int textView28 = 2131296868;
        public static final int textView29 = 2131296869;
        public static final int textView3 = 2131296870;
        public static final int textView30 = 2131296871;
        public static final int textView31 = 2131296872;
        public static final int textView32 = 2131296873;
        public static final int textView33 = 2131296874;
        public static final int textView34 = 2131296875;
        public static final int textView35 = 2131296876;
        public static final int textView36 = 2131296877;
        public static final int textView38 = 2131296878;
        public static final int textView39 = 2131296879;
        public static final int textView4 = 2131296880;
        public static final int textView40 = 2131296881;
        public static final int textView41 = 2131296882;
        public static final int textView42 = 2131296883;
        public static final int textView5 = 2131296884;
        public static final int textView6 = 2131296885;
        public static final int textView7 = 2131296886;
        public static final int textView8 = 2131296887;
        public static final int textView9 = 2131296888;
        public static final int textView_live = 2131296889;
        public static final int textView_money = 2131296890;
        public static final int textView_name = 2131296891;
        public static final int textView_num1 = 2131296892;
        public static final int textView_num2 = 2131296893;
        public static final int textView_ware1 = 2131296894;
        public static final int textView_ware2 = 2131296895;
        public static final int textview_first = 2131296906;
        public static final int textview_second = 2131296907;
        public static final int tfEventGroup = 2131296908;
        public static final int tfEventMoney = 2131296909;
        public static final int tfEventNum = 2131296910;
        public static final int tfEventPeople = 2131296911;
        public static final int tfEventPrice = 2131296912;
        public static final int tfEventRemark = 2131296913;
        public static final int tfEventWare = 2131296914;
        public static final int tfLicense = 2131296915;
        public static final int tfLive = 2131296916;
        public static final int tfMultipleBatch = 2131296917;
        public static final int tfMultipleGroup = 2131296918;
        public static final int tfMultipleParse = 2131296919;
        public static final int tfName = 2131296920;
        public static final int tfOrderBatch = 2131296921;
        public static final int tfOrderGroup = 2131296922;
        public static final int tfOrderNumBatch = 2131296923;
        public static final int tfOrderNumGroup = 2131296924;
        public static final int tfOrderNumPrice = 2131296925;
        public static final int tfOrderNumWare = 2131296926;
        public static final int tfOrderParse = 2131296927;
        public static final int tfPhone = 2131296928;
        public static final int tfRemark = 2131296929;
        public static final int tfSingleBatch = 2131296930;
        public static final int tfSingleGroup = 2131296931;
        public static final int tfSinglePrice = 2131296932;
        public static final int tfSingleWare = 2131296933;
        public static final int tfStockupGroup = 2131296934;
        public static final int tfStockupMoney = 2131296935;
        public static final int tfStockupNum = 2131296936;
        public static final int tfStockupRemark = 2131296937;
        public static final int tfStockupSale = 2131296938;
        public static final int tfStockupWare = 2131296939;
        public static final int tfWareName = 2131296940;
        public static final int tfWarePrice = 2131296941;
        public static final int tfWareRemark = 2131296942;
        public static final int tf_all_target_group = 2131296943;
        public static final int tvInfo = 2131296960;
        public static final int tvLicense = 2131296961;
        public static final int tvMaxNum = 2131296962;
        public static final int tvWeChat = 2131296963;
        public static final int tv_device_name = 2131296964;
        public static final int tv_macaddress = 2131296965;
        public static final int tv_param = 2131296966;
        public static final int tv_ranking = 2131296967;
        public static final int tv_ranking_date = 2131296968;
        public static final int tv_ranking_money = 2131296969;
        public static final int tv_ranking_name = 2131296970;
        public static final int view = 2131296976;
        public static final int viewHead = 2131296977;
        public static final int wareName = 2131296984;
        public static final int warePrice = 2131296985;
        public static final int wareRemark = 2131296986;
        public static final int wareState = 2131296987;
        public static final int year = 2131296992;
    }

    public static final class integer {
        private integer() {
        }

        public static final int k_DayMSec = 2131361802;
        public static final int k_DaySec = 2131361803;
        public static final int k_Month = 2131361804;
        public static final int k_State_Arrival = 2131361805;
        public static final int k_State_Normal = 2131361806;
        public static final int k_State_Off = 2131361807;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_add_multiple = 2131492892;
        public static final int activity_add_order = 2131492893;
        public static final int activity_add_ordernum = 2131492894;
        public static final int activity_add_single = 2131492895;
        public static final int activity_display_message = 2131492896;
        public static final int activity_event_edit = 2131492897;
        public static final int activity_help = 2131492898;
        public static final int activity_license = 2131492899;
        public static final int activity_main = 2131492900;
        public static final int activity_people_edit = 2131492901;
        public static final int activity_print = 2131492902;
        public static final int activity_ranking = 2131492903;
        public static final int activity_stockup = 2131492904;
        public static final int activity_stockup_edit = 2131492905;
        public static final int activity_ware_edit = 2131492906;
        public static final int activity_year = 2131492907;
        public static final int fragment_all = 2131492925;
        public static final int fragment_demo = 2131492926;
        public static final int fragment_first = 2131492927;
        public static final int fragment_help = 2131492928;
        public static final int fragment_home = 2131492929;
        public static final int fragment_license = 2131492930;
        public static final int fragment_main = 2131492931;
        public static final int fragment_people = 2131492932;
        public static final int fragment_people_report = 2131492933;
        public static final int fragment_print = 2131492934;
        public static final int fragment_ranking = 2131492935;
        public static final int fragment_second = 2131492936;
        public static final int fragment_stockup = 2131492937;
        public static final int fragment_ware = 2131492938;
        public static final int fragment_year = 2131492939;
        public static final int item_event = 2131492941;
        public static final int item_event_all = 2131492942;
        public static final int item_event_head = 2131492943;
        public static final int item_listview_alert = 2131492944;
        public static final int item_live_filter = 2131492945;
        public static final int item_people = 2131492946;
        public static final int item_ranking = 2131492947;
        public static final int item_stockup = 2131492948;
        public static final int item_stockup_head = 2131492949;
        public static final int item_ware = 2131492950;
        public static final int layout_listview_alert = 2131492951;
        public static final int layout_live_filter = 2131492952;
        public static final int layout_swipe_btn = 2131492953;
        public static final int param_item = 2131493012;
        public static final int printer_item = 2131493029;
        public static final int settings_activity = 2131493033;
        public static final int switch_item = 2131493035;
    }

    public static final class menu {
        private menu() {
        }

        public static final int add_event = 2131558400;
        public static final int all_right_menu = 2131558401;
        public static final int bottom_nav_menu = 2131558402;
        public static final int event_edit = 2131558403;
        public static final int home_right_menu = 2131558404;
        public static final int people_report_right_menu = 2131558405;
        public static final int people_right_menu = 2131558406;
        public static final int ranking_right_menu = 2131558407;
        public static final int show_event = 2131558408;
        public static final int sort_event = 2131558409;
        public static final int stockup_right_menu = 2131558410;
        public static final int ware_right_menu = 2131558411;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int ic_launcher = 2131623936;
        public static final int ic_launcher_round = 2131623937;
        public static final int icon = 2131623938;
    }

    public static final class navigation {
        private navigation() {
        }

        public static final int mobile_navigation = 2131689472;
        public static final int nav_graph = 2131689473;
    }

    public static final class string {
        private string() {
        }

        public static final int EXTRA_MESSAGE_EVENT = 2131820544;
        public static final int EXTRA_MESSAGE_EVENT_ADD = 2131820545;
        public static final int EXTRA_MESSAGE_EVENT_DEL = 2131820546;
        public static final int EXTRA_MESSAGE_EVENT_EDIT = 2131820547;
        public static final int EXTRA_MESSAGE_PEOPLE = 2131820548;
        public static final int EXTRA_MESSAGE_PEOPLE_DEL = 2131820549;
        public static final int EXTRA_MESSAGE_PEOPLE_EDIT = 2131820550;
        public static final int EXTRA_MESSAGE_PEOPLE_SHOW = 2131820551;
        public static final int EXTRA_MESSAGE_PRINT = 2131820552;
        public static final int EXTRA_MESSAGE_STOCKUP = 2131820553;
        public static final int EXTRA_MESSAGE_STOCKUP_ADD = 2131820554;
        public static final int EXTRA_MESSAGE_STOCKUP_DEL = 2131820555;
        public static final int EXTRA_MESSAGE_STOCKUP_EDIT = 2131820556;
        public static final int EXTRA_MESSAGE_WARE = 2131820557;
        public static final int EXTRA_MESSAGE_WARE_DEL = 2131820558;
        public static final int EXTRA_MESSAGE_WARE_EDIT = 2131820559;
        public static final int app_name = 2131820587;
        public static final int attachment_summary_off = 2131820589;
        public static final int attachment_summary_on = 2131820590;
        public static final int attachment_title = 2131820591;
        public static final int bitmappreview = 2131820592;
        public static final int button_send = 2131820595;
        public static final int cancel = 2131820596;
        public static final int chinesecolon = 2131820600;
        public static final int compose_disabled_message1 = 2131820603;
        public static final int compose_shortcut_long_label1 = 2131820604;
        public static final int compose_shortcut_short_label1 = 2131820605;
        public static final int connectprinterfailed = 2131820606;
        public static final int connectprintersuccess = 2131820607;
        public static final int defaultonedbarcode = 2131820609;
        public static final int defaulttextone = 2131820610;
        public static final int defaulttexttwo = 2131820611;
        public static final int defaulttwodbarcode = 2131820612;
        public static final int dialog_warn = 2131820613;
        public static final int dummy_button = 2131820614;
        public static final int dummy_content = 2131820615;
        public static final int edit_message = 2131820616;
        public static final int first_fragment_label = 2131820622;
        public static final int gaptype = 2131820623;
        public static final int hello_blank_fragment = 2131820624;
        public static final int hello_first_fragment = 2131820625;
        public static final int hello_second_fragment = 2131820626;
        public static final int messages_header = 2131820650;
        public static final int next = 2131820688;
        public static final int noconnectprinter = 2131820689;
        public static final int nowisconnectingprinter = 2131820691;
        public static final int nowisprinting = 2131820692;
        public static final int ok = 2131820693;
        public static final int onedbarcodevalue = 2131820694;
        public static final int pleaseconnectprinter = 2131820700;
        public static final int previous = 2131820702;
        public static final int print2dbarcode = 2131820703;
        public static final int print_param_default = 2131820704;
        public static final int printbitmap = 2131820705;
        public static final int printdensity = 2131820706;
        public static final int printer = 2131820707;
        public static final int printfailed = 2131820708;
        public static final int printquality = 2131820709;
        public static final int printspeed = 2131820710;
        public static final int printsuccess = 2131820711;
        public static final int printtext = 2131820712;
        public static final int printtext1dbarcode = 2131820713;
        public static final int reply_title = 2131820714;
        public static final int romupgrade = 2131820715;
        public static final int second_fragment_label = 2131820717;
        public static final int selectbondeddevice = 2131820718;
        public static final int setgaptype = 2131820719;
        public static final int setprintdensity = 2131820720;
        public static final int setprintquality = 2131820721;
        public static final int setprintspeed = 2131820722;
        public static final int signature_title = 2131820723;
        public static final int sync_header = 2131820726;
        public static final int sync_title = 2131820727;
        public static final int textvalue = 2131820728;
        public static final int title_activity_printer = 2131820729;
        public static final int title_activity_settings = 2131820730;
        public static final int title_all = 2131820731;
        public static final int title_home = 2131820732;
        public static final int title_people = 2131820733;
        public static final int title_ware = 2131820734;
        public static final int twodbarcodevalue = 2131820735;
        public static final int unenablebluetooth = 2131820736;
        public static final int unsupportedbluetooth = 2131820737;
        public static final int waitconnectingprinter = 2131820740;
    }

    public static final class style {
        private style() {
        }

        public static final int ThemeOverlay_CommunityGroup_FullscreenContainer = 2131886595;
        public static final int Theme_CommunityGroup = 2131886527;
        public static final int Theme_CommunityGroup_AppBarOverlay = 2131886528;
        public static final int Theme_CommunityGroup_NoActionBar = 2131886529;
        public static final int Theme_CommunityGroup_PopupOverlay = 2131886530;
        public static final int Widget_Theme_CommunityGroup_ButtonBar_Fullscreen = 2131886842;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] FullscreenAttrs = {2130968981, 2130968982};
        public static final int FullscreenAttrs_fullscreenBackgroundColor = 0;
        public static final int FullscreenAttrs_fullscreenTextColor = 1;
    }

    public static final class xml {
        private xml() {
        }

        public static final int backup_rules = 2132017152;
        public static final int data_extraction_rules = 2132017153;
        public static final int root_preferences = 2132017154;
        public static final int shortcuts = 2132017155;
    }
}
