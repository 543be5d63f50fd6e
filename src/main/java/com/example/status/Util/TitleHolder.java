package com.example.status.Util;

/**
 * Keeps one string, given at construction, in a private field.
 */
public class TitleHolder {
    private String value;

    public TitleHolder(String value) {
        this.value = value;
    }
}
