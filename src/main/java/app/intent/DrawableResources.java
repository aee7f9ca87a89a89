/*
 * Holds a flat table of public static int constants, one per name, with no methods and no instance
 * state. Going down the list, the values strictly increase as the names move through alphabetical
 * order, and neighbouring names often take consecutive values. All but twelve fields are set
 * inline. The twelve image_filter_ fields without an initializer are blank finals assigned in the
 * static block, and this changes how other classes see them.
 */
package app.intent;

/**
 * Because the class is abstract, it cannot be created with new. It declares no constructor or
 * methods, so everything it offers is read through its static fields.
 */
public abstract class DrawableResources {
    /**
     * From here through abc_vector_test, the values run from 2131230766 to 2131230844 with no
     * gaps: 79 fields for 79 consecutive numbers. Each has a constant initializer, so javac copies
     * the value into any class that reads it. A changed number here reaches such classes only
     * after they are recompiled.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230766;
    public static final int abc_action_bar_item_background_material = 2131230767;
    public static final int abc_btn_borderless_material = 2131230768;
    public static final int abc_btn_check_material = 2131230769;
    public static final int abc_btn_check_material_anim = 2131230770;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230771;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230772;
    public static final int abc_btn_colored_material = 2131230773;
    public static final int abc_btn_default_mtrl_shape = 2131230774;
    public static final int abc_btn_radio_material = 2131230775;
    public static final int abc_btn_radio_material_anim = 2131230776;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230777;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230778;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230779;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230780;
    public static final int abc_cab_background_internal_bg = 2131230781;
    public static final int abc_cab_background_top_material = 2131230782;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230783;
    public static final int abc_control_background_material = 2131230784;
    public static final int abc_dialog_material_background = 2131230785;
    public static final int abc_edit_text_material = 2131230786;
    public static final int abc_ic_ab_back_material = 2131230787;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230788;
    public static final int abc_ic_clear_material = 2131230789;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230790;
    public static final int abc_ic_go_search_api_material = 2131230791;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230792;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230793;
    public static final int abc_ic_menu_overflow_material = 2131230794;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230795;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230796;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230797;
    public static final int abc_ic_search_api_material = 2131230798;
    public static final int abc_ic_voice_search_api_material = 2131230799;
    public static final int abc_item_background_holo_dark = 2131230800;
    public static final int abc_item_background_holo_light = 2131230801;
    public static final int abc_list_divider_material = 2131230802;
    public static final int abc_list_divider_mtrl_alpha = 2131230803;
    public static final int abc_list_focused_holo = 2131230804;
    public static final int abc_list_longpressed_holo = 2131230805;
    public static final int abc_list_pressed_holo_dark = 2131230806;
    public static final int abc_list_pressed_holo_light = 2131230807;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230808;
    public static final int abc_list_selector_background_transition_holo_light = 2131230809;
    public static final int abc_list_selector_disabled_holo_dark = 2131230810;
    public static final int abc_list_selector_disabled_holo_light = 2131230811;
    public static final int abc_list_selector_holo_dark = 2131230812;
    public static final int abc_list_selector_holo_light = 2131230813;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230814;
    public static final int abc_popup_background_mtrl_mult = 2131230815;
    public static final int abc_ratingbar_indicator_material = 2131230816;
    public static final int abc_ratingbar_material = 2131230817;
    public static final int abc_ratingbar_small_material = 2131230818;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230819;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230820;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230821;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230822;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230823;
    public static final int abc_seekbar_thumb_material = 2131230824;
    public static final int abc_seekbar_tick_mark_material = 2131230825;
    public static final int abc_seekbar_track_material = 2131230826;
    public static final int abc_spinner_mtrl_am_alpha = 2131230827;
    public static final int abc_spinner_textfield_background_material = 2131230828;
    public static final int abc_star_black_48dp = 2131230829;
    public static final int abc_star_half_black_48dp = 2131230830;
    public static final int abc_switch_thumb_material = 2131230831;
    public static final int abc_switch_track_mtrl_alpha = 2131230832;
    public static final int abc_tab_indicator_material = 2131230833;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230834;
    public static final int abc_text_cursor_material = 2131230835;
    public static final int abc_text_select_handle_left_mtrl = 2131230836;
    public static final int abc_text_select_handle_middle_mtrl = 2131230837;
    public static final int abc_text_select_handle_right_mtrl = 2131230838;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230839;
    public static final int abc_textfield_default_mtrl_alpha = 2131230840;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230841;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230842;
    public static final int abc_textfield_search_material = 2131230843;
    public static final int abc_vector_test = 2131230844;
    /**
     * The table jumps here from 2131230844 to 2131230887, so a value one above a field does not
     * always belong to the next field.
     */
    public static final int avd_hide_password = 2131230887;
    public static final int avd_show_password = 2131230888;
    /**
     * The btn_checkbox_ fields are two consecutive pairs: 2131231095 and 2131231096, then
     * 2131231099 and 2131231100. Stepping from one field to the next by adding 1 does not hold
     * across the pairs.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231095;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231096;
    public static final int btn_checkbox_unchecked_mtrl = 2131231099;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231100;
    /**
     * The btn_radio_ fields take the four consecutive values 2131231117 to 2131231120.
     */
    public static final int btn_radio_off_mtrl = 2131231117;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231118;
    public static final int btn_radio_on_mtrl = 2131231119;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231120;
    /**
     * The design_ fields take 2131231282 through 2131231286 in declaration order.
     */
    public static final int design_fab_background = 2131231282;
    public static final int design_ic_visibility = 2131231283;
    public static final int design_ic_visibility_off = 2131231284;
    public static final int design_password_eye = 2131231285;
    public static final int design_snackbar_background = 2131231286;
    /**
     * The ic_ fields are sparse. Apart from the ic_call_ run (2131231570 to 2131231575) and the
     * short ic_m3_ and ic_mtrl_ runs, neighbours differ by more than one. For example,
     * ic_clear_black_24 is 2131231602 and ic_clock_black_24dp is 2131231604.
     */
    public static final int ic_arrow_back_black_24 = 2131231536;
    public static final int ic_call_answer = 2131231570;
    public static final int ic_call_answer_low = 2131231571;
    public static final int ic_call_answer_video = 2131231572;
    public static final int ic_call_answer_video_low = 2131231573;
    public static final int ic_call_decline = 2131231574;
    public static final int ic_call_decline_low = 2131231575;
    public static final int ic_clear_black_24 = 2131231602;
    public static final int ic_clock_black_24dp = 2131231604;
    public static final int ic_keyboard_black_24dp = 2131231647;
    public static final int ic_m3_chip_check = 2131231670;
    public static final int ic_m3_chip_checked_circle = 2131231671;
    public static final int ic_m3_chip_close = 2131231672;
    public static final int ic_mtrl_checked_circle = 2131231685;
    public static final int ic_mtrl_chip_checked_black = 2131231686;
    public static final int ic_mtrl_chip_checked_circle = 2131231687;
    public static final int ic_mtrl_chip_close_circle = 2131231688;
    public static final int ic_search_black_24 = 2131231724;
    /**
     * This field and the eleven other image_filter_ fields below without an initializer are blank
     * finals. The static block must assign each exactly once; leaving one out or assigning it
     * twice is a compile error.
     */
    public static final int image_filter_before_after_off;
    public static final int image_filter_before_after_on;
    /**
     * This is the only image_filter_ field with an inline constant. Its 2131231850 falls between
     * image_filter_before_after_on (2131231849) and image_filter_color_off (2131231851), so the
     * thirteen image_filter_ fields together cover 2131231848 to 2131231860 without a break.
     */
    public static final int image_filter_close_black = 2131231850;
    public static final int image_filter_color_off;
    public static final int image_filter_color_on;
    public static final int image_filter_etc_off;
    public static final int image_filter_etc_on;
    public static final int image_filter_formulation_off;
    public static final int image_filter_formulation_on;
    public static final int image_filter_package_off;
    public static final int image_filter_package_on;
    public static final int image_filter_spread_off;
    public static final int image_filter_spread_on;
    /**
     * indeterminate_static (2131231891) stands alone between the image_filter_ run and the m3_ run
     * that starts at 2131231919.
     */
    public static final int indeterminate_static = 2131231891;
    /**
     * The eleven m3_ fields run consecutively from 2131231919 to 2131231929.
     */
    public static final int m3_avd_hide_password = 2131231919;
    public static final int m3_avd_show_password = 2131231920;
    public static final int m3_bottom_sheet_drag_handle = 2131231921;
    public static final int m3_password_eye = 2131231922;
    public static final int m3_popupmenu_background_overlay = 2131231923;
    public static final int m3_radiobutton_ripple = 2131231924;
    public static final int m3_selection_control_ripple = 2131231925;
    public static final int m3_tabs_background = 2131231926;
    public static final int m3_tabs_line_indicator = 2131231927;
    public static final int m3_tabs_rounded_line_indicator = 2131231928;
    public static final int m3_tabs_transparent_background = 2131231929;
    /**
     * material_cursor_drawable is 2131231958 and the material_ic_ run starts at 2131231960, so one
     * value between them is skipped. The nine material_ic_ fields then run without gaps to
     * 2131231968.
     */
    public static final int material_cursor_drawable = 2131231958;
    public static final int material_ic_calendar_black_24dp = 2131231960;
    public static final int material_ic_clear_black_24dp = 2131231961;
    public static final int material_ic_edit_black_24dp = 2131231962;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231963;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231964;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231965;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231966;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231967;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231968;
    /**
     * The 37 fields from mtrl_bottomsheet_drag_handle to mtrl_tabs_default_indicator take the
     * consecutive values 2131231987 to 2131232023, the longest unbroken run after the abc_ block.
     */
    public static final int mtrl_bottomsheet_drag_handle = 2131231987;
    public static final int mtrl_checkbox_button = 2131231988;
    public static final int mtrl_checkbox_button_checked_unchecked = 2131231989;
    public static final int mtrl_checkbox_button_icon = 2131231990;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231991;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231992;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231993;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231994;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231995;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231996;
    public static final int mtrl_checkbox_button_unchecked_checked = 2131231997;
    public static final int mtrl_dialog_background = 2131231998;
    public static final int mtrl_dropdown_arrow = 2131231999;
    public static final int mtrl_ic_arrow_drop_down = 2131232000;
    public static final int mtrl_ic_arrow_drop_up = 2131232001;
    public static final int mtrl_ic_cancel = 2131232002;
    public static final int mtrl_ic_check_mark = 2131232003;
    public static final int mtrl_ic_checkbox_checked = 2131232004;
    public static final int mtrl_ic_checkbox_unchecked = 2131232005;
    public static final int mtrl_ic_error = 2131232006;
    public static final int mtrl_ic_indeterminate = 2131232007;
    public static final int mtrl_navigation_bar_item_background = 2131232008;
    public static final int mtrl_popupmenu_background = 2131232009;
    public static final int mtrl_popupmenu_background_overlay = 2131232010;
    public static final int mtrl_switch_thumb = 2131232011;
    public static final int mtrl_switch_thumb_checked = 2131232012;
    public static final int mtrl_switch_thumb_checked_pressed = 2131232013;
    public static final int mtrl_switch_thumb_checked_unchecked = 2131232014;
    public static final int mtrl_switch_thumb_pressed = 2131232015;
    public static final int mtrl_switch_thumb_pressed_checked = 2131232016;
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131232017;
    public static final int mtrl_switch_thumb_unchecked = 2131232018;
    public static final int mtrl_switch_thumb_unchecked_checked = 2131232019;
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131232020;
    public static final int mtrl_switch_track = 2131232021;
    public static final int mtrl_switch_track_decoration = 2131232022;
    public static final int mtrl_tabs_default_indicator = 2131232023;
    /**
     * navigation_empty_icon (2131232035) is followed by thirteen notification_ and notify_ fields,
     * which run consecutively from 2131232042 to 2131232054.
     */
    public static final int navigation_empty_icon = 2131232035;
    public static final int notification_action_background = 2131232042;
    public static final int notification_bg = 2131232043;
    public static final int notification_bg_low = 2131232044;
    public static final int notification_bg_low_normal = 2131232045;
    public static final int notification_bg_low_pressed = 2131232046;
    public static final int notification_bg_normal = 2131232047;
    public static final int notification_bg_normal_pressed = 2131232048;
    public static final int notification_icon_background = 2131232049;
    public static final int notification_oversize_large_icon_bg = 2131232050;
    public static final int notification_template_icon_bg = 2131232051;
    public static final int notification_template_icon_low_bg = 2131232052;
    public static final int notification_tile_bg = 2131232053;
    public static final int notify_panel_notification_icon_bg = 2131232054;
    /**
     * The last three fields are spaced apart: 2131232339, then 2131232347 and 2131232348.
     */
    public static final int test_level_drawable = 2131232339;
    public static final int tooltip_frame_dark = 2131232347;
    public static final int tooltip_frame_light = 2131232348;

    static {
        // Assigns the twelve blank finals in ascending order. These fields are set here and not by
        // a constant initializer, so they are not constant variables. Other classes read them at
        // run time, which triggers this class's initialization, and they cannot be used as case
        // labels in a switch.
        image_filter_before_after_off = 2131231848;
        image_filter_before_after_on = 2131231849;
        image_filter_color_off = 2131231851;
        image_filter_color_on = 2131231852;
        image_filter_etc_off = 2131231853;
        image_filter_etc_on = 2131231854;
        image_filter_formulation_off = 2131231855;
        image_filter_formulation_on = 2131231856;
        image_filter_package_off = 2131231857;
        image_filter_package_on = 2131231858;
        image_filter_spread_off = 2131231859;
        image_filter_spread_on = 2131231860;
    }
}
