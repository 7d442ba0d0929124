package com.galtavex.cqqcd;

public final class R {
    private R() {
    }

    public static final class menu {
        public static final int bottom_nav_menu = 2131558400;

        private menu() {
        }
    }

    public static final class navigation {
        public static final int mobile_navigation = 2131689472;

        private navigation() {
        }
    }

    public static final class plurals {
        public static final int mtrl_badge_content_description = 2131755008;

        private plurals() {
        }
    }

    public static final class raw {
        public static final int beep = 2131820544;
        public static final int zk_msg = 2131820545;

        private raw() {
        }
    }

    public static final class mipmap {
        public static final int ad_close2 = 2131623936;
        public static final int ad_flag = 2131623937;
        public static final int ad_icon_gdt_new = 2131623938;
        public static final int ad_icon_gdt_new2 = 2131623939;
        public static final int ad_icon_ks_new = 2131623940;
        public static final int ad_icon_ks_new2 = 2131623941;
        public static final int ad_icon_tt_new = 2131623942;
        public static final int ad_icon_tt_new2 = 2131623943;
        public static final int age16 = 2131623944;
        public static final int avatar_bg = 2131623945;
        public static final int avatar_default = 2131623946;
        public static final int bg_agreement = 2131623947;
        public static final int bg_bottom = 2131623948;
        public static final int bg_invite_top = 2131623949;
        public static final int bg_login = 2131623950;
        public static final int bg_market_text = 2131623951;
        public static final int btn_ad_download = 2131623952;
        public static final int btn_ad_download2 = 2131623953;
        public static final int btn_ad_see_more = 2131623954;
        public static final int btn_ad_see_more2 = 2131623955;
        public static final int btn_agree = 2131623956;
        public static final int btn_confirm = 2131623957;
        public static final int btn_copy = 2131623958;
        public static final int btn_invite = 2131623959;
        public static final int btn_invite_withdraw = 2131623960;
        public static final int btn_market_agree = 2131623961;
        public static final int btn_market_disagree = 2131623962;
        public static final int btn_market_visitor = 2131623963;
        public static final int btn_notification = 2131623964;
        public static final int btn_send = 2131623965;
        public static final int btn_share = 2131623966;
        public static final int btn_unregistered = 2131623967;
        public static final int btn_update_now = 2131623968;
        public static final int btn_updating = 2131623969;
        public static final int btn_wechat = 2131623970;
        public static final int btn_wehcat = 2131623971;
        public static final int btn_withdraw = 2131623972;
        public static final int check_selected = 2131623973;
        public static final int check_unselected = 2131623974;
        public static final int close_update = 2131623975;
        public static final int content_agree = 2131623976;
        public static final int fox_ad_btn_back_normal = 2131623977;
        public static final int holder_arrow = 2131623978;
        public static final int holder_avatar_bg = 2131623979;
        public static final int ic_action_arrow_back = 2131623980;
        public static final int ic_action_autorenew = 2131623981;
        public static final int ic_action_battery = 2131623982;
        public static final int ic_action_battery_10 = 2131623983;
        public static final int ic_action_battery_20 = 2131623984;
        public static final int ic_action_battery_30 = 2131623985;
        public static final int ic_action_battery_40 = 2131623986;
        public static final int ic_action_battery_50 = 2131623987;
        public static final int ic_action_battery_60 = 2131623988;
        public static final int ic_action_battery_70 = 2131623989;
        public static final int ic_action_battery_80 = 2131623990;
        public static final int ic_action_battery_90 = 2131623991;
        public static final int ic_action_brightness = 2131623992;
        public static final int ic_action_close = 2131623993;
        public static final int ic_action_fast_forward = 2131623994;
        public static final int ic_action_fast_rewind = 2131623995;
        public static final int ic_action_fullscreen = 2131623996;
        public static final int ic_action_fullscreen_exit = 2131623997;
        public static final int ic_action_lock_open = 2131623998;
        public static final int ic_action_lock_outline = 2131623999;
        public static final int ic_action_pause = 2131624000;
        public static final int ic_action_play = 2131624001;
        public static final int ic_action_play_arrow = 2131624002;
        public static final int ic_action_replay = 2131624003;
        public static final int ic_action_volume_off = 2131624004;
        public static final int ic_action_volume_up = 2131624005;
        public static final int ic_invite_step1 = 2131624006;
        public static final int ic_invite_step2 = 2131624007;
        public static final int ic_launcher = 2131624008;
        public static final int icon_back = 2131624009;
        public static final int icon_close = 2131624010;
        public static final int icon_copy = 2131624011;
        public static final int icon_desc = 2131624012;
        public static final int icon_qrcode = 2131624013;
        public static final int icon_status_play = 2131624014;
        public static final int icon_vol = 2131624015;
        public static final int icon_wechat = 2131624016;
        public static final int icon_withdraw_record = 2131624017;
        public static final int item_arrow = 2131624018;
        public static final int item_arrow_market = 2131624019;
        public static final int item_profile = 2131624020;
        public static final int item_withdraw_normal = 2131624021;
        public static final int item_withdraw_select = 2131624022;
        public static final int line_item = 2131624023;
        public static final int logo_large = 2131624024;
        public static final int logo_notification = 2131624025;
        public static final int logo_small = 2131624026;
        public static final int logo_splash = 2131624027;
        public static final int panel_desc = 2131624028;
        public static final int panel_market_agree = 2131624029;
        public static final int panel_qrcode = 2131624030;
        public static final int panel_update = 2131624031;
        public static final int panel_update_must = 2131624032;
        public static final int panel_wechat = 2131624033;
        public static final int reward_tip = 2131624034;
        public static final int sdk_ad_close = 2131624035;
        public static final int sdk_arrow_left_color = 2131624036;
        public static final int sdk_bg_apk_task_remain = 2131624037;
        public static final int sdk_bg_app_no_icon_1 = 2131624038;
        public static final int sdk_bg_app_no_icon_2 = 2131624039;
        public static final int sdk_bg_app_no_icon_3 = 2131624040;
        public static final int sdk_bg_app_no_icon_4 = 2131624041;
        public static final int sdk_bg_app_no_icon_5 = 2131624042;
        public static final int sdk_bg_download_task_title = 2131624043;
        public static final int sdk_bg_download_task_top = 2131624044;
        public static final int sdk_bg_task_top = 2131624045;
        public static final int sdk_bg_task_wall_bt_bl = 2131624046;
        public static final int sdk_bg_task_wall_bt_gray = 2131624047;
        public static final int sdk_bg_task_wall_bt_or = 2131624048;
        public static final int sdk_bg_task_wall_game_xsg = 2131624049;
        public static final int sdk_bg_task_wall_label = 2131624050;
        public static final int sdk_bg_task_wall_mini_pro = 2131624051;
        public static final int sdk_bg_task_wall_share = 2131624052;
        public static final int sdk_bg_usagestatus = 2131624053;
        public static final int sdk_bg_usagestatus_klsj = 2131624054;
        public static final int sdk_bg_usagestatus_ssp = 2131624055;
        public static final int sdk_bg_usagestatus_tjh = 2131624056;
        public static final int sdk_box_gold_icon = 2131624057;
        public static final int sdk_close = 2131624058;
        public static final int sdk_gold_icon_40px = 2131624059;
        public static final int sdk_icon_avatar_small = 2131624060;
        public static final int sdk_icon_close_red = 2131624061;
        public static final int sdk_icon_download_blue = 2131624062;
        public static final int sdk_icon_draw_video_close = 2131624063;
        public static final int sdk_icon_finish_qq = 2131624064;
        public static final int sdk_icon_finish_wx = 2131624065;
        public static final int sdk_icon_qq = 2131624066;
        public static final int sdk_icon_qq_small = 2131624067;
        public static final int sdk_icon_stars = 2131624068;
        public static final int sdk_icon_task_wall_back = 2131624069;
        public static final int sdk_icon_task_wall_horn = 2131624070;
        public static final int sdk_icon_task_wall_pack_gray1 = 2131624071;
        public static final int sdk_icon_task_wall_pack_gray2 = 2131624072;
        public static final int sdk_icon_task_wall_pack_gray3 = 2131624073;
        public static final int sdk_icon_task_wall_pack_red1 = 2131624074;
        public static final int sdk_icon_task_wall_pack_red2 = 2131624075;
        public static final int sdk_icon_task_wall_pack_red3 = 2131624076;
        public static final int sdk_icon_usagestatus_close = 2131624077;
        public static final int sdk_icon_wechat_small = 2131624078;
        public static final int sdk_icon_wx = 2131624079;
        public static final int sdk_read_task_tip_no = 2131624080;
        public static final int sdk_read_task_tip_yes = 2131624081;
        public static final int sdk_reward_bg = 2131624082;
        public static final int sdk_reward_coin = 2131624083;
        public static final int sdk_reward_coin_no_text = 2131624084;
        public static final int sdk_share_icon = 2131624085;
        public static final int switch_thumb_false = 2131624086;
        public static final int switch_thumb_true = 2131624087;
        public static final int switch_track_off = 2131624088;
        public static final int switch_track_on = 2131624089;
        public static final int tips_invite = 2131624090;
        public static final int title_about = 2131624091;
        public static final int title_agree = 2131624092;
        public static final int title_amount = 2131624093;
        public static final int title_desc = 2131624094;
        public static final int title_fillcode = 2131624095;
        public static final int title_invite_money = 2131624096;
        public static final int title_invited_friends = 2131624097;
        public static final int title_my_balance = 2131624098;
        public static final int title_nickname = 2131624099;
        public static final int title_profile = 2131624100;
        public static final int title_profit = 2131624101;
        public static final int title_unregistered = 2131624102;
        public static final int title_update = 2131624103;
        public static final int title_update_tips = 2131624104;
        public static final int title_withdraw = 2131624105;
        public static final int title_withdraw_record = 2131624106;
        public static final int toggle = 2131624107;
        public static final int wrapper_invite_text = 2131624108;
        public static final int wrapper_withdraw = 2131624109;

        private mipmap() {
        }
    }
}
