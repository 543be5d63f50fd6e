/*
 * Builds a Gson-serializable request payload holding a random salt, a signature made as the MD5
 * hex of a fixed secret followed by that salt, and the app's package name. Field initializers
 * compute the salt first and then the signature before either constructor runs, so every instance
 * carries a fresh pair. An encodeBase64 helper is offered for encoding plain strings.
 */
package com.example.status.Util;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class RequestSigner

{

    /**
     * Serialized under the JSON key "salt". Holds the decimal text of a number from 0 to 899, for
     * example "42".
     */
    @com.google.gson.annotations.SerializedName("salt")

    private String salt = "" + generateSalt();

    /**
     * Depends on salt being initialized first. Declaration order fixes that, so moving this field
     * above salt would sign a null salt.
     */
    @com.google.gson.annotations.SerializedName("sign")
    private String sign = computeMd5("YOUR_SIGN_SECRET" + salt);

    @com.google.gson.annotations.SerializedName("package_name")
    private String packageName;


    public RequestSigner(Activity activity) {
        this.packageName = activity.getApplication().getPackageName();
    }

    /**
     * SecureRandom.nextInt(900) returns 0 to 899 inclusive, so the salt is one to three digits
     * long.
     */
    private int generateSalt() {
        SecureRandom random = new SecureRandom();
        return random.nextInt(900);
    }

    /**
     * Hashes the string's bytes in the platform default charset and formats each byte as two
     * lowercase hex digits, giving 32 characters. It returns null if MD5 is unavailable.
     */
    private String computeMd5(String password) {

        try {

            MessageDigest digest = MessageDigest.getInstance("MD5");

            digest.update(password.getBytes());

            byte[] messageDigest = digest.digest();

            StringBuilder hexString = new StringBuilder();

            for (int i = 0; i < messageDigest.length; i++) {
                // The %02x format pads small byte values, so 0x0a becomes "0a" and the output
                // length stays fixed.
                hexString.append(String.format("%02x", messageDigest[i]));
            }

            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();
        }

        return null;
    }


    /**
     * Uses Android's Base64 with DEFAULT flags, which wraps long output and ends it with a
     * newline. The bytes come from the platform default charset.
     */
    public static String encodeBase64(String plain) {

        byte[] bytes = Base64.encode(plain.getBytes(), Base64.DEFAULT);

        return new String(bytes);
    }

    /**
     * Same result as the Activity constructor. The package name is read through the application
     * context.
     */
    public RequestSigner(Context context) {
        this.packageName = context.getApplicationContext().getPackageName();
    }
}
