package com.example.status.Util;

/**
 * getText never returns a value: every call throws NullPointerException.
 */
public class StringSupplier {

    public String getText() {
        throw new NullPointerException();
    }

}
