/*
 * Holds a flat table of named integer identifiers, one public static int per drawable name, which
 * other code reads by field name. No method runs here, so reading a field is the whole interface.
 * The fields are not final, so javac does not fold their values into callers as constants: each
 * read goes through the field at run time, and any assignment elsewhere would change what every
 * later reader sees. Down the list the values strictly increase, so no two names share an
 * identifier.
 */
package app.res.drawable;

/**
 * Declared abstract with no constructor of its own, so it cannot be created directly with new and
 * serves only as a static namespace; for example DrawableResourceIds.abc_vector_test reads
 * 2131230902.
 */
public abstract class DrawableResourceIds {
    /**
     * The abc_ block runs without gaps: 79 fields from 2131230824 up to 2131230902, each one
     * higher than the one before. Within this run a field's position equals its value minus
     * 2131230824, so abc_btn_check_material, at 2131230827, sits at offset 3. Any value set here
     * must keep the run ascending and unique, or two names would resolve to the same number.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 2131230824;
    public static int abc_action_bar_item_background_material = 2131230825;
    public static int abc_btn_borderless_material = 2131230826;
    public static int abc_btn_check_material = 2131230827;
    public static int abc_btn_check_material_anim = 2131230828;
    /**
     * The suffixes 000 and 015 belong to the names only and carry no numeric meaning. The values
     * stay consecutive: 2131230829 for the first, 2131230830 for the second.
     */
    public static int abc_btn_check_to_on_mtrl_000 = 2131230829;
    public static int abc_btn_check_to_on_mtrl_015 = 2131230830;
    public static int abc_btn_colored_material = 2131230831;
    public static int abc_btn_default_mtrl_shape = 2131230832;
    public static int abc_btn_radio_material = 2131230833;
    public static int abc_btn_radio_material_anim = 2131230834;
    public static int abc_btn_radio_to_on_mtrl_000 = 2131230835;
    public static int abc_btn_radio_to_on_mtrl_015 = 2131230836;
    /**
     * As above, the suffixes 00001 and 00012 do not space the values apart. They are still
     * adjacent, 2131230837 and 2131230838.
     */
    public static int abc_btn_switch_to_on_mtrl_00001 = 2131230837;
    public static int abc_btn_switch_to_on_mtrl_00012 = 2131230838;
    public static int abc_cab_background_internal_bg = 2131230839;
    public static int abc_cab_background_top_material = 2131230840;
    public static int abc_cab_background_top_mtrl_alpha = 2131230841;
    public static int abc_control_background_material = 2131230842;
    public static int abc_dialog_material_background = 2131230843;
    public static int abc_edit_text_material = 2131230844;
    public static int abc_ic_ab_back_material = 2131230845;
    public static int abc_ic_arrow_drop_right_black_24dp = 2131230846;
    public static int abc_ic_clear_material = 2131230847;
    public static int abc_ic_commit_search_api_mtrl_alpha = 2131230848;
    public static int abc_ic_go_search_api_material = 2131230849;
    public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230850;
    public static int abc_ic_menu_cut_mtrl_alpha = 2131230851;
    public static int abc_ic_menu_overflow_material = 2131230852;
    public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230853;
    public static int abc_ic_menu_selectall_mtrl_alpha = 2131230854;
    public static int abc_ic_menu_share_mtrl_alpha = 2131230855;
    public static int abc_ic_search_api_material = 2131230856;
    public static int abc_ic_voice_search_api_material = 2131230857;
    public static int abc_item_background_holo_dark = 2131230858;
    public static int abc_item_background_holo_light = 2131230859;
    public static int abc_list_divider_material = 2131230860;
    public static int abc_list_divider_mtrl_alpha = 2131230861;
    public static int abc_list_focused_holo = 2131230862;
    public static int abc_list_longpressed_holo = 2131230863;
    public static int abc_list_pressed_holo_dark = 2131230864;
    public static int abc_list_pressed_holo_light = 2131230865;
    public static int abc_list_selector_background_transition_holo_dark = 2131230866;
    public static int abc_list_selector_background_transition_holo_light = 2131230867;
    public static int abc_list_selector_disabled_holo_dark = 2131230868;
    public static int abc_list_selector_disabled_holo_light = 2131230869;
    public static int abc_list_selector_holo_dark = 2131230870;
    public static int abc_list_selector_holo_light = 2131230871;
    public static int abc_menu_hardkey_panel_mtrl_mult = 2131230872;
    public static int abc_popup_background_mtrl_mult = 2131230873;
    public static int abc_ratingbar_indicator_material = 2131230874;
    public static int abc_ratingbar_material = 2131230875;
    public static int abc_ratingbar_small_material = 2131230876;
    public static int abc_scrubber_control_off_mtrl_alpha = 2131230877;
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230878;
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230879;
    public static int abc_scrubber_primary_mtrl_alpha = 2131230880;
    public static int abc_scrubber_track_mtrl_alpha = 2131230881;
    public static int abc_seekbar_thumb_material = 2131230882;
    public static int abc_seekbar_tick_mark_material = 2131230883;
    public static int abc_seekbar_track_material = 2131230884;
    public static int abc_spinner_mtrl_am_alpha = 2131230885;
    public static int abc_spinner_textfield_background_material = 2131230886;
    public static int abc_star_black_48dp = 2131230887;
    public static int abc_star_half_black_48dp = 2131230888;
    public static int abc_switch_thumb_material = 2131230889;
    public static int abc_switch_track_mtrl_alpha = 2131230890;
    public static int abc_tab_indicator_material = 2131230891;
    public static int abc_tab_indicator_mtrl_alpha = 2131230892;
    public static int abc_text_cursor_material = 2131230893;
    public static int abc_text_select_handle_left_mtrl = 2131230894;
    public static int abc_text_select_handle_middle_mtrl = 2131230895;
    public static int abc_text_select_handle_right_mtrl = 2131230896;
    public static int abc_textfield_activated_mtrl_alpha = 2131230897;
    public static int abc_textfield_default_mtrl_alpha = 2131230898;
    public static int abc_textfield_search_activated_mtrl_alpha = 2131230899;
    public static int abc_textfield_search_default_mtrl_alpha = 2131230900;
    public static int abc_textfield_search_material = 2131230901;
    public static int abc_vector_test = 2131230902;
    /**
     * The values jump here from 2131230902 to 2131230932, a gap of 30. No field in this class
     * holds a number in between, so a reverse lookup by value in that span finds nothing here.
     */
    public static int avd_hide_password = 2131230932;
    public static int avd_show_password = 2131230933;
    /**
     * Another jump, from 2131230933 to 2131231019, which is 86 apart. The eight btn_ fields that
     * follow then run consecutively up to 2131231026.
     */
    public static int btn_checkbox_checked_mtrl = 2131231019;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231020;
    public static int btn_checkbox_unchecked_mtrl = 2131231021;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231022;
    public static int btn_radio_off_mtrl = 2131231023;
    public static int btn_radio_off_to_on_mtrl_animation = 2131231024;
    public static int btn_radio_on_mtrl = 2131231025;
    public static int btn_radio_on_to_off_mtrl_animation = 2131231026;
    /**
     * The design_ run starts 103 above the last btn_ value and covers five consecutive numbers,
     * 2131231129 through 2131231133.
     */
    public static int design_fab_background = 2131231129;
    public static int design_ic_visibility = 2131231130;
    public static int design_ic_visibility_off = 2131231131;
    public static int design_password_eye = 2131231132;
    public static int design_snackbar_background = 2131231133;
    /**
     * From here the ic_ fields are sparse. ic_arrow_back_black_24 is 2131231305 but the next field
     * is 2131231311, six higher, so in this stretch a value cannot be derived by adding one to its
     * neighbour.
     */
    public static int ic_arrow_back_black_24 = 2131231305;
    public static int ic_call_answer = 2131231311;
    public static int ic_call_answer_low = 2131231312;
    public static int ic_call_answer_video = 2131231313;
    public static int ic_call_answer_video_low = 2131231314;
    public static int ic_call_decline = 2131231315;
    public static int ic_call_decline_low = 2131231316;
    public static int ic_clear_black_24 = 2131231319;
    public static int ic_clock_black_24dp = 2131231320;
    public static int ic_keyboard_black_24dp = 2131231330;
    public static int ic_m3_chip_check = 2131231333;
    public static int ic_m3_chip_checked_circle = 2131231334;
    public static int ic_m3_chip_close = 2131231335;
    public static int ic_mtrl_checked_circle = 2131231339;
    public static int ic_mtrl_chip_checked_black = 2131231340;
    public static int ic_mtrl_chip_checked_circle = 2131231341;
    public static int ic_mtrl_chip_close_circle = 2131231342;
    public static int ic_search_black_24 = 2131231373;
    /**
     * Sits alone at 2131231404, 31 above the ic_search_black_24 value before it.
     */
    public static int indeterminate_static = 2131231404;
    /**
     * The m3_ fields form an unbroken run of eleven values, 2131231435 to 2131231445.
     */
    public static int m3_avd_hide_password = 2131231435;
    public static int m3_avd_show_password = 2131231436;
    public static int m3_bottom_sheet_drag_handle = 2131231437;
    public static int m3_password_eye = 2131231438;
    public static int m3_popupmenu_background_overlay = 2131231439;
    public static int m3_radiobutton_ripple = 2131231440;
    public static int m3_selection_control_ripple = 2131231441;
    public static int m3_tabs_background = 2131231442;
    public static int m3_tabs_line_indicator = 2131231443;
    public static int m3_tabs_rounded_line_indicator = 2131231444;
    public static int m3_tabs_transparent_background = 2131231445;
    /**
     * Resumes at 2131231448, skipping two numbers after the m3_ run. The ten material_ fields then
     * stay consecutive up to 2131231457.
     */
    public static int material_cursor_drawable = 2131231448;
    public static int material_ic_calendar_black_24dp = 2131231449;
    public static int material_ic_clear_black_24dp = 2131231450;
    public static int material_ic_edit_black_24dp = 2131231451;
    public static int material_ic_keyboard_arrow_left_black_24dp = 2131231452;
    public static int material_ic_keyboard_arrow_next_black_24dp = 2131231453;
    public static int material_ic_keyboard_arrow_previous_black_24dp = 2131231454;
    public static int material_ic_keyboard_arrow_right_black_24dp = 2131231455;
    public static int material_ic_menu_arrow_down_black_24dp = 2131231456;
    public static int material_ic_menu_arrow_up_black_24dp = 2131231457;
    /**
     * The longest unbroken run after the abc_ block: 37 mtrl_ fields from 2131231470 to
     * 2131231506, one apart each.
     */
    public static int mtrl_bottomsheet_drag_handle = 2131231470;
    public static int mtrl_checkbox_button = 2131231471;
    public static int mtrl_checkbox_button_checked_unchecked = 2131231472;
    public static int mtrl_checkbox_button_icon = 2131231473;
    public static int mtrl_checkbox_button_icon_checked_indeterminate = 2131231474;
    public static int mtrl_checkbox_button_icon_checked_unchecked = 2131231475;
    public static int mtrl_checkbox_button_icon_indeterminate_checked = 2131231476;
    public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231477;
    public static int mtrl_checkbox_button_icon_unchecked_checked = 2131231478;
    public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231479;
    public static int mtrl_checkbox_button_unchecked_checked = 2131231480;
    public static int mtrl_dialog_background = 2131231481;
    public static int mtrl_dropdown_arrow = 2131231482;
    public static int mtrl_ic_arrow_drop_down = 2131231483;
    public static int mtrl_ic_arrow_drop_up = 2131231484;
    public static int mtrl_ic_cancel = 2131231485;
    public static int mtrl_ic_check_mark = 2131231486;
    public static int mtrl_ic_checkbox_checked = 2131231487;
    public static int mtrl_ic_checkbox_unchecked = 2131231488;
    public static int mtrl_ic_error = 2131231489;
    public static int mtrl_ic_indeterminate = 2131231490;
    public static int mtrl_navigation_bar_item_background = 2131231491;
    public static int mtrl_popupmenu_background = 2131231492;
    public static int mtrl_popupmenu_background_overlay = 2131231493;
    /**
     * The ten switch-thumb fields run 2131231494 to 2131231503. Names that list the same two
     * states in opposite order are distinct identifiers: checked_unchecked is 2131231497, while
     * unchecked_checked is 2131231502.
     */
    public static int mtrl_switch_thumb = 2131231494;
    public static int mtrl_switch_thumb_checked = 2131231495;
    public static int mtrl_switch_thumb_checked_pressed = 2131231496;
    public static int mtrl_switch_thumb_checked_unchecked = 2131231497;
    public static int mtrl_switch_thumb_pressed = 2131231498;
    public static int mtrl_switch_thumb_pressed_checked = 2131231499;
    public static int mtrl_switch_thumb_pressed_unchecked = 2131231500;
    public static int mtrl_switch_thumb_unchecked = 2131231501;
    public static int mtrl_switch_thumb_unchecked_checked = 2131231502;
    public static int mtrl_switch_thumb_unchecked_pressed = 2131231503;
    public static int mtrl_switch_track = 2131231504;
    public static int mtrl_switch_track_decoration = 2131231505;
    public static int mtrl_tabs_default_indicator = 2131231506;
    /**
     * Takes 2131231508, leaving 2131231507 between it and the mtrl_ run unassigned in this class.
     */
    public static int navigation_empty_icon = 2131231508;
    /**
     * Thirteen consecutive values follow, 2131231512 through 2131231524, ending with the notify_
     * field.
     */
    public static int notification_action_background = 2131231512;
    public static int notification_bg = 2131231513;
    public static int notification_bg_low = 2131231514;
    public static int notification_bg_low_normal = 2131231515;
    public static int notification_bg_low_pressed = 2131231516;
    public static int notification_bg_normal = 2131231517;
    public static int notification_bg_normal_pressed = 2131231518;
    public static int notification_icon_background = 2131231519;
    public static int notification_oversize_large_icon_bg = 2131231520;
    public static int notification_template_icon_bg = 2131231521;
    public static int notification_template_icon_low_bg = 2131231522;
    public static int notification_tile_bg = 2131231523;
    public static int notify_panel_notification_icon_bg = 2131231524;
    /**
     * A jump of 388 from 2131231524. The last three fields are adjacent, and the highest value in
     * the class is 2131231914, at the final field.
     */
    public static int test_level_drawable = 2131231912;
    public static int tooltip_frame_dark = 2131231913;
    public static int tooltip_frame_light = 2131231914;
}
