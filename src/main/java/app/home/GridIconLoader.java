/*
 * Fills a GridRecyclerView's icon image for one FileItem when a view is clicked. The constructor's
 * argument order selects the behaviour. Passing the item first gives kind 0, which draws a folder
 * preview, or a letter avatar followed by a favicon request. Passing the view first gives kind 1,
 * which draws only the letter avatar. Both read the view's iconImageView at click time and leave
 * it alone when it is null.
 */
package app.home;

import aa.youhou.BrowserApp;
import aa.youhou.model.home.view.GridRecyclerView;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import app.dao.SpeedDialDaoImpl;
import app.model.FileItem;
import kotlin.jvm.internal.Intrinsics;
import app.util2.AppUtils;
import app.util2.FolderIcons;

public final class GridIconLoader implements View.OnClickListener {
    public final FileItem gridItem;
    /**
     * Only the constructors set this, so it is always 0 or 1.
     */
    public final int kind;
    public final GridRecyclerView recyclerView;

    public GridIconLoader(FileItem fileItem, GridRecyclerView gridRecyclerView) {
        this.kind = 0;
        this.gridItem = fileItem;
        this.recyclerView = gridRecyclerView;
    }

    public GridIconLoader(GridRecyclerView gridRecyclerView, FileItem fileItem) {
        this.kind = 1;
        this.recyclerView = gridRecyclerView;
        this.gridItem = fileItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FileItem gridItem = this.gridItem;
                GridRecyclerView recyclerView = this.recyclerView;
                String rootPath = GridRecyclerView.rootPath;
                Intrinsics.checkNotNullParameter(gridItem, "$gridItem");
                Intrinsics.checkNotNullParameter(recyclerView, "this$0");
                // When type is true, a folder image is built from the items stored under the path
                // "/" plus the title, passing 48f; for a title of Work the lookup uses "/Work".
                if (gridItem.type) {
                    ImageView imageView = recyclerView.iconImageView;
                    if (imageView != null) {
                        Context context = recyclerView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "context");
                        imageView.setImageBitmap(FolderIcons.create(context, ((SpeedDialDaoImpl) recyclerView.itemDao).getByParent("/" + gridItem.title), 48.0f));
                    }
                } else {
                    ImageView imageView2 = recyclerView.iconImageView;
                    if (imageView2 != null) {
                        String name = gridItem.title;
                        Intrinsics.checkNotNull(name);
                        // The title must be non-null and at least one character long: checkNotNull
                        // throws on null, and substring(0, 1) throws on an empty string.
                        String substring = name.substring(0, 1);
                        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
                        imageView2.setImageBitmap(AppUtils.createAvatarBitmap(substring));
                    }
                    String schemeUrl = gridItem.url;
                    if (schemeUrl == null) {
                        schemeUrl = "";
                    }
                    // A null url is treated as empty text, and parsing it gives no scheme, so
                    // scheme becomes "https". It also gives no host, so hostName is empty and no
                    // favicon is requested.
                    String scheme = Uri.parse(schemeUrl).getScheme();
                    if (scheme == null) {
                        scheme = "https";
                    }
                    String hostUrl = gridItem.url;
                    if (hostUrl == null) {
                        hostUrl = "";
                    }
                    String host = Uri.parse(hostUrl).getHost();
                    String hostName = host == null ? "" : host;
                    // Load the site's favicon only when both scheme and host are known.
                    if (scheme.length() != 0 && hostName.length() != 0) {
                        // The request address joins the scheme, "://", the host and
                        // "/favicon.ico", and Glide delivers the bitmap to a TabClickListener
                        // built on the same view.
                        com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with(BrowserApp.Companion.getInstance()).asBitmap()
                                .load(scheme + "://" + hostName + "/favicon.ico");
                        request.into(new TabClickListener(recyclerView));
                        return;
                    }
                    return;
                }
                return;
            default:
                GridRecyclerView recyclerView2 = this.recyclerView;
                FileItem gridItem2 = this.gridItem;
                String rootPath2 = GridRecyclerView.rootPath;
                Intrinsics.checkNotNullParameter(recyclerView2, "this$0");
                Intrinsics.checkNotNullParameter(gridItem2, "$gridItem");

                // Kind 1 skips the folder check and the favicon request, so it always shows the
                // letter avatar and has the same non-empty title requirement.
                ImageView imageView3 = recyclerView2.iconImageView;
                if (imageView3 != null) {
                    String itemName = gridItem2.title;
                    Intrinsics.checkNotNull(itemName);
                    String substring2 = itemName.substring(0, 1);
                    Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String…ing(startIndex, endIndex)");
                    imageView3.setImageBitmap(AppUtils.createAvatarBitmap(substring2));
                    return;
                }
                return;
        }
    }
}
