/*
 * Keeps one string, given at construction, in a private field.
 */
package com.example.status.Util;

public class NameHolder {
    private String value;

    public NameHolder(String value) {
        this.value = value;
    }
}
