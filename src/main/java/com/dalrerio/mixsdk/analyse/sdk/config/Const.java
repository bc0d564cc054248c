package com.dalrerio.mixsdk.analyse.sdk.config;

/**
 * Shared static settings of the analytics module.
 */
public class Const {
    /** The analytics server's SUID address, set at init. */
    public static String Eagle_Analyse_SUID_Host;
}
