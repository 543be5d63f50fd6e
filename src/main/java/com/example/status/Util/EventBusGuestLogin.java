/*
 * Signal object carrying a single string, which the constructor stores.
 */
package com.example.status.Util;

/** The account was signed out and the app goes on as a guest. */
public class EventBusGuestLogin {

    private String value;

    public EventBusGuestLogin(String value) {
        this.value = value;
    }
}
