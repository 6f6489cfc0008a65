/*
 * Holds one public static final int per drawable resource name, so other code can name a drawable
 * by a constant instead of a raw number. There are no methods and no mutable state: a caller reads
 * a field and passes it to an Android call that takes a drawable resource id, such as
 * ImageView.setImageResource or ContextCompat.getDrawable. The 463 values run from 2131165224 to
 * 2131165686, one apart. They follow the same order as the names, which are sorted by character
 * code.
 */
package com.cyrilio.ringtone;

import androidx.annotation.DrawableRes;

/**
 * Final, with no declared constructor, so Java supplies a public no-argument one, but an instance
 * holds nothing; fields are read through the class. Every field is a constant variable: a static
 * final int with a constant initializer. Java copies such a value into each class that reads it,
 * so a changed number here reaches other classes only after they are recompiled.
 */
public final class R$drawable {

    /**
     * Lowest id in the class. Each later field is one higher than the field before it, so the
     * field k places down equals 2131165224 + k. For example, abc_vector_test, 78 places down, is
     * 2131165302, and yzm, 462 places down, is 2131165686. No two fields share a value, so they
     * can all serve as case labels in one switch.
     */
    @DrawableRes
    public final static int abc_ab_share_pack_mtrl_alpha = 2131165224;

    @DrawableRes
    public final static int abc_action_bar_item_background_material = 2131165225;

    @DrawableRes
    public final static int abc_btn_borderless_material = 2131165226;

    @DrawableRes
    public final static int abc_btn_check_material = 2131165227;

    /**
     * The static entry abc_btn_check_material (2131165227) and its _anim entry (2131165228) are
     * adjacent only because their names sort together. The ids encode no link between the two, so
     * code that needs both must name both fields rather than add 1.
     */
    @DrawableRes
    public final static int abc_btn_check_material_anim = 2131165228;

    /**
     * The _000 and _015 suffixes are part of the names only. The pairs 2131165229/2131165230,
     * 2131165235/2131165236 and 2131165237/2131165238 do not carry those numbers, so a frame
     * number cannot be turned into an id by arithmetic.
     */
    @DrawableRes
    public final static int abc_btn_check_to_on_mtrl_000 = 2131165229;

    @DrawableRes
    public final static int abc_btn_check_to_on_mtrl_015 = 2131165230;

    @DrawableRes
    public final static int abc_btn_colored_material = 2131165231;

    @DrawableRes
    public final static int abc_btn_default_mtrl_shape = 2131165232;

    @DrawableRes
    public final static int abc_btn_radio_material = 2131165233;

    @DrawableRes
    public final static int abc_btn_radio_material_anim = 2131165234;

    @DrawableRes
    public final static int abc_btn_radio_to_on_mtrl_000 = 2131165235;

    @DrawableRes
    public final static int abc_btn_radio_to_on_mtrl_015 = 2131165236;

    @DrawableRes
    public final static int abc_btn_switch_to_on_mtrl_00001 = 2131165237;

    @DrawableRes
    public final static int abc_btn_switch_to_on_mtrl_00012 = 2131165238;

    @DrawableRes
    public final static int abc_cab_background_internal_bg = 2131165239;

    @DrawableRes
    public final static int abc_cab_background_top_material = 2131165240;

    @DrawableRes
    public final static int abc_cab_background_top_mtrl_alpha = 2131165241;

    @DrawableRes
    public final static int abc_control_background_material = 2131165242;

    @DrawableRes
    public final static int abc_dialog_material_background = 2131165243;

    @DrawableRes
    public final static int abc_edit_text_material = 2131165244;

    @DrawableRes
    public final static int abc_ic_ab_back_material = 2131165245;

    @DrawableRes
    public final static int abc_ic_arrow_drop_right_black_24dp = 2131165246;

    @DrawableRes
    public final static int abc_ic_clear_material = 2131165247;

    @DrawableRes
    public final static int abc_ic_commit_search_api_mtrl_alpha = 2131165248;

    @DrawableRes
    public final static int abc_ic_go_search_api_material = 2131165249;

    @DrawableRes
    public final static int abc_ic_menu_copy_mtrl_am_alpha = 2131165250;

    @DrawableRes
    public final static int abc_ic_menu_cut_mtrl_alpha = 2131165251;

    @DrawableRes
    public final static int abc_ic_menu_overflow_material = 2131165252;

    @DrawableRes
    public final static int abc_ic_menu_paste_mtrl_am_alpha = 2131165253;

    @DrawableRes
    public final static int abc_ic_menu_selectall_mtrl_alpha = 2131165254;

    @DrawableRes
    public final static int abc_ic_menu_share_mtrl_alpha = 2131165255;

    @DrawableRes
    public final static int abc_ic_search_api_material = 2131165256;

    @DrawableRes
    public final static int abc_ic_voice_search_api_material = 2131165257;

    /**
     * In the five holo pairs from here to abc_list_selector_holo_light, the _dark entry is always
     * one below the _light entry, because "dark" sorts before "light". The pairs are
     * 2131165258/259, 264/265, 266/267, 268/269 and 270/271. Choosing by theme still means picking
     * the field explicitly, since nothing in this class ties the two values together.
     */
    @DrawableRes
    public final static int abc_item_background_holo_dark = 2131165258;

    @DrawableRes
    public final static int abc_item_background_holo_light = 2131165259;

    @DrawableRes
    public final static int abc_list_divider_material = 2131165260;

    @DrawableRes
    public final static int abc_list_divider_mtrl_alpha = 2131165261;

    @DrawableRes
    public final static int abc_list_focused_holo = 2131165262;

    @DrawableRes
    public final static int abc_list_longpressed_holo = 2131165263;

