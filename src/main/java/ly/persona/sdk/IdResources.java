/*
 * Republishes R.id view ids as public constants with identical names, so other classes can find
 * views by id through this class. NativeAdView uses the pn_ ids to look up its children.
 */
package ly.persona.sdk;

public final class IdResources {

    /**
     * Generic ids in alphabetical order; each one copies the R.id entry of the same name.
     */
    public final static int action0 = R.id.action0;
    public final static int action_bar = R.id.action_bar;
    public final static int action_bar_activity_content = R.id.action_bar_activity_content;
    public final static int action_bar_container = R.id.action_bar_container;
    public final static int action_bar_root = R.id.action_bar_root;
    public final static int action_bar_spinner = R.id.action_bar_spinner;
    public final static int action_bar_subtitle = R.id.action_bar_subtitle;
    public final static int action_bar_title = R.id.action_bar_title;
    public final static int action_container = R.id.action_container;
    public final static int action_context_bar = R.id.action_context_bar;
    public final static int action_divider = R.id.action_divider;
    public final static int action_image = R.id.action_image;
    public final static int action_menu_divider = R.id.action_menu_divider;
    public final static int action_menu_presenter = R.id.action_menu_presenter;
    public final static int action_mode_bar = R.id.action_mode_bar;
    public final static int action_mode_bar_stub = R.id.action_mode_bar_stub;
    public final static int action_mode_close_button = R.id.action_mode_close_button;
    public final static int action_text = R.id.action_text;
    public final static int actions = R.id.actions;
    public final static int activity_chooser_view_content = R.id.activity_chooser_view_content;
    public final static int ad_container = R.id.ad_container;
    public final static int ad_image_view = R.id.ad_image_view;
    public final static int ad_in_progress_label = R.id.ad_in_progress_label;
    public final static int ad_label = R.id.ad_label;
    public final static int add = R.id.add;
    public final static int adjust_height = R.id.adjust_height;
    public final static int adjust_width = R.id.adjust_width;
    public final static int alertTitle = R.id.alertTitle;
    public final static int always = R.id.always;
    public final static int audio_list_view = R.id.audio_list_view;
    public final static int auto = R.id.auto;
    public final static int background_image_view = R.id.background_image_view;
    public final static int background_place_holder_image_view = R.id.background_place_holder_image_view;
    public final static int beginning = R.id.beginning;
    public final static int blurred_background_image_view = R.id.blurred_background_image_view;
    public final static int bottom = R.id.bottom;
    public final static int button = R.id.button;
    public final static int buttonPanel = R.id.buttonPanel;
    public final static int button_0 = R.id.button_0;
    public final static int button_1 = R.id.button_1;
    public final static int button_2 = R.id.button_2;
    public final static int button_3 = R.id.button_3;
    public final static int button_play_pause_toggle = R.id.button_play_pause_toggle;
    public final static int cancel_action = R.id.cancel_action;
    public final static int cast_button_type_closed_caption = R.id.cast_button_type_closed_caption;
    public final static int cast_button_type_custom = R.id.cast_button_type_custom;
    public final static int cast_button_type_empty = R.id.cast_button_type_empty;
    public final static int cast_button_type_forward_30_seconds = R.id.cast_button_type_forward_30_seconds;
    public final static int cast_button_type_mute_toggle = R.id.cast_button_type_mute_toggle;
    public final static int cast_button_type_play_pause_toggle = R.id.cast_button_type_play_pause_toggle;
    public final static int cast_button_type_rewind_30_seconds = R.id.cast_button_type_rewind_30_seconds;
    public final static int cast_button_type_skip_next = R.id.cast_button_type_skip_next;
    public final static int cast_button_type_skip_previous = R.id.cast_button_type_skip_previous;
    public final static int cast_featurehighlight_help_text_body_view = R.id.cast_featurehighlight_help_text_body_view;
    public final static int cast_featurehighlight_help_text_header_view = R.id.cast_featurehighlight_help_text_header_view;
    public final static int cast_featurehighlight_view = R.id.cast_featurehighlight_view;
    public final static int cast_notification_id = R.id.cast_notification_id;
    public final static int center = R.id.center;
    public final static int checkbox = R.id.checkbox;
    public final static int chronometer = R.id.chronometer;
    public final static int collapseActionView = R.id.collapseActionView;
    public final static int container_all = R.id.container_all;
    public final static int container_current = R.id.container_current;
    public final static int contentPanel = R.id.contentPanel;
    public final static int controllers = R.id.controllers;
    public final static int custom = R.id.custom;
    public final static int customPanel = R.id.customPanel;
    public final static int dark = R.id.dark;
    public final static int decor_content_parent = R.id.decor_content_parent;
    public final static int default_activity_button = R.id.default_activity_button;
    public final static int disableHome = R.id.disableHome;
    public final static int edit_query = R.id.edit_query;
    public final static int end = R.id.end;
    public final static int end_padder = R.id.end_padder;
    public final static int end_text = R.id.end_text;
    public final static int expand_activities_button = R.id.expand_activities_button;
    public final static int expanded_controller_layout = R.id.expanded_controller_layout;
    public final static int expanded_menu = R.id.expanded_menu;
    public final static int home = R.id.home;
    public final static int homeAsUp = R.id.homeAsUp;
    public final static int icon = R.id.icon;
    public final static int icon_group = R.id.icon_group;
    public final static int icon_only = R.id.icon_only;
    public final static int icon_view = R.id.icon_view;
    public final static int ifRoom = R.id.ifRoom;
    public final static int image = R.id.image;
    public final static int info = R.id.info;
    public final static int light = R.id.light;
    public final static int line1 = R.id.line1;
    public final static int line3 = R.id.line3;
    public final static int listMode = R.id.listMode;
    public final static int list_item = R.id.list_item;
    public final static int loading_indicator = R.id.loading_indicator;
    public final static int media_actions = R.id.media_actions;
    public final static int middle = R.id.middle;
    public final static int multiply = R.id.multiply;
    public final static int never = R.id.never;
    public final static int none = R.id.none;
    public final static int normal = R.id.normal;
    public final static int notification_background = R.id.notification_background;
    public final static int notification_main_column = R.id.notification_main_column;
    public final static int notification_main_column_container = R.id.notification_main_column_container;
    public final static int parentPanel = R.id.parentPanel;

