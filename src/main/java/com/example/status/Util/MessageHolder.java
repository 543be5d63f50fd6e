/*
 * Keeps one string, given at construction, in a private field.
 */
package com.example.status.Util;

public class MessageHolder {
    private String value;

    public MessageHolder(String value) {
        this.value = value;
    }
}