    @DrawableRes
    public final static int abc_list_pressed_holo_dark = 2131165264;

    @DrawableRes
    public final static int abc_list_pressed_holo_light = 2131165265;

    @DrawableRes
    public final static int abc_list_selector_background_transition_holo_dark = 2131165266;

    @DrawableRes
    public final static int abc_list_selector_background_transition_holo_light = 2131165267;

    @DrawableRes
    public final static int abc_list_selector_disabled_holo_dark = 2131165268;

    @DrawableRes
    public final static int abc_list_selector_disabled_holo_light = 2131165269;

    @DrawableRes
    public final static int abc_list_selector_holo_dark = 2131165270;

    @DrawableRes
    public final static int abc_list_selector_holo_light = 2131165271;

    @DrawableRes
    public final static int abc_menu_hardkey_panel_mtrl_mult = 2131165272;

    @DrawableRes
    public final static int abc_popup_background_mtrl_mult = 2131165273;

    @DrawableRes
    public final static int abc_ratingbar_indicator_material = 2131165274;

    @DrawableRes
    public final static int abc_ratingbar_material = 2131165275;

    @DrawableRes
    public final static int abc_ratingbar_small_material = 2131165276;

    @DrawableRes
    public final static int abc_scrubber_control_off_mtrl_alpha = 2131165277;

    @DrawableRes
    public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2131165278;

    @DrawableRes
    public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2131165279;

    @DrawableRes
    public final static int abc_scrubber_primary_mtrl_alpha = 2131165280;

    @DrawableRes
    public final static int abc_scrubber_track_mtrl_alpha = 2131165281;

    @DrawableRes
    public final static int abc_seekbar_thumb_material = 2131165282;

    @DrawableRes
    public final static int abc_seekbar_tick_mark_material = 2131165283;

    @DrawableRes
    public final static int abc_seekbar_track_material = 2131165284;

    @DrawableRes
    public final static int abc_spinner_mtrl_am_alpha = 2131165285;

    @DrawableRes
    public final static int abc_spinner_textfield_background_material = 2131165286;

    /**
     * The full-star and half-star entries are 2131165287 and 2131165288. They are separate
     * constants with no shared base.
     */
    @DrawableRes
    public final static int abc_star_black_48dp = 2131165287;

    @DrawableRes
    public final static int abc_star_half_black_48dp = 2131165288;

    @DrawableRes
    public final static int abc_switch_thumb_material = 2131165289;

    @DrawableRes
    public final static int abc_switch_track_mtrl_alpha = 2131165290;

    @DrawableRes
    public final static int abc_tab_indicator_material = 2131165291;

    @DrawableRes
    public final static int abc_tab_indicator_mtrl_alpha = 2131165292;

    @DrawableRes
    public final static int abc_text_cursor_material = 2131165293;

    @DrawableRes
    public final static int abc_text_select_handle_left_mtrl = 2131165294;

    @DrawableRes
    public final static int abc_text_select_handle_middle_mtrl = 2131165295;

    @DrawableRes
    public final static int abc_text_select_handle_right_mtrl = 2131165296;

    @DrawableRes
    public final static int abc_textfield_activated_mtrl_alpha = 2131165297;

    @DrawableRes
    public final static int abc_textfield_default_mtrl_alpha = 2131165298;

    @DrawableRes
    public final static int abc_textfield_search_activated_mtrl_alpha = 2131165299;

    @DrawableRes
    public final static int abc_textfield_search_default_mtrl_alpha = 2131165300;

    @DrawableRes
    public final static int abc_textfield_search_material = 2131165301;

    /**
     * Closes the abc_ run: 79 fields from 2131165224 to 2131165302. A name that sorted into this
     * run would push every later value up by one, which is why callers should read the fields
     * rather than copy the numbers.
     */
    @DrawableRes
    public final static int abc_vector_test = 2131165302;

    /**
     * avd_hide_password (2131165303) and avd_show_password (2131165304) are distinct from
     * m3_avd_hide_password and m3_avd_show_password at 2131165425 and 2131165426, which are 122
     * higher. Similar names do not make ids interchangeable.
     */
    @DrawableRes
    public final static int avd_hide_password = 2131165303;

    @DrawableRes
    public final static int avd_show_password = 2131165304;

    /**
     * The background_ run (2131165305 to 2131165307) and the bg_ run that follows are separate
     * sets of ids. They are grouped only by how their names sort.
     */
    @DrawableRes
    public final static int background_button_gray_large = 2131165305;

    @DrawableRes
    public final static int background_button_orange_large = 2131165306;

    @DrawableRes
    public final static int background_circle = 2131165307;

    /**
     * bg_btn_disabled (2131165308) and bg_btn_enabled (2131165309) are separate ids. A view that
     * flips between the two states must be handed the matching field each time, because no value
     * here derives one from the other.
     */
    @DrawableRes
    public final static int bg_btn_disabled = 2131165308;

    @DrawableRes
    public final static int bg_btn_enabled = 2131165309;

    @DrawableRes
    public final static int bg_index_banner = 2131165310;

    @DrawableRes
    public final static int bg_round_blue = 2131165311;

    @DrawableRes
    public final static int bg_round_white = 2131165312;

    @DrawableRes
    public final static int bg_verify_active = 2131165313;

    @DrawableRes
    public final static int bg_verify_inactive = 2131165314;

    @DrawableRes
    public final static int black_background = 2131165315;

    /**
     * Eight btn_ entries, 2131165316 to 2131165323. The plain checked, unchecked, on and off
     * entries sit next to their transition entries only through name order.
     */
    @DrawableRes
    public final static int btn_checkbox_checked_mtrl = 2131165316;

    @DrawableRes
    public final static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165317;

