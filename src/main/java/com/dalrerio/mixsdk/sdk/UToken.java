/*
 * Holds the signed-in user's id, fixed at construction.
 */
package com.dalrerio.mixsdk.sdk;

/**
 * The signed-in user.
 */
public class UToken {

    private final String userID;

    public UToken(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }
}
