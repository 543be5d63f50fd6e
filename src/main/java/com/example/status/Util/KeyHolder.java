/*
 * Keeps one string, given at construction, in a private field.
 */
package com.example.status.Util;

public class KeyHolder {
    private String value;

    public KeyHolder(String value) {
        this.value = value;
    }
}