    @DrawableRes
    public final static int btn_checkbox_unchecked_mtrl = 2131165318;

    @DrawableRes
    public final static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165319;

    @DrawableRes
    public final static int btn_radio_off_mtrl = 2131165320;

    @DrawableRes
    public final static int btn_radio_off_to_on_mtrl_animation = 2131165321;

    @DrawableRes
    public final static int btn_radio_on_mtrl = 2131165322;

    @DrawableRes
    public final static int btn_radio_on_to_off_mtrl_animation = 2131165323;

    @DrawableRes
    public final static int button_bg_theme_100dp = 2131165324;

    /**
     * Three c_ entries, 2131165325 to 2131165327, one apart like the rest.
     */
    @DrawableRes
    public final static int c_gift = 2131165325;

    @DrawableRes
    public final static int c_music = 2131165326;

    @DrawableRes
    public final static int c_ring = 2131165327;

    @DrawableRes
    public final static int clbf = 2131165328;

    /**
     * Five design_ entries, 2131165329 to 2131165333. design_password_eye (2131165332) and
     * m3_password_eye (2131165427) are unrelated values, 95 apart.
     */
    @DrawableRes
    public final static int design_fab_background = 2131165329;

    @DrawableRes
    public final static int design_ic_visibility = 2131165330;

    @DrawableRes
    public final static int design_ic_visibility_off = 2131165331;

    @DrawableRes
    public final static int design_password_eye = 2131165332;

    @DrawableRes
    public final static int design_snackbar_background = 2131165333;

    @DrawableRes
    public final static int dialog_background = 2131165334;

    /**
     * The download_confirm_ entries (2131165335 to 2131165337) sit far from
     * ic_download_confirm_close (2131165363). Placement follows the whole name, so a shared middle
     * word does not bring ids together.
     */
    @DrawableRes
    public final static int download_confirm_background_confirm = 2131165335;

    @DrawableRes
    public final static int download_confirm_background_landscape = 2131165336;

    @DrawableRes
    public final static int download_confirm_background_portrait = 2131165337;

    @DrawableRes
    public final static int draw_follow_bg = 2131165338;

    /**
     * Two gdt_ entries, 2131165339 and 2131165340.
     */
    @DrawableRes
    public final static int gdt_ic_express_pause = 2131165339;

    @DrawableRes
    public final static int gdt_ic_express_play = 2131165340;

    @DrawableRes
    public final static int gray_radius = 2131165341;

    @DrawableRes
    public final static int hint_dot = 2131165342;

    /**
     * Opens the ic_ run: 70 fields from 2131165343 (ic_add_circle) to 2131165412
     * (ic_user_privacy). It is the third largest group, after tt_ and abc_.
     */
    @DrawableRes
    public final static int ic_add_circle = 2131165343;

    @DrawableRes
    public final static int ic_alert = 2131165344;

    @DrawableRes
    public final static int ic_arrow_back_black_24 = 2131165345;

    @DrawableRes
    public final static int ic_arrow_right_grey_24dp = 2131165346;

    @DrawableRes
    public final static int ic_back_black_24dp = 2131165347;

    @DrawableRes
    public final static int ic_back_white_24dp = 2131165348;

    /**
     * Six call entries run 2131165349 to 2131165354. ic_call_answer_low (350) sorts before
     * ic_call_answer_video (351) because 'l' precedes 'v'. ic_calling comes after
     * ic_call_decline_low because '_' sorts before 'i'.
     */
    @DrawableRes
    public final static int ic_call_answer = 2131165349;

    @DrawableRes
    public final static int ic_call_answer_low = 2131165350;

    @DrawableRes
    public final static int ic_call_answer_video = 2131165351;

    @DrawableRes
    public final static int ic_call_answer_video_low = 2131165352;

    @DrawableRes
    public final static int ic_call_decline = 2131165353;

    @DrawableRes
    public final static int ic_call_decline_low = 2131165354;

    @DrawableRes
    public final static int ic_calling = 2131165355;

    @DrawableRes
    public final static int ic_clear_black_24 = 2131165356;

    @DrawableRes
    public final static int ic_clock_black_24dp = 2131165357;

    @DrawableRes
    public final static int ic_close_24dp = 2131165358;

    @DrawableRes
    public final static int ic_close_black_24dp = 2131165359;

    @DrawableRes
    public final static int ic_cut_ringtone = 2131165360;

    @DrawableRes
    public final static int ic_delete_grey_24dp = 2131165361;

    @DrawableRes
    public final static int ic_download = 2131165362;

    @DrawableRes
    public final static int ic_download_confirm_close = 2131165363;

    @DrawableRes
    public final static int ic_edit = 2131165364;

    @DrawableRes
    public final static int ic_feedback = 2131165365;

    @DrawableRes
    public final static int ic_fetch_video_music = 2131165366;

    @DrawableRes
    public final static int ic_keyboard_black_24dp = 2131165367;

    @DrawableRes
    public final static int ic_launcher = 2131165368;

    @DrawableRes
    public final static int ic_left_arrow_theme = 2131165369;

    @DrawableRes
    public final static int ic_m3_chip_check = 2131165370;

    @DrawableRes
    public final static int ic_m3_chip_checked_circle = 2131165371;

    @DrawableRes
    public final static int ic_m3_chip_close = 2131165372;

    @DrawableRes
    public final static int ic_message = 2131165373;

    @DrawableRes
    public final static int ic_mtrl_checked_circle = 2131165374;

    @DrawableRes
    public final static int ic_mtrl_chip_checked_black = 2131165375;

    @DrawableRes
    public final static int ic_mtrl_chip_checked_circle = 2131165376;

    @DrawableRes
    public final static int ic_mtrl_chip_close_circle = 2131165377;

