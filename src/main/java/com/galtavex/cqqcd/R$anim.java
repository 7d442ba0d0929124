package com.galtavex.cqqcd;

/**
 * Android resource IDs for the anim type. Each value packs three fields as 0xPPTTEEEE: package
 * 0x7f for the app, type 0x01 for anim, then the entry index. For example, 0x7f01000c is package
 * 0x7f, type 0x01, entry 12. Entries run densely from 0x0000 in name order, so inserting a
 * resource shifts every later value.
 */
public final class R$anim {
    /**
     * These are compile-time constants, so any class that reads them has the number copied into
     * its own code. Editing a value by hand leaves those callers holding the old ID until they are
     * recompiled against regenerated values.
     */
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    public static final int anim_alpha_in = 0x7f01000c;
    public static final int anim_alpha_out = 0x7f01000d;
    public static final int anim_bottom_in = 0x7f01000e;
    public static final int anim_bottom_out = 0x7f01000f;
    public static final int anim_center_view = 0x7f010010;
    public static final int anim_left_in = 0x7f010011;
    public static final int anim_left_out = 0x7f010012;
    public static final int anim_right_in = 0x7f010013;
    public static final int anim_right_out = 0x7f010014;
    public static final int anim_top_in = 0x7f010015;
    public static final int anim_top_out = 0x7f010016;
    public static final int basepopup_fade_in = 0x7f010017;
    public static final int basepopup_fade_out = 0x7f010018;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010019;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01001a;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f01001b;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f01001c;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f01001d;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f01001e;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f01001f;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010020;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010021;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010022;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010023;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010024;
    public static final int design_bottom_sheet_slide_in = 0x7f010025;
    public static final int design_bottom_sheet_slide_out = 0x7f010026;
    public static final int design_snackbar_in = 0x7f010027;
    public static final int design_snackbar_out = 0x7f010028;
    public static final int download_confirm_dialog_slide_right_in = 0x7f010029;
    public static final int download_confirm_dialog_slide_up = 0x7f01002a;
    public static final int fragment_fast_out_extra_slow_in = 0x7f01002b;
    public static final int mtrl_bottom_sheet_slide_in = 0x7f01002c;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f01002d;
    public static final int mtrl_card_lowers_interpolator = 0x7f01002e;
    /**
     * These nav_default_* names also exist in R$animator with different IDs. The two sets belong
     * to separate resource types and cannot be used in place of each other.
     */
    public static final int nav_default_enter_anim = 0x7f01002f;
    public static final int nav_default_exit_anim = 0x7f010030;
    public static final int nav_default_pop_enter_anim = 0x7f010031;
    public static final int nav_default_pop_exit_anim = 0x7f010032;
    public static final int push_bottom_in = 0x7f010033;
    public static final int push_up_out = 0x7f010034;
    public static final int slide_right_in = 0x7f010035;
    public static final int slide_up = 0x7f010036;

    /**
     * The private constructor prevents instantiation. The class only groups static IDs.
     */
    private R$anim() {
    }
}
