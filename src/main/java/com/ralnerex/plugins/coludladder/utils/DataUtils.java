package com.ralnerex.plugins.coludladder.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataUtils {

    /**
     * The array's text, gzipped, then Base64.
     */
    public static String compress(JSONArray jsonArray) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The gzip stream is closed before reading out, so its trailer is written.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(jsonArray.toString().getBytes(StandardCharsets.UTF_8));
        }
        // NO_WRAP gives one line with no line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * The sign: MD5 hex of the text followed by the salt.
     */
    public static String encrypt(String salt, String text) {
        try {
            // The salt comes after the text: "abc" with salt "s" hashes "abcs".
            byte[] digest = MessageDigest.getInstance("MD5").digest((text + salt).getBytes(StandardCharsets.UTF_8));
            // %032x keeps leading zeros, so the sign is always 32 hex digits. Signum 1 keeps the
            // digest positive.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The UTF-8 bytes of a JSON object's text; throws when the text is not one.
     */
    public static byte[] jsonToByteArray(String json) throws JSONException {
        // Parsing and printing again can change key order and spacing from the input text.
        return new JSONObject(json).toString().getBytes(StandardCharsets.UTF_8);
    }
}