    @DrawableRes
    public final static int ic_music_video_grey_24dp = 2131165378;

    @DrawableRes
    public final static int ic_pause_circle_outline_24dp = 2131165379;

    @DrawableRes
    public final static int ic_play_circle_outline_24dp = 2131165380;

    @DrawableRes
    public final static int ic_right_arrow_theme = 2131165381;

    @DrawableRes
    public final static int ic_ringtone = 2131165382;

    @DrawableRes
    public final static int ic_search_black_18dp = 2131165383;

    @DrawableRes
    public final static int ic_search_black_24 = 2131165384;

    /**
     * Six ic_set_as_ entries run 2131165385 to 2131165390. They are followed by
     * ic_set_mobile_calling (391) and ic_set_ringtone (392), since "as" sorts before "mobile" and
     * "ringtone".
     */
    @DrawableRes
    public final static int ic_set_as_alarm = 2131165385;

    @DrawableRes
    public final static int ic_set_as_calling = 2131165386;

    @DrawableRes
    public final static int ic_set_as_contact = 2131165387;

    @DrawableRes
    public final static int ic_set_as_edit = 2131165388;

    @DrawableRes
    public final static int ic_set_as_message = 2131165389;

    @DrawableRes
    public final static int ic_set_as_notification = 2131165390;

    @DrawableRes
    public final static int ic_set_mobile_calling = 2131165391;

    @DrawableRes
    public final static int ic_set_ringtone = 2131165392;

    @DrawableRes
    public final static int ic_share = 2131165393;

    /**
     * In all four ic_tab_ pairs the _off entry is one below the _on entry: 2131165394/395,
     * 396/397, 398/399 and 400/401. Code that shows a tab as selected or not must pick the field
     * explicitly; adding 1 only happens to work with the current names.
     */
    @DrawableRes
    public final static int ic_tab_category_off = 2131165394;

    @DrawableRes
    public final static int ic_tab_category_on = 2131165395;

    @DrawableRes
    public final static int ic_tab_home_off = 2131165396;

    @DrawableRes
    public final static int ic_tab_home_on = 2131165397;

    @DrawableRes
    public final static int ic_tab_me_off = 2131165398;

    @DrawableRes
    public final static int ic_tab_me_on = 2131165399;

    @DrawableRes
    public final static int ic_tab_ranking_off = 2131165400;

    @DrawableRes
    public final static int ic_tab_ranking_on = 2131165401;

    @DrawableRes
    public final static int ic_tag_hot = 2131165402;

    @DrawableRes
    public final static int ic_tag_new = 2131165403;

    @DrawableRes
    public final static int ic_tag_ring = 2131165404;

    @DrawableRes
    public final static int ic_time_grey_18dp = 2131165405;

    /**
     * Seven ic_user_ entries run 2131165406 (agreement) to 2131165412 (privacy). Their order is
     * set by the word after ic_user_.
     */
    @DrawableRes
    public final static int ic_user_agreement = 2131165406;

    @DrawableRes
    public final static int ic_user_alarm = 2131165407;

    @DrawableRes
    public final static int ic_user_calling = 2131165408;

    @DrawableRes
    public final static int ic_user_edit_ringtone = 2131165409;

    @DrawableRes
    public final static int ic_user_message = 2131165410;

    @DrawableRes
    public final static int ic_user_notification = 2131165411;

    @DrawableRes
    public final static int ic_user_privacy = 2131165412;

    /**
     * Eight ksad_ entries, 2131165413 to 2131165420.
     */
    @DrawableRes
    public final static int ksad_back_black_icon = 2131165413;

    @DrawableRes
    public final static int ksad_main_ad_icon = 2131165414;

    @DrawableRes
    public final static int ksad_main_content_icon = 2131165415;

    @DrawableRes
    public final static int ksad_main_divider_bg = 2131165416;

    @DrawableRes
    public final static int ksad_main_ec_icon = 2131165417;

    @DrawableRes
    public final static int ksad_main_item_bg = 2131165418;

    @DrawableRes
    public final static int ksad_main_list_arrow = 2131165419;

    @DrawableRes
    public final static int ksad_main_list_divider_bg = 2131165420;

    @DrawableRes
    public final static int list_divider = 2131165421;

    @DrawableRes
    public final static int live_loading_anim = 2131165422;

    @DrawableRes
    public final static int live_loading_background = 2131165423;

    /**
     * Eleven m3_ entries, 2131165424 to 2131165434. "m3" sorts before "material" because '3'
     * precedes 'a'.
     */
    @DrawableRes
    public final static int m3_appbar_background = 2131165424;

    @DrawableRes
    public final static int m3_avd_hide_password = 2131165425;

    @DrawableRes
    public final static int m3_avd_show_password = 2131165426;

    @DrawableRes
    public final static int m3_password_eye = 2131165427;

    @DrawableRes
    public final static int m3_popupmenu_background_overlay = 2131165428;

    @DrawableRes
    public final static int m3_radiobutton_ripple = 2131165429;

    @DrawableRes
    public final static int m3_selection_control_ripple = 2131165430;

    @DrawableRes
    public final static int m3_tabs_background = 2131165431;

    @DrawableRes
    public final static int m3_tabs_line_indicator = 2131165432;

    @DrawableRes
    public final static int m3_tabs_rounded_line_indicator = 2131165433;

    @DrawableRes
    public final static int m3_tabs_transparent_background = 2131165434;

    /**
     * Ten material_ entries, 2131165435 to 2131165444.
     */
    @DrawableRes
    public final static int material_cursor_drawable = 2131165435;

    @DrawableRes
    public final static int material_ic_calendar_black_24dp = 2131165436;

    @DrawableRes
    public final static int material_ic_clear_black_24dp = 2131165437;

