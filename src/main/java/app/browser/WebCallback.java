/*
 * A ValueCallback whose type, fixed by the constructor used, decides how the received value is
 * handled. Type 1 takes a set of geolocation origins and shows or hides an icon, type 2 takes a
 * byte count and shows it in a TextView, and type 0 takes a number and may add an origin to the
 * fragment's origins. Type 3 reaches the default branch, which takes a string result and updates a
 * FullscreenHolder. owner and target are stored as Object and cast back in onReceiveValue, so each
 * branch's casts hold only for the constructor that set that type.
 */
package app.browser;

import aa.youhou.widget.FullscreenHolder;

import android.text.format.Formatter;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.listeners.DispatchRunnable;
import app.settings.ViewCallbackHandler;
import app.browser2.BrowserWebView;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class WebCallback implements ValueCallback {
    public final int type;
    public final Object owner;
    public final Object target;

    @Override
    public final void onReceiveValue(Object obj) {

        switch(this.type){
            case 1: {
                String  origin =(String) this.owner;
                ImageView imgview = (ImageView) this.target;
                // The cast is unchecked, so the caller must deliver a Set of Strings for type 1.
                Set<String> origins = (Set<String>)obj;
                Intrinsics.checkNotNullParameter(origin, "$origin");
                Intrinsics.checkNotNullParameter(imgview, "$location");
                // If the origin is listed, the icon is shown and GeolocationPermissions is asked
                // whether it is allowed; ViewCallbackHandler receives that answer later.
                if (origins.contains(origin)) {
                    imgview.setVisibility(View.VISIBLE);

                    GeolocationPermissions instance = GeolocationPermissions
                            .getInstance();
                    instance.getAllowed(origin, new ViewCallbackHandler(imgview));
                    return;
                }
                imgview.setVisibility(View.GONE);
                break;
            }
            case 2: {
                TextView textview = (TextView) this.target;
                WebSitesFragment sitesFragment = (WebSitesFragment) this.owner;
                Long ret = (Long)obj;
                Intrinsics.checkNotNullParameter(textview, "$size");
                Intrinsics.checkNotNullParameter(sitesFragment, "this$0");
                // A null size leaves the text unchanged. Otherwise formatFileSize turns the byte
                // count into short text with a unit.
                if (ret != null) {
                    textview.setText(Formatter
                            .formatFileSize(sitesFragment.requireContext(),
                                    ret.longValue()));
                }
                break;
            }
                case 0: {
                    WebSitesFragment sitesFragment = (WebSitesFragment) this.owner;
                    Object webUrl = this.target;
                    Long result = (Long)obj;
                    // A null value throws here. Only a strictly positive value adds the target's
                    // string form to origins, so 0 adds nothing.
                    Intrinsics.checkNotNullExpressionValue(result,"value");
                    if(result>0){
                        sitesFragment.origins.add(String.valueOf(webUrl));
                    }
                    break;
                }
                default: {
                FullscreenHolder fullscreenHolder = (FullscreenHolder) this.owner;
                WebView webView =(BrowserWebView)this.target;
                String it = (String)  obj;
                Intrinsics.checkNotNullParameter(fullscreenHolder, "this$0");
                // Intrinsics.areEqual accepts null. Exactly "1" sets hasVideo; anything else,
                // including null, posts a DispatchRunnable for the holder to run on the WebView
                // 500 ms later.
                if(Intrinsics.areEqual(it,"1"))
                    fullscreenHolder.hasVideo = true;
                else webView.postDelayed(new DispatchRunnable(fullscreenHolder), 500L);
                break;
                }


        }


    }

    /**
     * Type 3 has no case of its own and is handled by the default branch.
     */
    public WebCallback(FullscreenHolder fullscreenHolder, BrowserWebView webView) {
        this.type = 3;
        this.owner = fullscreenHolder;
        this.target = webView;

    }

    public WebCallback(TextView textView, WebSitesFragment webSitesFragment) {
        this.type = 2;
        this.target = textView;
        this.owner = webSitesFragment;
    }


    public WebCallback(String origin, ImageView location) {
        this.type = 1;
        this.owner = origin;
        this.target = location;
    }

    public WebCallback(WebSitesFragment webSitesFragment, Object webUrl) {
        this.type = 0;
        this.owner = webSitesFragment;
        this.target = webUrl;
    }


}
