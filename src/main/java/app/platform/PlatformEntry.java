/*
 * Immutable pair of a share-link domain and the platform it stands for, as listed in Platforms.
 */
package app.platform;

/** A domain that marks a share link as coming from a platform. */
public final class PlatformEntry {
    public final String domain;
    public final Platform platform;

    public PlatformEntry(String domain, Platform platform) {
        this.domain = domain;
        this.platform = platform;
    }
}
