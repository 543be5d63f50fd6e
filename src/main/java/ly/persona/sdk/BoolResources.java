/*
 * Republishes R.bool ids as public fields with the same names; the cpv_ entries are set apart from
 * the abc_ ones.
 */
package ly.persona.sdk;

public final class BoolResources {

    public final static int abc_action_bar_embed_tabs = R.bool.abc_action_bar_embed_tabs;
    public final static int abc_allow_stacked_button_bar = R.bool.abc_allow_stacked_button_bar;
    public final static int abc_config_actionMenuItemAllCaps = R.bool.abc_config_actionMenuItemAllCaps;

    public final static int cpv_default_anim_autostart = R.bool.cpv_default_anim_autostart;
    public final static int cpv_default_is_indeterminate = R.bool.cpv_default_is_indeterminate;
}
