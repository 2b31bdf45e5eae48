/*
 * Maps each named drawable entry to a fixed int identifier held in a public static final field, so
 * other code refers to an entry by name. Constant-initialised fields and blank finals are
 * interleaved in one ascending sequence. The static block at the end supplies the blank finals'
 * values during class initialization. Values climb by one from 2131165191, then jump to new bases
 * for the btn_, notification and tooltip groups. No state changes after initialization, and no
 * call order is required.
 */
package app.res;

/**
 * Final and all-static, so the class is used only through its field names and cannot be subclassed
 * to hide entries.
 */
public final class Drawables {
    /**
     * First entry, yet a blank final: the static block gives it 2131165191, one below the
     * 2131165192 declared on the next line. As a result, the lowest value in the class is not
     * visible at its declaration.
     */
    public static final int abc_ab_share_pack_mtrl_alpha;
    public static final int abc_action_bar_item_background_material = 2131165192;
    /**
     * A blank final is not a constant variable, so a read from another class is not inlined.
     * Instead it forces Drawables to initialize and fetches the value set in the static block.
     */
    public static final int abc_btn_borderless_material;
    public static final int abc_btn_check_material;
    public static final int abc_btn_check_material_anim;
    /**
     * The two numbered frames sit at 2131165196 and 2131165197, directly after the 2131165195 that
     * the static block gives the anim entry above.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165196;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165197;
    public static final int abc_btn_colored_material;
    public static final int abc_btn_default_mtrl_shape;
    public static final int abc_btn_radio_material;
    public static final int abc_btn_radio_material_anim;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165202;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165203;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165204;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165205;
    /**
     * Three blank finals in a row, assigned 2131165206 to 2131165208 below.
     */
    public static final int abc_cab_background_internal_bg;
    public static final int abc_cab_background_top_material;
    public static final int abc_cab_background_top_mtrl_alpha;
    public static final int abc_control_background_material = 2131165209;
    public static final int abc_dialog_material_background;
    public static final int abc_edit_text_material;
    public static final int abc_ic_ab_back_material = 2131165212;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165213;
    public static final int abc_ic_clear_material = 2131165214;
    /**
     * Because this is a blank final, it cannot be used as a switch case label, unlike its constant
     * neighbours on either side.
     */
    public static final int abc_ic_commit_search_api_mtrl_alpha;
    public static final int abc_ic_go_search_api_material = 2131165216;
    public static final int abc_ic_menu_copy_mtrl_am_alpha;
    public static final int abc_ic_menu_cut_mtrl_alpha;
    public static final int abc_ic_menu_overflow_material = 2131165219;
    public static final int abc_ic_menu_paste_mtrl_am_alpha;
    public static final int abc_ic_menu_selectall_mtrl_alpha;
    public static final int abc_ic_menu_share_mtrl_alpha;
    public static final int abc_ic_search_api_material = 2131165223;
    public static final int abc_ic_star_black_16dp = 2131165224;
    public static final int abc_ic_star_black_36dp = 2131165225;
    public static final int abc_ic_star_black_48dp = 2131165226;
    public static final int abc_ic_star_half_black_16dp = 2131165227;
    public static final int abc_ic_star_half_black_36dp = 2131165228;
    public static final int abc_ic_star_half_black_48dp = 2131165229;
    public static final int abc_ic_voice_search_api_material = 2131165230;
    public static final int abc_item_background_holo_dark = 2131165231;
    public static final int abc_item_background_holo_light = 2131165232;
    public static final int abc_list_divider_material = 2131165233;
    public static final int abc_list_divider_mtrl_alpha;
    public static final int abc_list_focused_holo = 2131165235;
    public static final int abc_list_longpressed_holo = 2131165236;
    public static final int abc_list_pressed_holo_dark = 2131165237;
    public static final int abc_list_pressed_holo_light = 2131165238;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165239;
    public static final int abc_list_selector_background_transition_holo_light = 2131165240;
    public static final int abc_list_selector_disabled_holo_dark = 2131165241;
    public static final int abc_list_selector_disabled_holo_light = 2131165242;
    public static final int abc_list_selector_holo_dark = 2131165243;
    public static final int abc_list_selector_holo_light = 2131165244;
    /**
     * Five consecutive blank finals, set below to 2131165245 through 2131165249.
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult;
    public static final int abc_popup_background_mtrl_mult;
    public static final int abc_ratingbar_indicator_material;
    public static final int abc_ratingbar_material;
    public static final int abc_ratingbar_small_material;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165250;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165251;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165252;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165253;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165254;
    /**
     * Eight blank finals from here to the tab indicator take 2131165255 to 2131165262; the
     * constant after them continues at 2131165263.
     */
    public static final int abc_seekbar_thumb_material;
    public static final int abc_seekbar_tick_mark_material;
    public static final int abc_seekbar_track_material;
    public static final int abc_spinner_mtrl_am_alpha;
    public static final int abc_spinner_textfield_background_material;
    public static final int abc_switch_thumb_material;
    public static final int abc_switch_track_mtrl_alpha;
    public static final int abc_tab_indicator_material;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165263;
    /**
     * Twelve blank finals run to abc_textfield_search_material and cover 2131165264 to 2131165275.
     * After them, abc_vector_test ends the run at 2131165276.
     */
    public static final int abc_text_cursor_material;
    public static final int abc_text_select_handle_left_mtrl_dark;
    public static final int abc_text_select_handle_left_mtrl_light;
    public static final int abc_text_select_handle_middle_mtrl_dark;
    public static final int abc_text_select_handle_middle_mtrl_light;
    public static final int abc_text_select_handle_right_mtrl_dark;
    public static final int abc_text_select_handle_right_mtrl_light;
    public static final int abc_textfield_activated_mtrl_alpha;
    public static final int abc_textfield_default_mtrl_alpha;
    public static final int abc_textfield_search_activated_mtrl_alpha;
    public static final int abc_textfield_search_default_mtrl_alpha;
    public static final int abc_textfield_search_material;
    public static final int abc_vector_test = 2131165276;
    /**
     * Values jump from 2131165276 to 2131165357 at the btn_ group, which then steps by one through
     * 2131165364.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165357;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165358;
    public static final int btn_checkbox_unchecked_mtrl = 2131165359;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165360;
    public static final int btn_radio_off_mtrl = 2131165361;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165362;
    public static final int btn_radio_on_mtrl = 2131165363;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165364;
    /**
     * The notification group starts at 2131166113, but the next entry is 2131166115, so the
     * sequence skips a value here. Neighbouring names in this class are not always one apart.
     */
    public static final int notification_action_background = 2131166113;
    public static final int notification_bg = 2131166115;
    public static final int notification_bg_low = 2131166116;
    public static final int notification_bg_low_normal = 2131166117;
    public static final int notification_bg_low_pressed = 2131166118;
    public static final int notification_bg_normal = 2131166119;
    public static final int notification_bg_normal_pressed = 2131166120;
    public static final int notification_icon_background = 2131166121;
    public static final int notification_template_icon_bg = 2131166122;
    public static final int notification_template_icon_low_bg = 2131166123;
    public static final int notification_tile_bg = 2131166124;
    public static final int notify_panel_notification_icon_bg = 2131166125;
    /**
     * Final pair at 2131166297 and 2131166298, the highest values in the class.
     */
    public static final int tooltip_frame_dark = 2131166297;
    public static final int tooltip_frame_light = 2131166298;

