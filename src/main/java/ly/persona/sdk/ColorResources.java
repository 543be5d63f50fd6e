/*
 * Republishes R.color ids as public constants with the same names, so code can reach them through
 * this class. Each field copies its R.color entry, so a name that is missing from R stops
 * compilation.
 */
package ly.persona.sdk;

public final class ColorResources {

    /**
     * abc_ color ids, kept in alphabetical order like the other runs in this file.
     */
    public final static int abc_background_cache_hint_selector_material_dark = R.color.abc_background_cache_hint_selector_material_dark;
    public final static int abc_background_cache_hint_selector_material_light = R.color.abc_background_cache_hint_selector_material_light;
    public final static int abc_btn_colored_borderless_text_material = R.color.abc_btn_colored_borderless_text_material;
    public final static int abc_btn_colored_text_material = R.color.abc_btn_colored_text_material;
    public final static int abc_color_highlight_material = R.color.abc_color_highlight_material;
    public final static int abc_hint_foreground_material_dark = R.color.abc_hint_foreground_material_dark;
    public final static int abc_hint_foreground_material_light = R.color.abc_hint_foreground_material_light;
    public final static int abc_primary_text_disable_only_material_dark = R.color.abc_primary_text_disable_only_material_dark;
    public final static int abc_primary_text_disable_only_material_light = R.color.abc_primary_text_disable_only_material_light;
    public final static int abc_primary_text_material_dark = R.color.abc_primary_text_material_dark;
    public final static int abc_primary_text_material_light = R.color.abc_primary_text_material_light;
    public final static int abc_search_url_text = R.color.abc_search_url_text;
    public final static int abc_search_url_text_normal = R.color.abc_search_url_text_normal;
    public final static int abc_search_url_text_pressed = R.color.abc_search_url_text_pressed;
    public final static int abc_search_url_text_selected = R.color.abc_search_url_text_selected;
    public final static int abc_secondary_text_material_dark = R.color.abc_secondary_text_material_dark;
    public final static int abc_secondary_text_material_light = R.color.abc_secondary_text_material_light;
    public final static int abc_tint_btn_checkable = R.color.abc_tint_btn_checkable;
    public final static int abc_tint_default = R.color.abc_tint_default;
    public final static int abc_tint_edittext = R.color.abc_tint_edittext;
    public final static int abc_tint_seek_thumb = R.color.abc_tint_seek_thumb;
    public final static int abc_tint_spinner = R.color.abc_tint_spinner;
    public final static int abc_tint_switch_track = R.color.abc_tint_switch_track;
    public final static int accent_material_dark = R.color.accent_material_dark;
    public final static int accent_material_light = R.color.accent_material_light;
    public final static int background_floating_material_dark = R.color.background_floating_material_dark;
    public final static int background_floating_material_light = R.color.background_floating_material_light;
    public final static int background_material_dark = R.color.background_material_dark;
    public final static int background_material_light = R.color.background_material_light;
    public final static int bright_foreground_disabled_material_dark = R.color.bright_foreground_disabled_material_dark;
    public final static int bright_foreground_disabled_material_light = R.color.bright_foreground_disabled_material_light;
    public final static int bright_foreground_inverse_material_dark = R.color.bright_foreground_inverse_material_dark;
    public final static int bright_foreground_inverse_material_light = R.color.bright_foreground_inverse_material_light;
    public final static int bright_foreground_material_dark = R.color.bright_foreground_material_dark;
    public final static int bright_foreground_material_light = R.color.bright_foreground_material_light;
    public final static int button_material_dark = R.color.button_material_dark;
    public final static int button_material_light = R.color.button_material_light;
    /**
     * cast_ color ids, which continue the alphabetical run.
     */
    public final static int cast_expanded_controller_ad_container_white_stripe_color = R.color.cast_expanded_controller_ad_container_white_stripe_color;
    public final static int cast_expanded_controller_ad_label_background_color = R.color.cast_expanded_controller_ad_label_background_color;
    public final static int cast_expanded_controller_background_color = R.color.cast_expanded_controller_background_color;
    public final static int cast_expanded_controller_progress_text_color = R.color.cast_expanded_controller_progress_text_color;
    public final static int cast_expanded_controller_seek_bar_progress_background_tint_color = R.color.cast_expanded_controller_seek_bar_progress_background_tint_color;
    public final static int cast_expanded_controller_text_color = R.color.cast_expanded_controller_text_color;
    public final static int cast_intro_overlay_background_color = R.color.cast_intro_overlay_background_color;
    public final static int cast_intro_overlay_button_background_color = R.color.cast_intro_overlay_button_background_color;
    public final static int cast_libraries_material_featurehighlight_outer_highlight_default_color = R.color.cast_libraries_material_featurehighlight_outer_highlight_default_color;
    public final static int cast_libraries_material_featurehighlight_text_body_color = R.color.cast_libraries_material_featurehighlight_text_body_color;
    public final static int cast_libraries_material_featurehighlight_text_header_color = R.color.cast_libraries_material_featurehighlight_text_header_color;

