/*
 * Routes clicks from nine different screens through one listener class. Each constructor records a
 * kind code from 0 to 8 along with the objects that screen's handler needs, and onClick switches
 * on that kind and casts target and extra back to the types that constructor took. Kinds 0, 2, 4
 * and 5 load a list item's "img" entry as a Bitmap with Glide and pass it to a per-screen
 * callback. Kind 1 deletes a file and shares on a worker thread, kind 3 deletes a voice file and
 * rebuilds its list from disk, kind 6 routes a home chip, kind 7 toggles and saves a context-menu
 * entry, and kind 8 selects or opens a photo. All fields are final, so an instance takes the same
 * branch on every click.
 */
package app.listeners;

import android.graphics.Bitmap;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import aa.cc.lee.Avatar1Activity;
import aa.cc.lee.AvatarLoadListener;
import aa.cc.lee.EmoticonActivity;
import aa.cc.lee.GifWallpaperCallback;
import aa.cc.lee.GifmakerPictureActivity;
import aa.cc.lee.ImageLoadCallback;
import aa.cc.lee.QRCodeActivity;
import aa.cc.lee.QqVoiceActivity;
import aa.cc.lee.SgameActivity;
import aa.cc.lee.WebPictureActivity;
import aa.cc.lee.WebPictureCallback;
import aa.youhou.ui.activities.MainActivity;
import aa.youhou.widget.ToolbarActionMode;

import app.browser.AppLayoutFragment;
import app.browser.PhotoGridFragment;
import app.dialog.BitmapLoader;
import app.dialog.UiHelper;
import app.files.MenuCustomItem;
import app.ui.HomeFragment;
import app.ui.TagChipAdapter;
import app.util2.AppLayoutSettings;
import app.util2.SettingsPrefs;
import app.util3.ScreenUtils;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;


import app.entity.BrushSizeHolder;

