package config;

/**
 * Settings shared by the low-poly tool's screen and its generator (StartPolyFun).
 */
public final class SharedConfig {

    /** How many random points the low-poly picture gets; the screen's seek bar sets it. */
    public static int maxSize = 1200;
}
