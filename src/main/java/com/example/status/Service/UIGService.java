/*
 * Reuses all of UIGServiceVideo (fields, readStart, STOP handling and client) and swaps only the
 * worker and the progress handler for the image/GIF versions.
 */
package com.example.status.Service;

import android.os.Handler;

/**
 * Uploads an image or GIF status (ImageUpload, GIFUpload) with a progress notification, as
 * UIGServiceVideo does but without a YouTube link. Action com.uig.action.START with extras
 * user_id, cat_id, lang_ids, image_tags, image_title, image_layout, image_file and status_type
 * ("image" or "gif"); com.uig.action.STOP (a tap on the notification) cancels the calls tagged
 * "c_uig" and posts NameHolder.
 */
public class UIGService extends UIGServiceVideo {

    {
        // The instance initializer runs after the superclass constructor set 108 and before
        // onCreate goes foreground, so this service uses notification id 107.
        notificationId = 107;
    }

    @Override
    Handler.Callback handlerCallback() {
        return new UIGHandler(this);
    }

    @Override
    Runnable worker() {
        return new UIGUploader(this);
    }
}
