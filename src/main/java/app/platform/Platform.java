/*
 * Two constants, each matched by the domains listed for it in Platforms.
 */
package app.platform;

/** The short-video platforms whose share links the watermark tool reads. */
public enum Platform {
    DOUYIN,
    KUAISHOU
}
