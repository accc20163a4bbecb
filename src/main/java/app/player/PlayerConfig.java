/*
 * Fixed player settings, read through VideoViewConfigManager.getConfig.
 */
package app.player;

/**
 * Global player configuration
 */
public class PlayerConfig {
    public final boolean enableLog;
    public final boolean enableCache;
    public final PlayerFactory playerFactory;
    public final xyz.doikki.videoplayer.render.RenderViewFactory renderViewFactory;
    public final boolean enableAudioFocus;

    /**
     * Ignores the Builder, which has no members. It always turns logging, caching and audio focus
     * on, and uses AndroidMediaPlayerFactory players rendered through TextureRenderViewFactory.
     */
    public PlayerConfig(Builder b) {
        enableLog = true;
        enableCache = true;
        playerFactory = new AndroidMediaPlayerFactory();
        renderViewFactory = xyz.doikki.videoplayer.render.TextureRenderViewFactory.create();
        enableAudioFocus = true;
    }

    public static final class Builder {
    }
}