    @DrawableRes
    public final static int material_ic_edit_black_24dp = 2131165438;

    @DrawableRes
    public final static int material_ic_keyboard_arrow_left_black_24dp = 2131165439;

    @DrawableRes
    public final static int material_ic_keyboard_arrow_next_black_24dp = 2131165440;

    @DrawableRes
    public final static int material_ic_keyboard_arrow_previous_black_24dp = 2131165441;

    @DrawableRes
    public final static int material_ic_keyboard_arrow_right_black_24dp = 2131165442;

    @DrawableRes
    public final static int material_ic_menu_arrow_down_black_24dp = 2131165443;

    @DrawableRes
    public final static int material_ic_menu_arrow_up_black_24dp = 2131165444;

    /**
     * Opens the mtrl_ run: 37 fields from 2131165445 to 2131165481.
     */
    @DrawableRes
    public final static int mtrl_bottomsheet_drag_handle = 2131165445;

    @DrawableRes
    public final static int mtrl_checkbox_button = 2131165446;

    @DrawableRes
    public final static int mtrl_checkbox_button_checked_unchecked = 2131165447;

    @DrawableRes
    public final static int mtrl_checkbox_button_icon = 2131165448;

    @DrawableRes
    public final static int mtrl_checkbox_button_icon_checked_indeterminate = 2131165449;

    @DrawableRes
    public final static int mtrl_checkbox_button_icon_checked_unchecked = 2131165450;

    @DrawableRes
    public final static int mtrl_checkbox_button_icon_indeterminate_checked = 2131165451;

    @DrawableRes
    public final static int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131165452;

    @DrawableRes
    public final static int mtrl_checkbox_button_icon_unchecked_checked = 2131165453;

    @DrawableRes
    public final static int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131165454;

    @DrawableRes
    public final static int mtrl_checkbox_button_unchecked_checked = 2131165455;

    @DrawableRes
    public final static int mtrl_dialog_background = 2131165456;

    @DrawableRes
    public final static int mtrl_dropdown_arrow = 2131165457;

    @DrawableRes
    public final static int mtrl_ic_arrow_drop_down = 2131165458;

    @DrawableRes
    public final static int mtrl_ic_arrow_drop_up = 2131165459;

    @DrawableRes
    public final static int mtrl_ic_cancel = 2131165460;

    @DrawableRes
    public final static int mtrl_ic_check_mark = 2131165461;

    @DrawableRes
    public final static int mtrl_ic_checkbox_checked = 2131165462;

    @DrawableRes
    public final static int mtrl_ic_checkbox_unchecked = 2131165463;

    @DrawableRes
    public final static int mtrl_ic_error = 2131165464;

    @DrawableRes
    public final static int mtrl_ic_indeterminate = 2131165465;

    @DrawableRes
    public final static int mtrl_navigation_bar_item_background = 2131165466;

    @DrawableRes
    public final static int mtrl_popupmenu_background = 2131165467;

    @DrawableRes
    public final static int mtrl_popupmenu_background_overlay = 2131165468;

    /**
     * Ten mtrl_switch_thumb entries run 2131165469 to 2131165478.
     * mtrl_switch_thumb_checked_pressed (471) and mtrl_switch_thumb_pressed_checked (474) are
     * distinct constants that differ only in word order, so choosing one by state must name the
     * exact field.
     */
    @DrawableRes
    public final static int mtrl_switch_thumb = 2131165469;

    @DrawableRes
    public final static int mtrl_switch_thumb_checked = 2131165470;

    @DrawableRes
    public final static int mtrl_switch_thumb_checked_pressed = 2131165471;

    @DrawableRes
    public final static int mtrl_switch_thumb_checked_unchecked = 2131165472;

    @DrawableRes
    public final static int mtrl_switch_thumb_pressed = 2131165473;

    @DrawableRes
    public final static int mtrl_switch_thumb_pressed_checked = 2131165474;

    @DrawableRes
    public final static int mtrl_switch_thumb_pressed_unchecked = 2131165475;

    @DrawableRes
    public final static int mtrl_switch_thumb_unchecked = 2131165476;

    @DrawableRes
    public final static int mtrl_switch_thumb_unchecked_checked = 2131165477;

    @DrawableRes
    public final static int mtrl_switch_thumb_unchecked_pressed = 2131165478;

    @DrawableRes
    public final static int mtrl_switch_track = 2131165479;

    @DrawableRes
    public final static int mtrl_switch_track_decoration = 2131165480;

    @DrawableRes
    public final static int mtrl_tabs_default_indicator = 2131165481;

    @DrawableRes
    public final static int native_dialog_btn = 2131165482;

    @DrawableRes
    public final static int native_item_btn_bg = 2131165483;

    @DrawableRes
    public final static int navigation_empty_icon = 2131165484;

    @DrawableRes
    public final static int no_banner = 2131165485;

    /**
     * Eleven notification_ entries run 2131165486 to 2131165496, then
     * notify_panel_notification_icon_bg at 2131165497. "notification" sorts before "notify"
     * because 'i' precedes 'y'.
     */
    @DrawableRes
    public final static int notification_action_background = 2131165486;

    @DrawableRes
    public final static int notification_bg = 2131165487;

    @DrawableRes
    public final static int notification_bg_low = 2131165488;

    @DrawableRes
    public final static int notification_bg_low_normal = 2131165489;

    @DrawableRes
    public final static int notification_bg_low_pressed = 2131165490;

    @DrawableRes
    public final static int notification_bg_normal = 2131165491;

    @DrawableRes
    public final static int notification_bg_normal_pressed = 2131165492;

    @DrawableRes
    public final static int notification_icon_background = 2131165493;