    /**
     * cpv_default_color stands apart from the alphabetical run, like the cpv_ entries in
     * BoolResources.
     */
    public final static int cpv_default_color = R.color.cpv_default_color;

    /**
     * The common_google_signin_ ids resume the alphabetical order after the cpv_ entry.
     */
    public final static int common_google_signin_btn_text_dark = R.color.common_google_signin_btn_text_dark;
    public final static int common_google_signin_btn_text_dark_default = R.color.common_google_signin_btn_text_dark_default;
    public final static int common_google_signin_btn_text_dark_disabled = R.color.common_google_signin_btn_text_dark_disabled;
    public final static int common_google_signin_btn_text_dark_focused = R.color.common_google_signin_btn_text_dark_focused;
    public final static int common_google_signin_btn_text_dark_pressed = R.color.common_google_signin_btn_text_dark_pressed;
    public final static int common_google_signin_btn_text_light = R.color.common_google_signin_btn_text_light;
    public final static int common_google_signin_btn_text_light_default = R.color.common_google_signin_btn_text_light_default;
    public final static int common_google_signin_btn_text_light_disabled = R.color.common_google_signin_btn_text_light_disabled;
    public final static int common_google_signin_btn_text_light_focused = R.color.common_google_signin_btn_text_light_focused;
    public final static int common_google_signin_btn_text_light_pressed = R.color.common_google_signin_btn_text_light_pressed;
    public final static int common_google_signin_btn_tint = R.color.common_google_signin_btn_tint;
    public final static int dim_foreground_disabled_material_dark = R.color.dim_foreground_disabled_material_dark;
    public final static int dim_foreground_disabled_material_light = R.color.dim_foreground_disabled_material_light;
    public final static int dim_foreground_material_dark = R.color.dim_foreground_material_dark;
    public final static int dim_foreground_material_light = R.color.dim_foreground_material_light;
    public final static int foreground_material_dark = R.color.foreground_material_dark;
    public final static int foreground_material_light = R.color.foreground_material_light;
    public final static int highlighted_text_material_dark = R.color.highlighted_text_material_dark;
    public final static int highlighted_text_material_light = R.color.highlighted_text_material_light;
    /**
     * The numbers in these material_ names are part of the resource names; they are not indexes.
     */
    public final static int material_blue_grey_800 = R.color.material_blue_grey_800;
    public final static int material_blue_grey_900 = R.color.material_blue_grey_900;
    public final static int material_blue_grey_950 = R.color.material_blue_grey_950;
    public final static int material_deep_teal_200 = R.color.material_deep_teal_200;
    public final static int material_deep_teal_500 = R.color.material_deep_teal_500;
    public final static int material_grey_100 = R.color.material_grey_100;
    public final static int material_grey_300 = R.color.material_grey_300;
    public final static int material_grey_50 = R.color.material_grey_50;
    public final static int material_grey_600 = R.color.material_grey_600;
    public final static int material_grey_800 = R.color.material_grey_800;
    public final static int material_grey_850 = R.color.material_grey_850;
    public final static int material_grey_900 = R.color.material_grey_900;
    public final static int notification_action_color_filter = R.color.notification_action_color_filter;
    public final static int notification_icon_bg_color = R.color.notification_icon_bg_color;
    public final static int notification_material_background_media_default_color = R.color.notification_material_background_media_default_color;
    public final static int primary_dark_material_dark = R.color.primary_dark_material_dark;
    public final static int primary_dark_material_light = R.color.primary_dark_material_light;
    public final static int primary_material_dark = R.color.primary_material_dark;
    public final static int primary_material_light = R.color.primary_material_light;
    public final static int primary_text_default_material_dark = R.color.primary_text_default_material_dark;
    public final static int primary_text_default_material_light = R.color.primary_text_default_material_light;
    public final static int primary_text_disabled_material_dark = R.color.primary_text_disabled_material_dark;
    public final static int primary_text_disabled_material_light = R.color.primary_text_disabled_material_light;
    public final static int ripple_material_dark = R.color.ripple_material_dark;
    public final static int ripple_material_light = R.color.ripple_material_light;
    public final static int secondary_text_default_material_dark = R.color.secondary_text_default_material_dark;
    public final static int secondary_text_default_material_light = R.color.secondary_text_default_material_light;
    public final static int secondary_text_disabled_material_dark = R.color.secondary_text_disabled_material_dark;
    public final static int secondary_text_disabled_material_light = R.color.secondary_text_disabled_material_light;
    public final static int switch_thumb_disabled_material_dark = R.color.switch_thumb_disabled_material_dark;
    public final static int switch_thumb_disabled_material_light = R.color.switch_thumb_disabled_material_light;
    public final static int switch_thumb_material_dark = R.color.switch_thumb_material_dark;
    public final static int switch_thumb_material_light = R.color.switch_thumb_material_light;
    public final static int switch_thumb_normal_material_dark = R.color.switch_thumb_normal_material_dark;
    public final static int switch_thumb_normal_material_light = R.color.switch_thumb_normal_material_light;

}
