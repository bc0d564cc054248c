/*
 * Returns the state unchanged, or an empty string when null or empty.
 */
package com.ralnerex.plugins.coludladder.proxy;

public class StateProxy {
    public static String stateProxy(String state) {
        if (state != null && state.length() > 0) {
            return state;
        }
        return "";
    }
}