    @DrawableRes
    public final static int notification_template_icon_bg = 2131165494;

    @DrawableRes
    public final static int notification_template_icon_low_bg = 2131165495;

    @DrawableRes
    public final static int notification_tile_bg = 2131165496;

    @DrawableRes
    public final static int notify_panel_notification_icon_bg = 2131165497;

    /**
     * Three permission_ entries, 2131165498 to 2131165500.
     */
    @DrawableRes
    public final static int permission_dialog_bg = 2131165498;

    @DrawableRes
    public final static int permission_disagree_button = 2131165499;

    @DrawableRes
    public final static int permission_granted_button = 2131165500;

    @DrawableRes
    public final static int privacy_dialog_scrollbar_thumb = 2131165501;

    @DrawableRes
    public final static int progress_horizontal = 2131165502;

    @DrawableRes
    public final static int ringtone_progress = 2131165503;

    @DrawableRes
    public final static int ringtone_thumb = 2131165504;

    @DrawableRes
    public final static int screen_orientation_btn_bg = 2131165505;

    @DrawableRes
    public final static int search_bar = 2131165506;

    @DrawableRes
    public final static int search_bar_white = 2131165507;

    @DrawableRes
    public final static int search_bar_with_outline = 2131165508;

    @DrawableRes
    public final static int selector_theme_rect_4dp = 2131165509;

    @DrawableRes
    public final static int sjh = 2131165510;

    @DrawableRes
    public final static int sub_category_outline = 2131165511;

    @DrawableRes
    public final static int swclbg = 2131165512;

    /**
     * tab_category through tab_rank (2131165513 to 2131165516) are separate from the ic_tab_
     * on/off pairs. Which of the two a view uses is decided outside this class.
     */
    @DrawableRes
    public final static int tab_category = 2131165513;

    @DrawableRes
    public final static int tab_home = 2131165514;

    @DrawableRes
    public final static int tab_me = 2131165515;

    @DrawableRes
    public final static int tab_rank = 2131165516;

    /**
     * Eleven test_ entries, 2131165517 to 2131165527.
     */
    @DrawableRes
    public final static int test_app_default_icon = 2131165517;

    @DrawableRes
    public final static int test_dislike_gray = 2131165518;

    @DrawableRes
    public final static int test_draw_comment_icon = 2131165519;

    @DrawableRes
    public final static int test_draw_follow_icon = 2131165520;

    @DrawableRes
    public final static int test_draw_love_icon = 2131165521;

    @DrawableRes
    public final static int test_draw_share_icon = 2131165522;

    @DrawableRes
    public final static int test_ic_close = 2131165523;

    @DrawableRes
    public final static int test_item_floating_bg = 2131165524;

    @DrawableRes
    public final static int test_level_drawable = 2131165525;

    @DrawableRes
    public final static int test_logo_gray = 2131165526;

    @DrawableRes
    public final static int test_titlebar_back = 2131165527;

    @DrawableRes
    public final static int tooltip_frame_dark = 2131165528;

    @DrawableRes
    public final static int tooltip_frame_light = 2131165529;

    /**
     * Opens the tt_ run, the largest group: 141 fields from 2131165530 to 2131165670.
     */
    @DrawableRes
    public final static int tt_ad_download_progress_bar_horizontal = 2131165530;

    @DrawableRes
    public final static int tt_ad_logo = 2131165531;

    @DrawableRes
    public final static int tt_ad_logo_backup = 2131165532;

    @DrawableRes
    public final static int tt_ad_logo_new = 2131165533;

    @DrawableRes
    public final static int tt_ad_logo_small = 2131165534;

    @DrawableRes
    public final static int tt_ad_skip_btn_bg = 2131165535;

    @DrawableRes
    public final static int tt_adapter_baidu_logo = 2131165536;

    @DrawableRes
    public final static int tt_adapter_gdt_logo = 2131165537;

    @DrawableRes
    public final static int tt_adapter_ks_logo = 2131165538;

    @DrawableRes
    public final static int tt_app_detail_back_btn = 2131165539;

    @DrawableRes
    public final static int tt_app_detail_black = 2131165540;

    @DrawableRes
    public final static int tt_app_detail_info = 2131165541;

    @DrawableRes
    public final static int tt_appdownloader_action_bg = 2131165542;

    @DrawableRes
    public final static int tt_appdownloader_action_new_bg = 2131165543;

    @DrawableRes
    public final static int tt_appdownloader_ad_detail_download_progress = 2131165544;

    @DrawableRes
    public final static int tt_appdownloader_detail_download_success_bg = 2131165545;

    @DrawableRes
    public final static int tt_appdownloader_download_progress_bar_horizontal = 2131165546;

    @DrawableRes
    public final static int tt_appdownloader_download_progress_bar_horizontal_new = 2131165547;

    @DrawableRes
    public final static int tt_appdownloader_download_progress_bar_horizontal_night = 2131165548;

    @DrawableRes
    public final static int tt_arrow_down = 2131165549;

    @DrawableRes
    public final static int tt_arrow_left = 2131165550;

    @DrawableRes
    public final static int tt_arrow_right = 2131165551;

    @DrawableRes
    public final static int tt_arrow_up = 2131165552;

    @DrawableRes
    public final static int tt_back_video = 2131165553;

    @DrawableRes
    public final static int tt_blue_hand = 2131165554;

    @DrawableRes
    public final static int tt_browser_progress_style = 2131165555;

    @DrawableRes
    public final static int tt_close_btn = 2131165556;

    @DrawableRes
    public final static int tt_close_move_details_normal = 2131165557;

    @DrawableRes
    public final static int tt_copy_privacy_url_btn = 2131165558;

    @DrawableRes
    public final static int tt_coupon_bg = 2131165559;

