/*
 * Maps string resource names to int identifiers that code passes to lookups such as Android's
 * getString, in place of the text itself. The class holds only constants and cannot be
 * instantiated, so it has no state and needs no call order.
 */
package com.yalantis.ucrop;

public final class R$string {
    /**
     * Each value is a static final int compile-time constant, so javac inlines it into the code
     * that references it, and changing a value here has no effect on callers that are already
     * compiled until they are rebuilt.
     */
    public static final int abc_action_bar_home_description = 2131755009;
    public static final int abc_action_bar_up_description = 2131755010;
    public static final int abc_action_menu_overflow_description = 2131755011;
    public static final int abc_action_mode_done = 2131755012;
    public static final int abc_activity_chooser_view_see_all = 2131755013;
    public static final int abc_activitychooserview_choose_application = 2131755014;
    public static final int abc_capital_off = 2131755015;
    public static final int abc_capital_on = 2131755016;
    public static final int abc_menu_alt_shortcut_label = 2131755017;
    public static final int abc_menu_ctrl_shortcut_label = 2131755018;
    public static final int abc_menu_delete_shortcut_label = 2131755019;
    public static final int abc_menu_enter_shortcut_label = 2131755020;
    public static final int abc_menu_function_shortcut_label = 2131755021;
    public static final int abc_menu_meta_shortcut_label = 2131755022;
    public static final int abc_menu_shift_shortcut_label = 2131755023;
    public static final int abc_menu_space_shortcut_label = 2131755024;
    public static final int abc_menu_sym_shortcut_label = 2131755025;
    public static final int abc_prepend_shortcut_label = 2131755026;
    public static final int abc_search_hint = 2131755027;
    public static final int abc_searchview_description_clear = 2131755028;
    public static final int abc_searchview_description_query = 2131755029;
    public static final int abc_searchview_description_search = 2131755030;
    public static final int abc_searchview_description_submit = 2131755031;
    public static final int abc_searchview_description_voice = 2131755032;
    public static final int abc_shareactionprovider_share_with = 2131755033;
    public static final int abc_shareactionprovider_share_with_application = 2131755034;
    public static final int abc_toolbar_collapse_description = 2131755035;
    /**
     * The values jump between groups instead of running in sequence, so callers must refer to the
     * names and never compute one identifier from another.
     */
    public static final int search_menu_title = 2131755428;
    public static final int status_bar_notification_info_overflow = 2131755436;
    /**
     * The ucrop_ entries name texts for cropping, rotating and scaling, and one for input data
     * being absent.
     */
    public static final int ucrop_crop = 2131755481;
    public static final int ucrop_error_input_data_is_absent = 2131755482;
    public static final int ucrop_gif_tag = 2131755483;
    public static final int ucrop_label_edit_photo = 2131755484;
    public static final int ucrop_label_original = 2131755485;
    public static final int ucrop_menu_crop = 2131755486;
    public static final int ucrop_mutate_exception_hint = 2131755487;
    public static final int ucrop_rotate = 2131755488;
    public static final int ucrop_scale = 2131755489;

    /**
     * Blocks instantiation, so the fields are reached only statically.
     */
    private R$string() {
    }
}