    /**
     * NativeAdView.initViews looks up pn_title, pn_description, pn_app_developer, pn_icon,
     * pn_media_view, pn_button, pn_reviews, pn_rating_bar and pn_privacy_policy from this group.
     * The other pn_ ids are not used there.
     */
    public final static int pn_app_developer = R.id.pn_app_developer;
    public final static int pn_button = R.id.pn_button;
    public final static int pn_default_layout = R.id.pn_default_layout;
    public final static int pn_description = R.id.pn_description;
    public final static int pn_icon = R.id.pn_icon;
    public final static int pn_media_image_view = R.id.pn_media_image_view;
    public final static int pn_media_sound_button = R.id.pn_media_sound_button;
    public final static int pn_media_video_view = R.id.pn_media_video_view;
    public final static int pn_media_view = R.id.pn_media_view;
    public final static int pn_privacy_policy = R.id.pn_privacy_policy;
    public final static int pn_rating_bar = R.id.pn_rating_bar;
    public final static int pn_reviews = R.id.pn_reviews;
    public final static int pn_title = R.id.pn_title;
    public final static int pn_title_layout = R.id.pn_title_layout;
    public final static int pn_video_click_view = R.id.pn_video_click_view;
    public final static int pn_video_container = R.id.pn_video_container;

    /**
     * The alphabetical run resumes after the pn_ group.
     */
    public final static int progressBar = R.id.progressBar;
    public final static int progress_circular = R.id.progress_circular;
    public final static int progress_horizontal = R.id.progress_horizontal;
    public final static int radio = R.id.radio;
    public final static int right_icon = R.id.right_icon;
    public final static int right_side = R.id.right_side;
    public final static int screen = R.id.screen;
    public final static int scrollIndicatorDown = R.id.scrollIndicatorDown;
    public final static int scrollIndicatorUp = R.id.scrollIndicatorUp;
    public final static int scrollView = R.id.scrollView;
    public final static int search_badge = R.id.search_badge;
    public final static int search_bar = R.id.search_bar;
    public final static int search_button = R.id.search_button;
    public final static int search_close_btn = R.id.search_close_btn;
    public final static int search_edit_frame = R.id.search_edit_frame;
    public final static int search_go_btn = R.id.search_go_btn;
    public final static int search_mag_icon = R.id.search_mag_icon;
    public final static int search_plate = R.id.search_plate;
    public final static int search_src_text = R.id.search_src_text;
    public final static int search_voice_btn = R.id.search_voice_btn;
    public final static int seek_bar = R.id.seek_bar;
    public final static int select_dialog_listview = R.id.select_dialog_listview;
    public final static int shortcut = R.id.shortcut;
    public final static int showCustom = R.id.showCustom;
    public final static int showHome = R.id.showHome;
    public final static int showTitle = R.id.showTitle;
    public final static int slide = R.id.slide;
    public final static int spacer = R.id.spacer;
    public final static int split_action_bar = R.id.split_action_bar;
    public final static int src_atop = R.id.src_atop;
    public final static int src_in = R.id.src_in;
    public final static int src_over = R.id.src_over;
    public final static int standard = R.id.standard;
    public final static int start_text = R.id.start_text;
    public final static int status_bar_latest_event_content = R.id.status_bar_latest_event_content;
    public final static int status_text = R.id.status_text;
    public final static int submenuarrow = R.id.submenuarrow;
    public final static int submit_area = R.id.submit_area;
    public final static int subtitle_view = R.id.subtitle_view;
    public final static int tabMode = R.id.tabMode;
    public final static int tab_host = R.id.tab_host;
    public final static int text = R.id.text;
    public final static int text1 = R.id.text1;
    public final static int text2 = R.id.text2;
    public final static int textSpacerNoButtons = R.id.textSpacerNoButtons;
    public final static int textSpacerNoTitle = R.id.textSpacerNoTitle;
    public final static int textTitle = R.id.textTitle;
    public final static int text_list_view = R.id.text_list_view;
    public final static int time = R.id.time;
    public final static int title = R.id.title;
    public final static int titleDividerNoCustom = R.id.titleDividerNoCustom;
    public final static int title_template = R.id.title_template;
    public final static int title_view = R.id.title_view;
    public final static int toolbar = R.id.toolbar;
    public final static int top = R.id.top;
    public final static int topPanel = R.id.topPanel;
    public final static int up = R.id.up;
    public final static int useLogo = R.id.useLogo;
    public final static int wide = R.id.wide;
    public final static int withText = R.id.withText;
    public final static int wrap_content = R.id.wrap_content;
}
