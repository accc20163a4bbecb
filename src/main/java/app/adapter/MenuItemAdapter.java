/*
 * Builds the rows of a menu. Each MenuCustomItem's oid chooses an icon and a label, and its enable
 * flag, the adapter's public flags and several SettingsPrefs values decide whether the row is
 * clickable and how it is tinted. Binding runs in three steps, and each step may overwrite the one
 * before. First the oid switch sets the icon and text. Then the enable flag sets grey or theme
 * colours and the enabled state. Last, unless allEnabled is set, a second oid switch greys out
 * entries that depend on qrMode and tints active toggles with the accent colour. The flags are
 * read only inside onBindViewHolder, so rows must be rebound for a change to show.
 */
package app.adapter;

import aa.leke.zz.R;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.files.MenuCustomItem;
import app.util2.SettingsPrefs;
import app.util3.UiUtils;

import java.util.List;

public final class MenuItemAdapter extends RecyclerView.Adapter<MenuItemAdapter.MenuViewHolder> {

    /**
     * The adapter keeps the list it was given, so changes the caller makes show on the next bind.
     * Each entry's oid picks the case in both switches, and enable sets the starting colour and
     * clickability.
     */
    public final List<MenuCustomItem> menuItems;

    /**
     * When true, the second switch and the highlight checks are skipped and every row is made
     * clickable. Rows whose enable flag is false keep the grey colours from the earlier step, so
     * they look disabled but still respond to taps.
     */
    public boolean allEnabled;
    /**
     * Chooses between the two icon and label pairs for oid 26. When allEnabled is false, it also
     * decides whether oids 0, 1, 5 to 8, 15 to 20, 24, 25 and 27 are clickable, and whether oids 5
     * and 31 may be highlighted.
     */
    public boolean qrMode;
    /**
     * Tints oid 5 with the accent colour, but only when qrMode is true and allEnabled is false.
     */
    public boolean addHomeHighlighted;
    /**
     * Same rule as addHomeHighlighted, applied to oid 31.
     */
    public boolean addMarkHighlighted;
    /**
     * Read only for oid 16, where it shows the badge image.
     */
    public boolean showBadge;

    /**
     * Finds the badge, icon and name views once per inflated row, so binds do not repeat
     * findViewById. If an id is missing from item_recycler_menu, the matching field is null.
     */
    public static final class MenuViewHolder extends RecyclerView.ViewHolder {
        public ImageView badgeView;
        public ImageView iconView;
        public TextView nameView;

