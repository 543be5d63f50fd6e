/*
 * Holds int ids under fixed names, with no methods and no state beyond these values.
 */
package ly.persona.sdk;

/**
 * Integer resource ids. Fields given a value at declaration are compile-time constants, so they
 * are copied into the code that reads them; fields assigned in the static block are read from this
 * class at run time.
 */
public final class IntegerResources
{
    public static final int abc_config_activityDefaultDur = 2131361792;
    public static final int abc_config_activityShortDur = 2131361793;
    public static final int cancel_button_image_alpha = 2131361796;
    public static final int cast_libraries_material_featurehighlight_pulse_base_alpha = 2131361797;
    /**
     * A blank final static must be assigned exactly once in the static block; leaving one out or
     * assigning it twice fails compilation.
     */
    public static final int cpv_default_anim_duration;
    public static final int cpv_default_anim_steps;
    public static final int cpv_default_anim_swoop_duration;
    public static final int cpv_default_anim_sync_duration;
    public static final int cpv_default_max_progress;
    public static final int cpv_default_progress;
    public static final int cpv_default_start_angle;
    public static final int google_play_services_version = 2131361810;
    public static final int status_bar_notification_info_maxnum = 2131361827;

    /**
     * Runs once, when the class is initialized. Reading one of the constant fields above does not
     * trigger it, because those values are already copied into the reading code.
     */
    static
    {
        cpv_default_anim_duration = 2131361799;
        cpv_default_anim_steps = 2131361800;
        cpv_default_anim_swoop_duration = 2131361801;
        cpv_default_anim_sync_duration = 2131361802;
        cpv_default_max_progress = 2131361803;
        cpv_default_progress = 2131361804;
        cpv_default_start_angle = 2131361805;
    }

}
