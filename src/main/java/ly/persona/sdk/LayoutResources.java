/*
 * Names the native ad view and media layouts by copying their ids from R.
 */
package ly.persona.sdk;

/**
 * The layouts of the native ad views.
 */
final class LayoutResources {
    static final int pn_ad_view_layout = R.layout.pn_ad_view_layout;
    static final int pn_media_layout = R.layout.pn_media_layout;

    private LayoutResources() {
    }
}
