/*
 * Holds one storage volume's total, free and used byte counts, with free space as a percentage of
 * the total, all fixed at construction.
 */
package app.browser;

/** Size of one storage volume in bytes, and its free part as a percentage (0 to 100). */
public final class StorageStats {
    public final long totalBytes;
    public final long usedBytes;
    public final long freeBytes;
    public final float freeShare;

    public StorageStats(long totalBytes, long freeBytes) {
        this.totalBytes = totalBytes;
        this.freeBytes = freeBytes;
        // Derived here, e.g. 64,000,000,000 total and 16,000,000,000 free give 48,000,000,000
        // used.
        this.usedBytes = totalBytes - freeBytes;
        // The same figures give 25.0; a total of 0 gives 0 through percentOf.
        this.freeShare = StorageUtils.percentOf(freeBytes, totalBytes);
    }
}
