/*
 * Runnable posted to a row's view that stores a width×height string on the row's item and then
 * shows that string as the subtitle.
 */
package app.adapter;

public final class ImageSizeUpdater implements Runnable {
    public final WebResourceAdapter.WebResourceViewHolder holder;
    public final int[] size;
    public final int position;
    public final WebResourceAdapter adapter;

    public ImageSizeUpdater(WebResourceAdapter adapter, int position, int[] size, WebResourceAdapter.WebResourceViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.size = size;
        this.holder = holder;
    }

    @Override
    public final void run() {
        // size holds width then height, so {1920, 1080} gives 1920×1080.
        this.adapter.items.get(this.position).message = this.size[0] + "×" + this.size[1];
        this.holder.subtitle.setText(this.adapter.items.get(this.position).message);
    }
}
