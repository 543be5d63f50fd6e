/*
 * Keeps one string, given at construction, in a private field.
 */
package com.example.status.Util;

public class LabelHolder {
    private String value;

    public LabelHolder(String value) {
        this.value = value;
    }
}
