/*
 * Receives the Facebook Graph profile for the Login screen and passes the id, name and email to
 * Login.login with the "facebook" login type.
 */
package com.example.status.Activity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    final Login activity;

    FacebookProfileCallback(Login activity)
    {
        this.activity=activity;
    }
    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        // If any of the three fields is missing, for example an email the user did not share, the
        // retry logs in with an empty email. If id or name is missing as well, only the stack
        // trace is printed and no login happens.
        try {
            String id = object.getString("id");
            String name = object.getString("name");
            String email = object.getString("email");
            this.activity.login(id,name,email,"facebook");
        } catch (JSONException e) {
            try {
                String id = object.getString("id");
                String name = object.getString("name");
                this.activity.login(id,name,"","facebook");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }
}
