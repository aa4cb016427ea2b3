package com.branevex;

/**
 * Builds the API address from a server's base address.
 */
public final class UrlHelper {

    private UrlHelper() {
    }

    /**
     * "https://host" gives "https://host/services/api", the same as AppUtils2.buildApiUrl.
     */
    public static String encodeUrl(String baseUrl) {
        return AppUtils2.buildApiUrl(baseUrl);
    }
}
