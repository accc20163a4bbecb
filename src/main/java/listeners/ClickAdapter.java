/*
 * Routes a click on a list row to one of several targets: each constructor stores a target object,
 * the row position and a kind code, and onClick switches on that kind to cast the target back and
 * act on it. Depending on kind, it starts a player screen from a live list entry, passes the
 * position or an item uid to a Kotlin Function2 callback held by an adapter, or stores the
 * position in a shared Ref. The fields are final and each constructor sets kind and target
 * together, so each cast matches the stored object.
 */
package listeners;

import aa.cc.lee.PlayerActivity;
import aa.cc.lee.yellow.ZhiboActivity;

import android.content.Intent;
import android.view.View;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Ref;

import app.adapter.FileListAdapter;
import app.adapter.SearchPanelAdapter;
import app.adapter.SingleChoiceAdapter;
import app.adapter.WebResourceAdapter;

import app.files.SearchType;

import kotlin.collections.CollectionsKt;

public final class ClickAdapter implements View.OnClickListener {

    /**
     * Held as Object so one class serves every kind; onClick casts it to the type that kind
     * implies.
     */
    public final Object target;

    /**
     * Row index captured when the listener is created; it is not read again from the view at click
     * time.
     */
    public final int position;
    public final int kind;

    @Override
    public final void onClick(View view) {
        // kind values are 0 live adapter, 1 file list, 2 search panel, 3 single choice, 4 web
        // resources, 5 Ref.IntRef, and 6 Ref.ObjectRef, which is handled by default.
        switch (this.kind) {
            case 0: {
                ZhiboActivity.LiveAdapter liveAdapter = (ZhiboActivity.LiveAdapter) this.target;
                Intent intent = new Intent();
                // The url extra comes from the item's address entry, while img and title are read
                // under their own keys.
                intent.putExtra("url", String.valueOf(liveAdapter.items.get(position).get("address")));
                intent.putExtra("img", String.valueOf(liveAdapter.items.get(position).get("img")));
                intent.putExtra("title", String.valueOf(liveAdapter.items.get(position).get("title")));
                // Setting islive to true marks this launch as live, unlike the video menu, which
                // sends false.
                intent.putExtra("islive", true);
                // The adapter's owner is the Context both for naming the target class and for
                // starting the activity.
                intent.setClass(liveAdapter.owner, PlayerActivity.class);
                liveAdapter.owner.startActivity(intent);
                return;
            }
            case 1: {
                FileListAdapter fileListAdapter = (FileListAdapter) this.target;
                Function2 callback = fileListAdapter.itemClickListener;
                // A null callback makes the click a no-op, and nothing else happens.
                if (callback != null) {
                    callback.invoke(view, position);
                }
                return;
            }
            case 2: {
                SearchPanelAdapter searchPanelAdapter = (SearchPanelAdapter) this.target;
                Function2 callback = searchPanelAdapter.onItemClick;
                if (callback != null) {
                    // getOrNull yields null for a position outside the list, so a stale position
                    // does not throw.
                    SearchType item = CollectionsKt.getOrNull(searchPanelAdapter.items, position);
                    // Example: position 4 in a three-item list, or an item whose uid is null,
                    // sends -1 to the callback.
                    int uid = -1;
                    if (item != null) {
                        Integer itemUid = item.uid;
                        if (itemUid != null) {
                            uid = itemUid;
                        }
                    }
                    callback.invoke(view, uid);
                }
                return;
            }
            case 3: {
                SingleChoiceAdapter singleChoiceAdapter = (SingleChoiceAdapter) this.target;
                int itemType = SingleChoiceAdapter.SingleChoiceViewHolder.ITEM_TYPE;
                Function2 callback = singleChoiceAdapter.onItemClick;
                if (callback != null) {
                    callback.invoke(view, position);
                }
                return;
            }
            case 4: {
                WebResourceAdapter resourceAdapter = (WebResourceAdapter) this.target;
                Function2 callback = resourceAdapter.onItemClick;
                if (callback != null) {
                    callback.invoke(view, position);
                }
                return;
            }
            case 5:
                ((Ref.IntRef) this.target).element = position;
                return;
            default: {
                // The callback is read at click time, so replacing Ref.ObjectRef.element later changes
                // which callback runs.
                Function2 callback = (Function2) ((Ref.ObjectRef) this.target).element;
                if (callback != null) {
                    callback.invoke(view, position);
                }
            }
        }
    }

    public ClickAdapter(ZhiboActivity.LiveAdapter livePlayStation, int position) {
        this.kind = 0;
        this.target = livePlayStation;
        this.position = position;
    }

    public ClickAdapter(Ref.IntRef colorHolder, int position) {
        this.kind = 5;
        this.target = colorHolder;
        this.position = position;
    }

    public ClickAdapter(Ref.ObjectRef mutableRef, int position) {
        this.kind = 6;
        this.target = mutableRef;
        this.position = position;
    }

    public ClickAdapter(FileListAdapter fileListAdapter, int position) {
        this.kind = 1;
        this.target = fileListAdapter;
        this.position = position;
    }

    public ClickAdapter(SearchPanelAdapter searchPanelAdapter, int position) {
        this.kind = 2;
        this.target = searchPanelAdapter;
        this.position = position;
    }

    public ClickAdapter(SingleChoiceAdapter singleChoiceAdapter, int position) {
        this.kind = 3;
        this.target = singleChoiceAdapter;
        this.position = position;
    }

    public ClickAdapter(WebResourceAdapter resourceAdapter, int position) {
        this.kind = 4;
        this.target = resourceAdapter;
        this.position = position;
    }
}
