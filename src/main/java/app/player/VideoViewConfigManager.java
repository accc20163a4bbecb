/*
 * Lazily creates one shared manager and one shared PlayerConfig with double-checked locking, each
 * guarded by its own class lock.
 */
package app.player;

import java.util.LinkedHashMap;

/**
 * Use VideoViewConfig to implement global configuration
 */
public class VideoViewConfigManager {
    public boolean logEnabled;
    public static PlayerConfig config;
    public static VideoViewConfigManager instance;

    public static VideoViewConfigManager getInstance() {
        if (instance == null) {
            synchronized (VideoViewConfigManager.class) {
                if (instance == null) {
                    instance = new VideoViewConfigManager();
                }
            }
        }
        return instance;
    }

    public VideoViewConfigManager() {
        new LinkedHashMap<>();
        // Building the manager forces the config to exist. logEnabled is a copy taken once, so it
        // does not follow a later replacement of config.
        logEnabled = getConfig().enableLog;
    }

    public static PlayerConfig getConfig() {
        if (config == null) {
            synchronized (PlayerConfig.class) {
                if (config == null) {
                    config = new PlayerConfig(new PlayerConfig.Builder());
                }
            }
        }
        return config;
    }
}