    @DrawableRes
    public final static int tt_dislike_icon = 2131165560;

    @DrawableRes
    public final static int tt_dislike_icon2 = 2131165561;

    @DrawableRes
    public final static int tt_dislike_icon_inter_night = 2131165562;

    @DrawableRes
    public final static int tt_dislike_icon_night = 2131165563;

    @DrawableRes
    public final static int tt_download_btn_bg = 2131165564;

    @DrawableRes
    public final static int tt_download_dialog_btn_bg = 2131165565;

    @DrawableRes
    public final static int tt_ecomm_page_backup_img = 2131165566;

    @DrawableRes
    public final static int tt_ecomm_page_btn_bg = 2131165567;

    @DrawableRes
    public final static int tt_ecomm_page_line = 2131165568;

    @DrawableRes
    public final static int tt_enlarge_video = 2131165569;

    @DrawableRes
    public final static int tt_forward_video = 2131165570;

    @DrawableRes
    public final static int tt_ic_back_light = 2131165571;

    @DrawableRes
    public final static int tt_ic_top_again_bg = 2131165572;

    @DrawableRes
    public final static int tt_ic_top_arrow_right = 2131165573;

    @DrawableRes
    public final static int tt_icon_live_video = 2131165574;

    @DrawableRes
    public final static int tt_im_fs_handle = 2131165575;

    @DrawableRes
    public final static int tt_im_fs_tip = 2131165576;

    @DrawableRes
    public final static int tt_live_ad_loading_btn_status = 2131165577;

    @DrawableRes
    public final static int tt_live_ad_status_icon = 2131165578;

    @DrawableRes
    public final static int tt_live_avatar_bg = 2131165579;

    @DrawableRes
    public final static int tt_live_feed_status_icon = 2131165580;

    @DrawableRes
    public final static int tt_live_icon_red = 2131165581;

    @DrawableRes
    public final static int tt_live_loading = 2131165582;

    @DrawableRes
    public final static int tt_live_video_loading_progress = 2131165583;

    @DrawableRes
    public final static int tt_lu_backup_img = 2131165584;

    @DrawableRes
    public final static int tt_mute = 2131165585;

    @DrawableRes
    public final static int tt_new_pause_video = 2131165586;

    @DrawableRes
    public final static int tt_new_play_video = 2131165587;

    @DrawableRes
    public final static int tt_normalscreen_loading = 2131165588;

    @DrawableRes
    public final static int tt_open_app_detail_download_btn_bg = 2131165589;

    @DrawableRes
    public final static int tt_open_app_detail_list_item = 2131165590;

    @DrawableRes
    public final static int tt_play_movebar_textpage = 2131165591;

    @DrawableRes
    public final static int tt_playable_btn_bk = 2131165592;

    @DrawableRes
    public final static int tt_playable_game_icon = 2131165593;

    @DrawableRes
    public final static int tt_ratingbar_empty_star2 = 2131165594;

    @DrawableRes
    public final static int tt_ratingbar_full_star2 = 2131165595;

    @DrawableRes
    public final static int tt_refreshing_video_textpage = 2131165596;

    @DrawableRes
    public final static int tt_refreshing_video_textpage_normal = 2131165597;

    @DrawableRes
    public final static int tt_refreshing_video_textpage_pressed = 2131165598;

    @DrawableRes
    public final static int tt_retain_gift = 2131165599;

    @DrawableRes
    public final static int tt_reward_again_gift = 2131165600;

    @DrawableRes
    public final static int tt_reward_auth_gold_icon = 2131165601;

    @DrawableRes
    public final static int tt_reward_box_time_bg = 2131165602;

    @DrawableRes
    public final static int tt_reward_browse_multi_icon = 2131165603;

    @DrawableRes
    public final static int tt_reward_chest_box = 2131165604;

    @DrawableRes
    public final static int tt_reward_chest_btn_bg = 2131165605;

    @DrawableRes
    public final static int tt_reward_chest_gift2 = 2131165606;

    @DrawableRes
    public final static int tt_reward_chest_gift_open2 = 2131165607;

    @DrawableRes
    public final static int tt_reward_chest_tip = 2131165608;

    @DrawableRes
    public final static int tt_reward_coin = 2131165609;

    @DrawableRes
    public final static int tt_reward_dislike_icon = 2131165610;

    @DrawableRes
    public final static int tt_reward_full_feedback = 2131165611;

    /**
     * tt_reward_full_mute (2131165612) and tt_reward_full_unmute (2131165613) are adjacent.
     * tt_mute (2131165585) and tt_unmute (2131165662) are 77 apart, and tt_splash_mute
     * (2131165633) and tt_splash_unmute (2131165648) are 15 apart. Paired states are adjacent only
     * when nothing sorts between them.
     */
    @DrawableRes
    public final static int tt_reward_full_mute = 2131165612;

    @DrawableRes
    public final static int tt_reward_full_unmute = 2131165613;

    @DrawableRes
    public final static int tt_right_arrow = 2131165614;

    @DrawableRes
    public final static int tt_saas_close = 2131165615;

    @DrawableRes
    public final static int tt_shadow_fullscreen_top = 2131165616;

    @DrawableRes
    public final static int tt_shop_page_red_bag = 2131165617;

    @DrawableRes
    public final static int tt_shop_page_return = 2131165618;

    @DrawableRes
    public final static int tt_shrink_fullscreen = 2131165619;

    @DrawableRes
    public final static int tt_shrink_video = 2131165620;

    @DrawableRes
    public final static int tt_skip_btn = 2131165621;

    @DrawableRes
    public final static int tt_splash_ad_backup_bg = 2131165622;

    @DrawableRes
    public final static int tt_splash_ad_backup_btn_bg = 2131165623;

