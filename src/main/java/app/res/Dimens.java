/*
 * Maps each named dimension entry to a fixed int identifier held in public static final fields, so
 * other code reads a value by name instead of by number. Most fields get their value in the
 * declaration and are compile-time constants. Twelve are blank finals that the static block at the
 * end fills in. Values rise in declaration order: they step by one inside a run and jump between
 * name groups. No state changes after class initialization, and no call order is required.
 */
package app.res;

/**
 * No instances are needed because every member is static, and being final the class cannot be
 * subclassed to add or hide entries.
 */
public final class Dimens {
    /**
     * Initialised from a constant expression, so this is a constant variable. The Java compiler
     * copies 2131099742 into each class that reads it, and changing the number here reaches those
     * readers only after they are recompiled.
     */
    public static final int abc_action_bar_content_inset_material = 2131099742;
    public static final int abc_action_bar_content_inset_with_nav = 2131099743;
    public static final int abc_action_bar_default_height_material = 2131099744;
    public static final int abc_action_bar_default_padding_end_material = 2131099745;
    public static final int abc_action_bar_default_padding_start_material = 2131099746;
    public static final int abc_action_bar_elevation_material = 2131099747;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131099748;
    public static final int abc_action_bar_overflow_padding_end_material = 2131099749;
    public static final int abc_action_bar_overflow_padding_start_material = 2131099750;
    /**
     * Blank final with no initializer here. The static block sets it to 2131099751, which sits
     * between 2131099750 above and 2131099753 below and keeps the ascending run. Since it is not a
     * constant variable, a read from elsewhere loads the field at run time and triggers
     * initialization of Dimens. It also cannot serve as a switch case label or annotation value.
     */
    public static final int abc_action_bar_stacked_max_height;
    public static final int abc_action_bar_stacked_tab_max_width;
    /**
     * Numbering resumes at 2131099753 because the two blank finals above took 2131099751 and
     * 2131099752, so no value in this stretch repeats.
     */
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131099753;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131099754;
    public static final int abc_action_button_min_height_material = 2131099755;
    public static final int abc_action_button_min_width_material = 2131099756;
    public static final int abc_action_button_min_width_overflow_material = 2131099757;
    public static final int abc_alert_dialog_button_bar_height = 2131099758;
    public static final int abc_alert_dialog_button_dimen = 2131099759;
    public static final int abc_button_inset_horizontal_material = 2131099760;
    public static final int abc_button_inset_vertical_material = 2131099761;
    public static final int abc_button_padding_horizontal_material = 2131099762;
    public static final int abc_button_padding_vertical_material = 2131099763;
    /**
     * Another blank-final pair, assigned 2131099764 and 2131099765 below, filling the space
     * between 2131099763 and 2131099766.
     */
    public static final int abc_cascading_menus_min_smallest_width;
    public static final int abc_config_prefDialogWidth;
    public static final int abc_control_corner_material = 2131099766;
    public static final int abc_control_inset_material = 2131099767;
    public static final int abc_control_padding_material = 2131099768;
    public static final int abc_dialog_corner_radius_material = 2131099769;
    public static final int abc_dialog_fixed_height_major = 2131099770;
    public static final int abc_dialog_fixed_height_minor = 2131099771;
    public static final int abc_dialog_fixed_width_major = 2131099772;
    public static final int abc_dialog_fixed_width_minor = 2131099773;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131099774;
    public static final int abc_dialog_list_padding_top_no_title = 2131099775;
    public static final int abc_dialog_min_width_major = 2131099776;
    public static final int abc_dialog_min_width_minor = 2131099777;
    public static final int abc_dialog_padding_material = 2131099778;
    public static final int abc_dialog_padding_top_material = 2131099779;
    public static final int abc_dialog_title_divider_material = 2131099780;
    public static final int abc_disabled_alpha_material_dark = 2131099781;
    public static final int abc_disabled_alpha_material_light = 2131099782;
    /**
     * Blank finals again: the static block gives them 2131099783 and 2131099784, while the
     * right-padding entry that follows is a plain constant at 2131099785.
     */
    public static final int abc_dropdownitem_icon_width;
    public static final int abc_dropdownitem_text_padding_left;
    public static final int abc_dropdownitem_text_padding_right = 2131099785;
    public static final int abc_edit_text_inset_bottom_material = 2131099786;
    public static final int abc_edit_text_inset_horizontal_material = 2131099787;
    public static final int abc_edit_text_inset_top_material = 2131099788;
    public static final int abc_floating_window_z = 2131099789;
    public static final int abc_list_item_height_large_material = 2131099790;
    public static final int abc_list_item_height_material = 2131099791;
    public static final int abc_list_item_height_small_material = 2131099792;
    public static final int abc_list_item_padding_horizontal_material = 2131099793;
    public static final int abc_panel_menu_list_width = 2131099794;
    public static final int abc_progress_bar_height_material = 2131099795;
    /**
     * Assigned 2131099796 and 2131099797 in the static block. Adding another blank final here also
     * needs a matching assignment there, or compilation fails on definite assignment.
     */
    public static final int abc_search_view_preferred_height;
    public static final int abc_search_view_preferred_width;
    public static final int abc_seekbar_track_background_height_material = 2131099798;
    public static final int abc_seekbar_track_progress_height_material = 2131099799;
    public static final int abc_select_dialog_padding_start_material = 2131099800;
    public static final int abc_switch_padding = 2131099801;
    public static final int abc_text_size_body_1_material = 2131099802;
    public static final int abc_text_size_body_2_material = 2131099803;
    public static final int abc_text_size_button_material = 2131099804;
    public static final int abc_text_size_caption_material = 2131099805;
    public static final int abc_text_size_display_1_material = 2131099806;
    public static final int abc_text_size_display_2_material = 2131099807;
    public static final int abc_text_size_display_3_material = 2131099808;
    public static final int abc_text_size_display_4_material = 2131099809;
    public static final int abc_text_size_headline_material = 2131099810;
    public static final int abc_text_size_large_material = 2131099811;
    public static final int abc_text_size_medium_material = 2131099812;
    public static final int abc_text_size_menu_header_material = 2131099813;
    public static final int abc_text_size_menu_material = 2131099814;
    public static final int abc_text_size_small_material = 2131099815;
    public static final int abc_text_size_subhead_material = 2131099816;
    public static final int abc_text_size_subtitle_material_toolbar = 2131099817;
    public static final int abc_text_size_title_material = 2131099818;
    public static final int abc_text_size_title_material_toolbar = 2131099819;
    /**
     * Values jump from 2131099819 to 2131099841 at this group, so neighbouring names in this class
     * are not always one apart, though the order stays ascending.
     */
    public static final int compat_button_inset_horizontal_material = 2131099841;
    public static final int compat_button_inset_vertical_material = 2131099842;
    public static final int compat_button_padding_horizontal_material = 2131099843;
    public static final int compat_button_padding_vertical_material = 2131099844;
    public static final int compat_control_corner_material = 2131099845;
    public static final int compat_notification_large_icon_max_height = 2131099846;
    public static final int compat_notification_large_icon_max_width = 2131099847;
    /**
     * Another jump, from 2131099847 to 2131099897; the two entries here differ by one.
     */
    public static final int disabled_alpha_material_dark = 2131099897;
    public static final int disabled_alpha_material_light = 2131099898;
    public static final int highlight_alpha_material_colored = 2131099939;
    public static final int highlight_alpha_material_dark = 2131099940;
    public static final int highlight_alpha_material_light = 2131099941;
    public static final int hint_alpha_material_dark = 2131099942;
    public static final int hint_alpha_material_light = 2131099943;
    public static final int hint_pressed_alpha_material_dark = 2131099944;
    public static final int hint_pressed_alpha_material_light = 2131099945;
    /**
     * The notification run starts at 2131100128 and rises by one for each of its fifteen names, up
     * to 2131100142.
     */
    public static final int notification_action_icon_size = 2131100128;
    public static final int notification_action_text_size = 2131100129;
    public static final int notification_big_circle_margin = 2131100130;
    public static final int notification_content_margin_start = 2131100131;
    public static final int notification_large_icon_height = 2131100132;
    public static final int notification_large_icon_width = 2131100133;
    public static final int notification_main_column_padding_top = 2131100134;
    public static final int notification_media_narrow_margin = 2131100135;
    public static final int notification_right_icon_size = 2131100136;
    public static final int notification_right_side_padding_top = 2131100137;
    public static final int notification_small_icon_background_padding = 2131100138;
    public static final int notification_small_icon_size_as_large = 2131100139;
    public static final int notification_subtext_size = 2131100140;
    public static final int notification_top_pad = 2131100141;
    public static final int notification_top_pad_large_text = 2131100142;
    /**
     * Tooltip entries mix both styles: four are plain constants and four are blank finals assigned
     * in the static block. They are interleaved so the run still reads 2131100195 through
     * 2131100202 in order.
     */
    public static final int tooltip_corner_radius = 2131100195;
    public static final int tooltip_horizontal_padding = 2131100196;
    public static final int tooltip_margin = 2131100197;
    public static final int tooltip_precise_anchor_extra_offset;
    public static final int tooltip_precise_anchor_threshold;
    public static final int tooltip_vertical_padding = 2131100200;
    public static final int tooltip_y_offset_non_touch;
    public static final int tooltip_y_offset_touch;

    static {
        // Runs once during class initialization and must assign each blank final exactly once;
        // Java rejects the class if one is left unset or assigned twice. A read that reaches one
        // of these fields before this block finishes, such as during circular class
        // initialization, sees 0.
        abc_action_bar_stacked_max_height = 2131099751;
        abc_action_bar_stacked_tab_max_width = 2131099752;
        abc_cascading_menus_min_smallest_width = 2131099764;
        abc_config_prefDialogWidth = 2131099765;
        abc_dropdownitem_icon_width = 2131099783;
        abc_dropdownitem_text_padding_left = 2131099784;
        abc_search_view_preferred_height = 2131099796;
        abc_search_view_preferred_width = 2131099797;
        tooltip_precise_anchor_extra_offset = 2131100198;
        tooltip_precise_anchor_threshold = 2131100199;
        tooltip_y_offset_non_touch = 2131100201;
        tooltip_y_offset_touch = 2131100202;
    }
}
