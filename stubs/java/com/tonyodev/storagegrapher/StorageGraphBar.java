// Stand-in for storagegrapher (com.tonyodev.storagegrapher.StorageGraphBar, one bar segment), not served.
package com.tonyodev.storagegrapher;

/** One part of the storage bar: its share in percent (0-100), its colour and its legend texts. */
public class StorageGraphBar {
    private final float percentage;
    private final int color;
    private final String title;
    private final String subtitle;

    public StorageGraphBar(float percentage, int color, String title, String subtitle) {
        this.percentage = percentage;
        this.color = color;
        this.title = title;
        this.subtitle = subtitle;
    }

    public float getPercentage() {
        return percentage;
    }

    public int getColor() {
        return color;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
