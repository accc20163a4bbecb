/*
 * Fixed lookup list pairing share-link domains with their platform; the private constructor keeps
 * it from being instantiated.
 */
package app.platform;

import java.util.Arrays;
import java.util.List;

/** The domains of the share links, in the order the watermark tool tries them. */
public final class Platforms {
    /**
     * Arrays.asList gives a fixed-size list, so entries can be replaced but none added or removed.
     */
    public static final List<PlatformEntry> ENTRIES = Arrays.asList(
            new PlatformEntry("douyin.com", Platform.DOUYIN),
            new PlatformEntry("iesdouyin.com", Platform.DOUYIN),
            new PlatformEntry("kuaishou.com", Platform.KUAISHOU),
            new PlatformEntry("gifshow.com", Platform.KUAISHOU));

    private Platforms() {
    }
}
