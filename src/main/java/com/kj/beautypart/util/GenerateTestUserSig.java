package com.kj.beautypart.util;

/**
 * Placeholder: a real user sig is made by the server with the SDK's secret key, which the app
 * does not hold. This only returns a marker string for the user id.
 */
public class GenerateTestUserSig {
    public static String genTestUserSig(String userId) {
        return "USERSIG_PLACEHOLDER_" + userId;
    }
}
