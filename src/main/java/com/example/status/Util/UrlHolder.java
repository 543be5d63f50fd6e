package com.example.status.Util;

/**
 * Keeps one string, given at construction, in a private field.
 */
public class UrlHolder {
    private String value;

    public UrlHolder(String value) {
        this.value = value;
    }
}