import androidx.transition.Fade;
import androidx.transition.TransitionManager;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the onClick branch; the casts of target and extra are only valid for the kind its
     * own constructor set.
     */
    public final int kind;
    /**
     * The holder, adapter or fragment whose state the branch reads and updates.
     */
    public final Object target;
    /**
     * Second object: the AlertDialog for kinds 0 to 5, the chip list for 6, the menu adapter for 7
     * and the check ImageView for 8.
     */
    public final Object extra;
    /**
     * Index into the item list of the target; for kind 8 it is the photo index.
     */
    public final int position;

    public ClickDispatcher(Avatar1Activity.Avatar1ItemHolder holder, AlertDialog dialog, int position) {
        this.kind = 0;
        this.target = holder;
        this.extra = dialog;
        this.position = position;
    }

    public ClickDispatcher(EmoticonActivity.EmoticonItemHolder holder, AlertDialog dialog, int position) {
        this.kind = 1;
        this.target = holder;
        this.extra = dialog;
        this.position = position;
    }

    public ClickDispatcher(GifmakerPictureActivity.ImageAdapter adapter, AlertDialog dialog, int position) {
        this.kind = 2;
        this.target = adapter;
        this.extra = dialog;
        this.position = position;
    }

    public ClickDispatcher(QqVoiceActivity.QqVoiceItemHolder adapter, AlertDialog dialog, int position) {
        this.kind = 3;
        this.target = adapter;
        this.extra = dialog;
        this.position = position;
    }

    public ClickDispatcher(SgameActivity.SgameDetailItemHolder holder, AlertDialog dialog, int position) {
        this.kind = 4;
        this.target = holder;
        this.extra = dialog;
        this.position = position;
    }

    public ClickDispatcher(WebPictureActivity.ImageAdapter adapter, AlertDialog dialog, int position) {
        this.kind = 5;
        this.target = adapter;
        this.extra = dialog;
        this.position = position;
    }

    /**
     * The chips list is untyped, and onClick casts each element to BrushSizeHolder.
     */
    public ClickDispatcher(TagChipAdapter adapter, List chips, int position) {
        this.kind = 6;
        this.target = adapter;
        this.extra = chips;
        this.position = position;
    }

    public ClickDispatcher(AppLayoutFragment.ContextMenuAdapter.ItemViewHolder holder, AppLayoutFragment.ContextMenuAdapter adapter, int position) {
        this.kind = 7;
        this.target = holder;
        this.extra = adapter;
        this.position = position;
    }

    /**
     * Argument order differs from the other constructors: the position comes second and the view
     * third.
     */
    public ClickDispatcher(PhotoGridFragment fragment, int positionHolder, ImageView check) {
        this.kind = 8;
        this.target = fragment;
        this.position = positionHolder;
        this.extra = check;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                Avatar1Activity.Avatar1ItemHolder holder = (Avatar1Activity.Avatar1ItemHolder) target;
                AlertDialog dialog = (AlertDialog) extra;
                int position = this.position;
                // Without all-files access the dialog stays open and the user is sent to grant it;
                // nothing is loaded until a later tap finds access granted.
                if (!UiHelper.hasAllFilesAccess(holder.activity)) {
                    UiHelper.requestAllFilesAccess(holder.activity);// 前往设置页面
                } else {
                    dialog.dismiss();
                    try {
                        UiHelper.showLoadingDialog(holder.activity);
                        // Reads the "img" value of the map at position; an exception from this
                        // lookup or from building the Glide request is caught and ignored.
                        RequestBuilder<Bitmap> gifViewHolder = Glide.with(holder.activity).asBitmap().load(holder.imageList.get(position).get("img"));
                        // The Glide target receives the bitmap together with the holder and the
                        // clicked view.
                        gifViewHolder.into(new AvatarLoadListener(holder, v));
                    } catch (Exception ignored) {
                    }
                }
                break;
            }
            case 1: {
                EmoticonActivity.EmoticonItemHolder holder = (EmoticonActivity.EmoticonItemHolder) target;
                AlertDialog dialog = (AlertDialog) extra;
                int position = this.position;
                dialog.dismiss();
                UiHelper.showLoadingDialog(holder.activity);
                try {
                    // A failed delete is ignored, so the share thread below still starts.
                    BitmapLoader.deleteFile(holder.activity.filePath);
                } catch (Exception ignored) {
                }
                // The share work runs off the UI thread, given only the holder and the position.
                new Thread(new EmoticonShareRunnable(holder, position)).start();
                break;
            }
            case 2: {
                GifmakerPictureActivity.ImageAdapter adapter = (GifmakerPictureActivity.ImageAdapter) target;
                AlertDialog dialog = (AlertDialog) extra;
                int position = this.position;
                // Unlike kinds 0 and 5, the dialog is dismissed before the permission check, so it
                // is already gone when access is missing.
                dialog.dismiss();
                if (!UiHelper.hasAllFilesAccess(adapter.activity)) {
                    UiHelper.requestAllFilesAccess(adapter.activity);// 前往设置页面
                } else {
                    try {
                        UiHelper.showLoadingDialog(adapter.activity);
                        RequestBuilder<Bitmap> gifViewHolder = Glide.with(adapter.activity).asBitmap().load(adapter.imageList.get(position).get("img"));
                        gifViewHolder.into(new GifWallpaperCallback(adapter, v));
                    } catch (Exception ignored) {
                    }
                }
                break;
            }
            case 3: {
                QqVoiceActivity.QqVoiceItemHolder adapter = (QqVoiceActivity.QqVoiceItemHolder) target;
                AlertDialog dialog = (AlertDialog) extra;
                int position = this.position;
                dialog.dismiss();
                // Each item's "name" is a full path string, matching what the rebuild below stores
                // with file.toString().
                BitmapLoader.deleteFile(String.valueOf(adapter.items.get(position).get("name")));
                // Rescans the voice directory under the root path, so the list reflects what is
                // now on disk.
                adapter.activity.voiceFiles = QqVoiceActivity.getFiles(BitmapLoader.getRootPath().concat("/A乐可/QQ语音/"));
                // Fades the list change instead of letting rows jump.
                TransitionManager.beginDelayedTransition(adapter.activity.root, new Fade());
                try {
                    adapter.activity.voiceList.clear();
                    for (File file : adapter.activity.voiceFiles) {
                        // A new map per file keeps entries separate; reusing one map would make
                        // every row show the last file.
                        adapter.activity.voiceMap = new HashMap<>();
                        adapter.activity.voiceMap.put("name", file.toString());
                        adapter.activity.voiceList.add(adapter.activity.voiceMap);
                        adapter.activity.rv.setAdapter(adapter.activity.new QqVoiceItemHolder(adapter.activity.voiceList));
                        adapter.activity.rv.getAdapter().notifyDataSetChanged();
                    }
                    // Sets the adapter again after the loop, so an empty directory, where the loop
                    // body never runs, still gets an adapter over the cleared list.
                    adapter.activity.rv.setAdapter(adapter.activity.new QqVoiceItemHolder(adapter.activity.voiceList));
                } catch (Exception ignored) {
                }
                break;
            }
            case 4: {
                // Unlike kinds 0, 2 and 5, this branch loads without checking all-files access.
                SgameActivity.SgameDetailItemHolder holder = (SgameActivity.SgameDetailItemHolder) target;
                AlertDialog dialog = (AlertDialog) extra;
                int position = this.position;
                dialog.dismiss();
                try {
                    UiHelper.showLoadingDialog(holder.activity);
                    RequestBuilder<Bitmap> gifViewHolder = Glide.with(holder.activity).asBitmap().load(holder.imageList.get(position).get("img"));
                    gifViewHolder.into(new ImageLoadCallback(holder, v));
                } catch (Exception ignored) {

                }
                break;
            }
            case 5: {
                WebPictureActivity.ImageAdapter adapter = (WebPictureActivity.ImageAdapter) target;
                AlertDialog dialog = (AlertDialog) extra;
                int position = this.position;
                if (!UiHelper.hasAllFilesAccess(adapter.activity)) {
                    UiHelper.requestAllFilesAccess(adapter.activity);// 前往设置页面
                } else {
                    dialog.dismiss();
                    try {
                        UiHelper.showLoadingDialog(adapter.activity);
                        RequestBuilder<Bitmap> gifViewHolder = Glide.with(adapter.activity).asBitmap().load(adapter.imageList.get(position).get("img"));
                        gifViewHolder.into(new WebPictureCallback(adapter, v));
                    } catch (Exception ignored) {

                    }
                }
                break;
            }
            case 6: {
                TagChipAdapter adapter = (TagChipAdapter) target;
                List chips = (List) extra;
                int position = this.position;
                // The chip's title chooses the action; a null or empty title makes the click do
                // nothing.
                String action = ((BrushSizeHolder) chips.get(position)).title;
                if (action == null || action.isEmpty()) return;
                // Four fixed titles open MainActivity with a custom action string or
                // QRCodeActivity, and "+" opens the pin dialog with no existing chip.
                if (action.equals("脚本管理器")) {
                    Intent intent = new Intent(adapter.host.requireContext(), MainActivity.class);
                    intent.setAction("aa.youhou.MONKEY");
                    adapter.host.startActivity(intent);
                } else if (action.equals("书签")) {
                    Intent intent = new Intent(adapter.host.requireContext(), MainActivity.class);
                    intent.setAction("aa.youhou.BOOKMARK");
                    adapter.host.startActivity(intent);
                } else if (action.equals("扫描二维码")) {
                    Intent intent = new Intent(adapter.host.requireContext(), MainActivity.class);
                    intent.setAction("aa.youhou.SCAN");
                    adapter.host.startActivity(intent);
                } else if (action.equals("生成二维码")) {
                    Intent intent = new Intent(adapter.host.requireContext(), QRCodeActivity.class);
                    adapter.host.startActivity(intent);
                } else if (action.equals("+")) {
                    HomeFragment.showPinDialog(adapter.host, null);
                } else {
                    String uri = ((BrushSizeHolder) chips.get(position)).url;
                    // A chip without a url is a tool ticked in CollectActivity: it opens by its name
                    // through the tool menus, as a search result does.
                    if (uri == null || uri.isEmpty()) {
                        // The same context and title are passed to all seven tool-menu openers in
                        // this order.
                        android.content.Context c = adapter.host.requireContext();
                        app.toolmenu.ToolMenu.openUtilityTool(c, action);
                        app.toolmenu.ToolMenu.openSystemOption(c, action);
                        app.toolmenu.ToolMenu.openImageTool(c, action);
                        app.toolmenu.ToolMenu.openLookupTool(c, action);
                        app.toolmenu.ToolMenu.openDownloadTool(c, action);
                        app.toolmenu.ToolMenu.openTextTool(c, action);
                        app.toolmenu.ToolMenu.openCalculatorTool(c, action);
                        return;
                    }
                    // A chip with a url opens it in MainActivity as an ACTION_VIEW intent.
                    Intent intent = new Intent(adapter.host.requireContext(), MainActivity.class);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(uri));
                    adapter.host.startActivity(intent);
                }
                break;
            }
            case 7: {
                AppLayoutFragment.ContextMenuAdapter.ItemViewHolder holder = (AppLayoutFragment.ContextMenuAdapter.ItemViewHolder) target;
                AppLayoutFragment.ContextMenuAdapter adapter = (AppLayoutFragment.ContextMenuAdapter) extra;
                int position = this.position;
                // Flips the checkbox first and then copies its new state into the item, so the
                // model matches what the user sees.
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
                adapter.items.get(position).enable = holder.checkBox.isChecked();
                List<MenuCustomItem> readyItems = adapter.items;
                if (readyItems == null) {
                    SettingsPrefs prefs = SettingsPrefs.INSTANCE;
                    SettingsPrefs.getPrefs().edit().remove("sp_app_layout_context_menu_1").apply();
                } else {
                    // Writes one JSON object per line, each holding the item's id and enabled
                    // flag; two items give two lines, each ending in a newline.
                    StringBuilder sb = new StringBuilder();
                    // A single JSONObject is reused: each put overwrites id and enabled, so each
                    // line shows only the current item.
                    JSONObject obj = new JSONObject();
                    Iterator it = readyItems.iterator();
                    try {
                        while (it.hasNext()) {
                            MenuCustomItem item = (MenuCustomItem) it.next();
                            obj.put("id", item.oid);
                            obj.put("enabled", item.enable);
                            sb.append(obj.toString());
                            sb.append('\n');
                        }
                    } catch (JSONException e) {
                        // Rethrows the JSONException unchecked, so onClick needs no throws clause.
                        throw sneakyThrow(e);
                    }
                    SettingsPrefs prefs2 = SettingsPrefs.INSTANCE;
                    SettingsPrefs.getPrefs().edit().putString("sp_app_layout_context_menu_1", sb.toString()).apply();
                }
                // Points the shared in-memory setting at the same list, so readers see the change
                // without rereading preferences.
                AppLayoutSettings.contextMenuItems = readyItems;
                break;
            }
            case 8: {
                PhotoGridFragment fragment = (PhotoGridFragment) target;
                int i = this.position;
                ImageView check = (ImageView) extra;
                // In selection mode a tap toggles the position in or out of the selected set.
                if (fragment.selectionMode) {
                    if (fragment.selectedPositions.contains(i)) {
                        // Boxing to Integer makes this remove by value; remove(int) would instead
                        // remove the element stored at index i.
                        fragment.selectedPositions.remove(Integer.valueOf(i));
                    } else {
                        fragment.selectedPositions.add(Integer.valueOf(i));
                    }
                    ToolbarActionMode toolbar = fragment.toolbar;
                    // Refreshes the action-mode toolbar after the selection changes.
                    toolbar.prepareMenu();
                    RecyclerView.Adapter adapter2 = fragment.adapter;
                    // Passes the check view as the payload, so the adapter can rebind only part of
                    // the item.
                    adapter2.notifyItemChanged(i, check);
                } else {
                    // Outside selection mode a tap opens a pager over all photos, starting at the
                    // tapped index.
                    ScreenUtils.showFragment(fragment, new PhotoGridFragment.PhotoPagerFragment(i, fragment.photos), null);
                }
                break;
            }
        }
    }

    // Rethrows a checked exception unchanged, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception object is thrown as it
        // is; the RuntimeException return type exists only so callers can write throw
        // sneakyThrow(e), and no value is ever returned.
        throw (T) thrown;
    }
}
