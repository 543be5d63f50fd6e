package com.example.status.Util;

/**
 * Keeps one string, given at construction, in a private field.
 */
public class TextHolder {
    private String value;

    public TextHolder(String value) {
        this.value = value;
    }
}
