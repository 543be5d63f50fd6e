package com.example.status.Util;

/**
 * Keeps one string, given at construction, in a private field.
 */
public class TokenHolder {
    private String value;

    public TokenHolder(String value) {
        this.value = value;
    }
}