        public MenuViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.menu_recycler_item_badge);
            this.badgeView = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.menu_recycler_item_icon);
            this.iconView = (ImageView) findViewById2;
            View findViewById3 = view.findViewById(R.id.menu_recycler_item_name);
            this.nameView = (TextView) findViewById3;
        }
    }

    /**
     * The list must not be null, because getItemCount calls size on it directly.
     */
    public MenuItemAdapter(List<MenuCustomItem> list) {
        super();
        this.menuItems = list;
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        // The badge is reset before the switch because holders are reused between positions.
        // Without this, a row recycled from oid 16 would keep a visible badge.
        holder.badgeView.setVisibility(View.GONE);
        // Maps oid to icon and label. Most labels come from string resources through TextBinder,
        // while oids 10, 29 to 32 and 34 to 36 set literal text. No case matches oid 33 or any
        // value outside 0 to 36, so such a row keeps the icon and label last bound to its recycled
        // holder. Oids 5 and 6 share one icon and differ only in label.
        switch (menuItems.get(position).oid) {
            case 0:
                holder.iconView.setImageResource(R.drawable.ic_nav_share);
                TextBinder.setTextResource(holder.itemView, R.string.context_menu_share, holder.nameView);
                break;
            case 1:
                holder.iconView.setImageResource(R.drawable.ic_nav_find);
                TextBinder.setTextResource(holder.itemView, R.string.context_menu_find, holder.nameView);
                break;
            case 2:
                holder.iconView.setImageResource(R.drawable.ic_nav_desktop);
                TextBinder.setTextResource(holder.itemView, R.string.context_menu_desktop, holder.nameView);
                break;
            case 3:
                holder.iconView.setImageResource(R.drawable.ic_nav_img);
                TextBinder.setTextResource(holder.itemView, R.string.context_menu_img, holder.nameView);
                break;
            case 4:
                holder.iconView.setImageResource(R.drawable.ic_nav_night);
                TextBinder.setTextResource(holder.itemView, R.string.context_menu_night, holder.nameView);
                break;
            case 5:
                holder.iconView.setImageResource(R.drawable.ic_nav_addpin);
                TextBinder.setTextResource(holder.itemView, R.string.context_menu_add_home, holder.nameView);
                break;
            case 6:
                holder.iconView.setImageResource(R.drawable.ic_nav_addpin);
                TextBinder.setTextResource(holder.itemView, R.string.context_menu_shortcut, holder.nameView);
                break;
            case 7:
                holder.iconView.setImageResource(R.drawable.ic_nav_print);
                TextBinder.setTextResource(holder.itemView, R.string.context_menu_print, holder.nameView);
                break;
            case 8:
                holder.iconView.setImageResource(R.drawable.ic_nav_savepage);
                TextBinder.setTextResource(holder.itemView, R.string.context_menu_save, holder.nameView);
                break;
            case 9:
                holder.iconView.setImageResource(R.drawable.ic_nav_translate);
                TextBinder.setTextResource(holder.itemView, R.string.context_menu_translate, holder.nameView);
                break;
            case 10:
                holder.iconView.setImageResource(R.drawable.ic_nav_marks);
                holder.nameView.setText("收藏夹");
                break;
            case 11:
                holder.iconView.setImageResource(R.drawable.ic_nav_history);
                TextBinder.setTextResource(holder.itemView, R.string.context_menu_history, holder.nameView);
                break;
            case 12:
                holder.iconView.setImageResource(R.drawable.ic_nav_downloads);
                TextBinder.setTextResource(holder.itemView, R.string.context_menu_download, holder.nameView);
                break;
            case 13:
                holder.iconView.setImageResource(R.drawable.ic_nav_settings);
                TextBinder.setTextResource(holder.itemView, R.string.context_menu_setting, holder.nameView);
                break;
            case 14:
                holder.iconView.setImageResource(R.drawable.ic_nav_exit);
                TextBinder.setTextResource(holder.itemView, R.string.context_menu_exit, holder.nameView);
                break;
            case 15:
                holder.iconView.setImageResource(R.drawable.ic_nav_source);
                TextBinder.setTextResource(holder.itemView, R.string.context_menu_source, holder.nameView);
                break;
            case 16:
                holder.iconView.setImageResource(R.drawable.ic_nav_reslist);
                TextBinder.setTextResource(holder.itemView, R.string.context_menu_resource, holder.nameView);
                // This only makes the badge visible. It is hidden at the start of every bind.
                if (showBadge) {
                    holder.badgeView.setVisibility(android.view.View.VISIBLE);
                    break;
                }
                break;

            case 17:
                holder.iconView.setImageResource(R.drawable.ic_nav_read);
                TextBinder.setTextResource(holder.itemView, R.string.context_menu_read, holder.nameView);
                break;

            case 18:
                holder.iconView.setImageResource(R.drawable.ic_nav_tts);
                TextBinder.setTextResource(holder.itemView, R.string.context_menu_tts, holder.nameView);
                break;

            case 19:
                holder.iconView.setImageResource(R.drawable.ic_nav_pictures);
                TextBinder.setTextResource(holder.itemView, R.string.context_menu_pic_mode, holder.nameView);
                break;

            case 20:
                holder.iconView.setImageResource(R.drawable.ic_nav_screenshot);
                TextBinder.setTextResource(holder.itemView, R.string.context_menu_screenshot, holder.nameView);
                break;

            case 21:
                holder.iconView.setImageResource(R.drawable.ic_nav_console);
                TextBinder.setTextResource(holder.itemView, R.string.context_menu_log, holder.nameView);
                break;

            case 22:
                holder.iconView.setImageResource(R.drawable.ic_nav_ua);
                TextBinder.setTextResource(holder.itemView, R.string.context_menu_ua, holder.nameView);
                break;

            case 23:
                holder.iconView.setImageResource(R.drawable.ic_nav_script);
                TextBinder.setTextResource(holder.itemView, R.string.setting_title_user_script, holder.nameView);
                break;

            case 24:
                holder.iconView.setImageResource(R.drawable.ic_nav_webhistory);
                TextBinder.setTextResource(holder.itemView, R.string.context_menu_tab_history, holder.nameView);
                break;

            case 25:
                holder.iconView.setImageResource(R.drawable.ic_nav_websetup);
                TextBinder.setTextResource(holder.itemView, R.string.context_menu_web_setup, holder.nameView);
                break;

            // The choice is made at bind time: a true qrMode shows the QR code entry and a false
            // one shows the scan entry. Switching between them therefore needs this row to be
            // rebound.
            case 26:
                if (qrMode) {
                    holder.iconView.setImageResource(R.drawable.ic_nav_qr_code);
                    TextBinder.setTextResource(holder.itemView, R.string.context_menu_qrcode, holder.nameView);
                    break;
                } else {
                    holder.iconView.setImageResource(R.drawable.ic_nav_scan);
                    TextBinder.setTextResource(holder.itemView, R.string.context_menu_qrscan, holder.nameView);
                }
                break;
            case 27:
                holder.iconView.setImageResource(R.drawable.ic_nav_markad);
                TextBinder.setTextResource(holder.itemView, R.string.context_menu_mark, holder.nameView);
                break;
            case 28:
                holder.iconView.setImageResource(R.drawable.ic_nav_cleaner);
                TextBinder.setTextResource(holder.itemView, R.string.context_menu_cleaner, holder.nameView);
                break;
            case 29:
                holder.iconView.setImageResource(R.drawable.ic_baseline_open_in_full_24);
                holder.nameView.setText("全屏");
                break;
            case 30:
                holder.iconView.setImageResource(R.drawable.ic_menu_block);
                holder.nameView.setText("拦截广告");
                break;
            case 31:
                holder.iconView.setImageResource(R.drawable.ic_nav_addmark);
                holder.nameView.setText("添加收藏");
                break;
            case 32:
                holder.iconView.setImageResource(R.drawable.ic_nav_reload);
                holder.nameView.setText("刷新");
                break;
            case 34:
                holder.iconView.setImageResource(R.drawable.ic_nav_gohome);
                holder.nameView.setText("返回首页");
                break;
            case 35:
                holder.iconView.setImageResource(R.drawable.ic_nav_private);
                holder.nameView.setText("隐私模式");
                break;
            case 36:
                holder.iconView.setImageResource(R.drawable.ic_eye);
                holder.nameView.setText("护眼模式");
                break;
        }
        // Sets the starting colours and clickability from the item's own flag. Enabled rows use
        // the theme's textColor attribute, resolved from the row's context. Later steps may
        // overwrite both the colour and the enabled state.
        if (!menuItems.get(position).enable) {
            holder.nameView.setTextColor(Color.GRAY);
            holder.iconView.setColorFilter(Color.GRAY);
            holder.itemView.setEnabled(false);
        } else {
            holder.nameView.setTextColor(UiUtils.resolveAttrData(holder.itemView.getContext(), R.attr.textColor));
            holder.iconView.setColorFilter(UiUtils.resolveAttrData(holder.itemView.getContext(), R.attr.textColor));
            holder.itemView.setEnabled(true);
        }
        // With allEnabled, only clickability changes. The colours from the previous step stand,
        // and no toggle gets an accent tint.
        if (this.allEnabled) {
            holder.itemView.setEnabled(true);
        } else {
            // Items that depend on qrMode are greyed out without it; active toggles are tinted with the accent color.
            switch (menuItems.get(position).oid) {
                // For these oids, clickability follows qrMode and overrides the enable flag, but
                // colours change only when qrMode is false. For example, an item with enable false
                // and qrMode true ends up grey yet clickable. An item with enable true and qrMode
                // false ends up grey and not clickable.
                case 0:
                case 1:
                case 5:
                case 6:
                case 7:
                case 8:
                    holder.itemView.setEnabled(this.qrMode);
                    if (!this.qrMode) {
                        holder.nameView.setTextColor(Color.GRAY);
                        holder.iconView.setColorFilter(Color.GRAY);
                        break;
                    }
                    break;
                // The accent colour applies only while the desktop setting is on. Otherwise the
                // starting colours are kept, including grey when enable is false.
                case 2:
                    if (SettingsPrefs.isDesktop()) {
                        TextColorHelper.applyTextColor(holder.itemView, "holder.itemView.context", R.color.colorAccent, holder.nameView);
                    holder.iconView.setColorFilter(UiUtils.getColorCompat(holder.itemView.getContext(), R.color.colorAccent));
                        break;
                    }
                    break;
                // Image choice 2 also replaces the resource label with literal text. Any non-zero
                // choice tints the row with the accent colour. Choice 0 resets it to the theme
                // text colour, which overwrites the grey set for an item whose enable flag is
                // false, even though that row stays not clickable. For example, enable false with
                // choice 0 gives theme-coloured text on a disabled row.
                case 3:
                    if (SettingsPrefs.getImageChoice() == 2) {
                        holder.nameView.setText("智能无图");
                    }
                    if (SettingsPrefs.getImageChoice() != 0) {
                        TextColorHelper.applyTextColor(holder.itemView, "holder.itemView.context", R.color.colorAccent, holder.nameView);
                        holder.iconView.setColorFilter(UiUtils.getColorCompat(holder.itemView.getContext(), R.color.colorAccent));
                        break;
                    } else {
                        holder.nameView.setTextColor(UiUtils.resolveAttrData(holder.itemView.getContext(), R.attr.textColor));
                        holder.iconView.setColorFilter(UiUtils.resolveAttrData(holder.itemView.getContext(), R.attr.textColor));
                        break;
                    }
                // The accent colour applies while night mode is on. There is no else branch, so
                // otherwise the starting colours remain.
                case 4:
                    if (SettingsPrefs.isNightMode()) {
                        TextColorHelper.applyTextColor(holder.itemView, "holder.itemView.context", R.color.colorAccent, holder.nameView);
                        holder.iconView.setColorFilter(UiUtils.getColorCompat(holder.itemView.getContext(), R.color.colorAccent));
                        break;
                    }
                    break;
                // Same qrMode rule as oids 0 to 8: clickability follows qrMode, and the grey
                // colours are applied only when it is false.
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                    holder.itemView.setEnabled(this.qrMode);
                    if (!this.qrMode) {
                        holder.nameView.setTextColor(Color.GRAY);
                        holder.iconView.setColorFilter(Color.GRAY);
                        break;
                    }
                    break;
                // Oids 24, 25 and 27 repeat that qrMode rule in separate cases with identical
                // bodies.
                case 24:
                    holder.itemView.setEnabled(this.qrMode);
                    if (!this.qrMode) {
                        holder.nameView.setTextColor(Color.GRAY);
                        holder.iconView.setColorFilter(Color.GRAY);
                    }
                    break;
                case 25:
                    holder.itemView.setEnabled(this.qrMode);
                    if (!this.qrMode) {
                        holder.nameView.setTextColor(Color.GRAY);
                        holder.iconView.setColorFilter(Color.GRAY);
                    }
                    break;
                case 27:
                    holder.itemView.setEnabled(this.qrMode);
                    if (!this.qrMode) {
                        holder.nameView.setTextColor(Color.GRAY);
                        holder.iconView.setColorFilter(Color.GRAY);
                    }
                    break;
                // Oids 29, 30, 35 and 36 are tinted from their own SettingsPrefs flag and never
                // change clickability, which is left to the enable flag.
                case 29:
                    if (SettingsPrefs.isFullOption()) {
                        TextColorHelper.applyTextColor(holder.itemView, "holder.itemView.context", R.color.colorAccent, holder.nameView);
                        holder.iconView.setColorFilter(UiUtils.getColorCompat(holder.itemView.getContext(), R.color.colorAccent));
                    }
                    break;
                case 30:
                    if (SettingsPrefs.isAdBlock()) {
                        TextColorHelper.applyTextColor(holder.itemView, "holder.itemView.context", R.color.colorAccent, holder.nameView);
                        holder.iconView.setColorFilter(UiUtils.getColorCompat(holder.itemView.getContext(), R.color.colorAccent));
                    }
                    break;
                case 35:
                    if (SettingsPrefs.isIncognito()) {
                        TextColorHelper.applyTextColor(holder.itemView, "holder.itemView.context", R.color.colorAccent, holder.nameView);
                        holder.iconView.setColorFilter(UiUtils.getColorCompat(holder.itemView.getContext(), R.color.colorAccent));
                    }
                    break;
                case 36:
                    if (SettingsPrefs.isEyeMode()) {
                        TextColorHelper.applyTextColor(holder.itemView, "holder.itemView.context", R.color.colorAccent, holder.nameView);
                        holder.iconView.setColorFilter(UiUtils.getColorCompat(holder.itemView.getContext(), R.color.colorAccent));
                    }
                    break;
            }
            // The highlights run after the switch, so their accent tint wins over it. Oid 5 is
            // already clickable here because qrMode is true. Oid 31 has no case in the switch, so
            // its clickability and starting colour come only from its enable flag.
            if (this.qrMode) {
                if (menuItems.get(position).oid == 5 && addHomeHighlighted) {
                    TextColorHelper.applyTextColor(holder.itemView, "holder.itemView.context", R.color.colorAccent, holder.nameView);
                    holder.iconView.setColorFilter(UiUtils.getColorCompat(holder.itemView.getContext(), R.color.colorAccent));
                }
                if (menuItems.get(position).oid == 31 && addMarkHighlighted) {
                    TextColorHelper.applyTextColor(holder.itemView, "holder.itemView.context", R.color.colorAccent, holder.nameView);
                    holder.iconView.setColorFilter(UiUtils.getColorCompat(holder.itemView.getContext(), R.color.colorAccent));
                }
            }
        }
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        // Every row uses the same layout, so the view type argument is ignored. Inflating with the
        // parent but with attachToRoot false gives correct layout params and leaves attaching to
        // RecyclerView.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recycler_menu, viewGroup, false);
        return new MenuViewHolder(inflate);
    }
}