    static {
        // Runs once when Drawables is initialized and assigns each of the forty-five blank finals
        // exactly once, in declaration order. The compiler rejects the class if any is missed or
        // assigned twice. A read that reaches a field before this block finishes, such as during
        // circular initialization, sees 0.
        abc_ab_share_pack_mtrl_alpha = 2131165191;
        abc_btn_borderless_material = 2131165193;
        abc_btn_check_material = 2131165194;
        abc_btn_check_material_anim = 2131165195;
        abc_btn_colored_material = 2131165198;
        abc_btn_default_mtrl_shape = 2131165199;
        abc_btn_radio_material = 2131165200;
        abc_btn_radio_material_anim = 2131165201;
        abc_cab_background_internal_bg = 2131165206;
        abc_cab_background_top_material = 2131165207;
        abc_cab_background_top_mtrl_alpha = 2131165208;
        abc_dialog_material_background = 2131165210;
        abc_edit_text_material = 2131165211;
        abc_ic_commit_search_api_mtrl_alpha = 2131165215;
        abc_ic_menu_copy_mtrl_am_alpha = 2131165217;
        abc_ic_menu_cut_mtrl_alpha = 2131165218;
        abc_ic_menu_paste_mtrl_am_alpha = 2131165220;
        abc_ic_menu_selectall_mtrl_alpha = 2131165221;
        abc_ic_menu_share_mtrl_alpha = 2131165222;
        abc_list_divider_mtrl_alpha = 2131165234;
        abc_menu_hardkey_panel_mtrl_mult = 2131165245;
        abc_popup_background_mtrl_mult = 2131165246;
        abc_ratingbar_indicator_material = 2131165247;
        abc_ratingbar_material = 2131165248;
        abc_ratingbar_small_material = 2131165249;
        abc_seekbar_thumb_material = 2131165255;
        abc_seekbar_tick_mark_material = 2131165256;
        abc_seekbar_track_material = 2131165257;
        abc_spinner_mtrl_am_alpha = 2131165258;
        abc_spinner_textfield_background_material = 2131165259;
        abc_switch_thumb_material = 2131165260;
        abc_switch_track_mtrl_alpha = 2131165261;
        abc_tab_indicator_material = 2131165262;
        abc_text_cursor_material = 2131165264;
        abc_text_select_handle_left_mtrl_dark = 2131165265;
        abc_text_select_handle_left_mtrl_light = 2131165266;
        abc_text_select_handle_middle_mtrl_dark = 2131165267;
        abc_text_select_handle_middle_mtrl_light = 2131165268;
        abc_text_select_handle_right_mtrl_dark = 2131165269;
        abc_text_select_handle_right_mtrl_light = 2131165270;
        abc_textfield_activated_mtrl_alpha = 2131165271;
        abc_textfield_default_mtrl_alpha = 2131165272;
        abc_textfield_search_activated_mtrl_alpha = 2131165273;
        abc_textfield_search_default_mtrl_alpha = 2131165274;
        abc_textfield_search_material = 2131165275;
    }
}
