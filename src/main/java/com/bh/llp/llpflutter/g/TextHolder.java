/*
 * Provides a single constructor that accepts a content string and keeps no state.
 */
package com.bh.llp.llpflutter.g;

public class TextHolder {

    public TextHolder(String contentJson) {
    }
}
