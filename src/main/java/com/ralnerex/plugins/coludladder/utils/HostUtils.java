package com.ralnerex.plugins.coludladder.utils;

import android.net.Uri;

public class HostUtils {
    /**
     * Scheme, host and port of the URL, ending in "/".
     */
    public static String getRoot(String host) {
        Uri uri = Uri.parse(host);
        return uri.getScheme() + "://" + uri.getEncodedAuthority() + "/";
    }
}
