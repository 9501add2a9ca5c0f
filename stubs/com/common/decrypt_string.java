/*
 * Stand-in for the app's string decoder, not a decoder: the hidden strings stay hidden. It gives the
 * values back unchanged as text, each as four lower-case hex digits, joined.
 */
package com.common;

public class decrypt_string {
    public static String decrypt(int[] values) {
        StringBuilder text = new StringBuilder();
        for (int value : values) {
            text.append(String.format("%04x", value));
        }
        return text.toString();
    }
}
