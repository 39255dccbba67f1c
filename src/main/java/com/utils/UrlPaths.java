package com.utils;

public final class UrlPaths {
    /**
     * The game's config server. The system property eggtossing.server overrides the default, which
     * is the config-server stand-in on this machine.
     */
    public static String BASE_URL = System.getProperty("eggtossing.server", "http://localhost:8765");

    public static final String NOTICE_PATH = "/notice.json";
    public static final String PROMO_PATH = "/promo.json";
    public static final String CONFIG_PATH = "/config.json";
    public static final String SYNC_INIT_PATH = "/sync/init.json";
    public static final String SYNC_UPDATE_PATH = "/sync/update.json";

    private UrlPaths() {
    }
}
