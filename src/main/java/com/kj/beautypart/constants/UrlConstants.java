package com.kj.beautypart.constants;

/**
 * Server addresses. The system property beautypart.server (e.g. http://127.0.0.1:8080), when set,
 * replaces all three.
 */
public class UrlConstants {
    private static final String SERVER = System.getProperty("beautypart.server", "");
    public static final String HOST = SERVER.isEmpty() ? "http://www.app-server.example" : SERVER;
    public static final String ONLINE_HOST = SERVER.isEmpty() ? "http://203.0.113.10:8085" : SERVER;
    public static final String UPLOAD_HOST = SERVER.isEmpty() ? "http://upload.app-server.example" : SERVER;

    /**
     * A path stored without host (e.g. "abc.png") becomes a URL on the files host; http(s) URLs
     * stay as they are.
     */
    public static String changeImageUrl(String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return UPLOAD_HOST + "/files/" + (path.startsWith("/") ? path.substring(1) : path);
    }
}
