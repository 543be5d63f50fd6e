/*
 * Saves the languages chosen on the Language screen as one comma-separated string under
 * prefLangIds, then leaves the screen in a way that depends on its source. "setting" only goes
 * back, "menu" goes back and posts a UrlHolder carrying that source on the event bus, and any
 * other source calls goNext. It reaches the screen through the response handler that created it.
 */
package com.example.status.Activity;

import android.view.View;

import com.example.status.Util.EventBusHolder;
import com.example.status.Util.UrlHolder;

class SaveLanguagesClickListener implements View.OnClickListener {

    final LanguageResponseHandler handler;

    // constructor of this class
    SaveLanguagesClickListener(LanguageResponseHandler responseHandler) {
        this.handler = responseHandler;
    }

    @Override
    public void onClick(View v) {

        // clear previous selected languages
        handler.language.activityHelper.editor.putString(handler.language.activityHelper.prefLangIds, "");

        // join selected language ids with commas
        for (int i = 0; i < handler.language.selectedIds.size(); i++) {
            // Each id is appended to whatever selectedLanguages already holds, with a comma before
            // every id except the first; for example, ids 3 and 7 added to an empty string give
            // "3,7". If selectedIds is empty, selectedLanguages is stored unchanged.
            if (i == 0) {
                handler.language.selectedLanguages = handler.language.selectedLanguages.concat(handler.language.selectedIds.get(i));
            } else {
                handler.language.selectedLanguages = handler.language.selectedLanguages.concat(",");
                handler.language.selectedLanguages = handler.language.selectedLanguages.concat(handler.language.selectedIds.get(i));
            }
        }

        handler.language.activityHelper.editor.putString(handler.language.activityHelper.prefLangIds, handler.language.selectedLanguages);
        handler.language.activityHelper.editor.commit();

        // go back
        if (handler.language.source.equals("setting")) {
            handler.language.onBackPressed();
        }

        // go back and post an event, or continue
        else {
            if (handler.language.source.equals("menu")) {
                handler.language.onBackPressed();
                UrlHolder urlHolder = new UrlHolder(handler.language.source);
                EventBusHolder.getEventBus().post(urlHolder);
            } else {
                handler.language.goNext();
            }
        }
    }
}