    @DrawableRes
    public final static int tt_splash_arrow = 2131165624;

    @DrawableRes
    public final static int tt_splash_card_btn_bg = 2131165625;

    @DrawableRes
    public final static int tt_splash_card_close = 2131165626;

    @DrawableRes
    public final static int tt_splash_card_feedback_bg = 2131165627;

    @DrawableRes
    public final static int tt_splash_card_shake = 2131165628;

    @DrawableRes
    public final static int tt_splash_click_bar_go = 2131165629;

    @DrawableRes
    public final static int tt_splash_hand = 2131165630;

    @DrawableRes
    public final static int tt_splash_hand2 = 2131165631;

    @DrawableRes
    public final static int tt_splash_hand3 = 2131165632;

    @DrawableRes
    public final static int tt_splash_mute = 2131165633;

    @DrawableRes
    public final static int tt_splash_rock = 2131165634;

    @DrawableRes
    public final static int tt_splash_shake_hand = 2131165635;

    @DrawableRes
    public final static int tt_splash_slide_right_bg = 2131165636;

    @DrawableRes
    public final static int tt_splash_slide_right_circle = 2131165637;

    @DrawableRes
    public final static int tt_splash_slide_up_10 = 2131165638;

    @DrawableRes
    public final static int tt_splash_slide_up_arrow = 2131165639;

    @DrawableRes
    public final static int tt_splash_slide_up_bg = 2131165640;

    @DrawableRes
    public final static int tt_splash_slide_up_circle = 2131165641;

    @DrawableRes
    public final static int tt_splash_slide_up_finger = 2131165642;

    @DrawableRes
    public final static int tt_splash_twist = 2131165643;

    @DrawableRes
    public final static int tt_splash_unlock_btn_bg = 2131165644;

    @DrawableRes
    public final static int tt_splash_unlock_icon_empty = 2131165645;

    @DrawableRes
    public final static int tt_splash_unlock_image_arrow = 2131165646;

    @DrawableRes
    public final static int tt_splash_unlock_image_go = 2131165647;

    @DrawableRes
    public final static int tt_splash_unmute = 2131165648;

    @DrawableRes
    public final static int tt_star = 2131165649;

    @DrawableRes
    public final static int tt_star_empty_bg = 2131165650;

    @DrawableRes
    public final static int tt_star_full_bg = 2131165651;

    @DrawableRes
    public final static int tt_star_thick = 2131165652;

    @DrawableRes
    public final static int tt_stop_movebar_textpage = 2131165653;

    @DrawableRes
    public final static int tt_suggestion_logo = 2131165654;

    @DrawableRes
    public final static int tt_tooltip_people = 2131165655;

    @DrawableRes
    public final static int tt_ugen_back = 2131165656;

    @DrawableRes
    public final static int tt_ugen_close = 2131165657;

    @DrawableRes
    public final static int tt_ugen_logo = 2131165658;

    @DrawableRes
    public final static int tt_ugen_muted = 2131165659;

    @DrawableRes
    public final static int tt_ugen_rating_star = 2131165660;

    @DrawableRes
    public final static int tt_ugen_unmuted = 2131165661;

    @DrawableRes
    public final static int tt_unmute = 2131165662;

    @DrawableRes
    public final static int tt_user = 2131165663;

    @DrawableRes
    public final static int tt_video_close_drawable = 2131165664;

    @DrawableRes
    public final static int tt_video_loading_progress_bar = 2131165665;

    @DrawableRes
    public final static int tt_white_hand = 2131165666;

    @DrawableRes
    public final static int tt_white_righterbackicon_titlebar = 2131165667;

    @DrawableRes
    public final static int tt_white_slide_up = 2131165668;

    @DrawableRes
    public final static int tt_wriggle_union = 2131165669;

    @DrawableRes
    public final static int tt_wriggle_union_white = 2131165670;

    /**
     * The ttdownloader_ run, 11 fields from 2131165671 to 2131165681, comes after every tt_ entry
     * because '_' sorts before 'd'.
     */
    @DrawableRes
    public final static int ttdownloader_bg_appinfo_btn = 2131165671;

    @DrawableRes
    public final static int ttdownloader_bg_appinfo_dialog = 2131165672;

    @DrawableRes
    public final static int ttdownloader_bg_button_blue_corner = 2131165673;

    @DrawableRes
    public final static int ttdownloader_bg_kllk_btn1 = 2131165674;

    @DrawableRes
    public final static int ttdownloader_bg_kllk_btn2 = 2131165675;

    @DrawableRes
    public final static int ttdownloader_bg_transparent = 2131165676;

    @DrawableRes
    public final static int ttdownloader_bg_white_corner = 2131165677;

    @DrawableRes
    public final static int ttdownloader_dash_line = 2131165678;

    @DrawableRes
    public final static int ttdownloader_icon_back_arrow = 2131165679;

    @DrawableRes
    public final static int ttdownloader_icon_download = 2131165680;

    @DrawableRes
    public final static int ttdownloader_icon_yes = 2131165681;

    /**
     * Two webview_titlebar_ entries, 2131165682 and 2131165683.
     */
    @DrawableRes
    public final static int webview_titlebar_back = 2131165682;

    @DrawableRes
    public final static int webview_titlebar_back_normal = 2131165683;

    @DrawableRes
    public final static int white_12dp = 2131165684;

    @DrawableRes
    public final static int white_radius = 2131165685;

    /**
     * Highest value in the class, 2131165686, which is 462 above the lowest. No field is 0, the
     * value Android resource lookups treat as no resource, and every field is well below
     * Integer.MAX_VALUE (2147483647).
     */
    @DrawableRes
    public final static int yzm = 2131165686;
}
