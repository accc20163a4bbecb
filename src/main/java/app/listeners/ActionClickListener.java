/*
 * Handles clicks for one DeWatermark1Activity screen, with the behaviour fixed by the kind given
 * at construction. Kind 0 goes back, kind 1 parses the entered link, kind 2 copies the activity's
 * videoUrl to the clipboard, and any other kind saves that video. The parse path first picks a
 * platform from Platforms.ENTRIES. It then runs a PageLoadTask on the io scheduler and delivers
 * its results to a ResultConsumer on the main thread. That subscription is tracked in the
 * activity's disposables, so a new parse cancels the one before it.
 */
package app.listeners;

import aa.cc.lee.DeWatermark1Activity;
import aa.leke.zz.R;

import com.tapadoo.alerter.Alerter;
import app.dialog.UiHelper;
import app.dialog.UrlUtils;
import io.reactivex.BackpressureStrategy;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.operators.flowable.FlowableCreate;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper.RequestMax;
import io.reactivex.internal.operators.flowable.FlowableObserveOn;
import io.reactivex.internal.operators.flowable.FlowableSubscribeOn;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import app.platform.Platform;
import app.platform.PlatformEntry;
import app.platform.Platforms;
import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.internal.subscribers.LambdaSubscriber;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the onClick branch; only 0, 1 and 2 have their own case, so any other value,
     * negatives included, falls through to the save branch.
     */
    public final int kind;
    public final DeWatermark1Activity activity;


    /**
     * The until argument is stored as kind; every branch reads fields of the held activity when
     * the click happens, not at construction.
     */
    public ActionClickListener(DeWatermark1Activity activity, int until) {
        kind = until;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                DeWatermark1Activity activity = this.activity;
                activity.onBackPressed();
            }
            break;

            case 1: {
                DeWatermark1Activity activity = this.activity;
                // TextUtils.isEmpty treats a null and an empty Editable alike, so either shows the
                // input error instead of starting a load.
                if (!TextUtils.isEmpty(activity.textInputEditText.getText())) {
                    UiHelper.showLoadingDialog(activity);
                    String url = UrlUtils.extractUrl(String.valueOf(activity.textInputEditText.getText()));
                    // Throws NullPointerException if the activity has no linkParser, before
                    // platform or disposables are touched.
                    Objects.requireNonNull(activity.linkParser);
                    // pick the first platform whose domain occurs in the link
                    Platform opt = null;
                    String str;
                    for (PlatformEntry entry : Platforms.ENTRIES) {
                        // A null domain becomes "", and url.contains("") is true, so such an entry
                        // matches every link. Entries are tried in array order and the first hit
                        // wins; with no hit, platform is set to null.
                        str = entry.domain != null ? entry.domain : "";
                        if (url.contains(str)) {
                            opt = entry.platform;
                            break;
                        }
                    }
                    activity.platform = opt;
                    // Disposes the subscription from any earlier click, so an older load cannot
                    // deliver its result after this one starts.
                    activity.disposables.clear();
                    CompositeDisposable compDis = activity.disposables;
                    PageLoadTask task = new PageLoadTask(url);
                    FlowableCreate create = new FlowableCreate<>(task, BackpressureStrategy.BUFFER);
                    Scheduler mainThread = AndroidSchedulers.mainThread();
                    int bufferSize = Flowable.bufferSize();
                    ObjectHelper.verifyPositive(bufferSize, "bufferSize");
                    // Same as create.observeOn(mainThread, false, bufferSize): items reach the
                    // consumer on the main thread, and false lets an error be delivered at once,
                    // ahead of items still queued.
                    FlowableObserveOn observeOn = new FlowableObserveOn<>(create, mainThread, false, bufferSize);
                    Scheduler io = Schedulers.io();
                    Objects.requireNonNull(io, "scheduler is null");
                    // Flowable.subscribeOn passes the same flag, which is true unless the source
                    // is a FlowableCreate; here the source is a FlowableObserveOn, so the flag is
                    // always true.
                    boolean requestOn = !((Object) observeOn instanceof FlowableCreate);
                    // Subscribing, and so the PageLoadTask's work, happens on the io scheduler,
                    // while the observeOn stage moves results back to the main thread.
                    Flowable flowable = new FlowableSubscribeOn<>(observeOn, io, requestOn);
                    ResultConsumer consumer = new ResultConsumer(activity, 1);
                    Consumer onError = Functions.ON_ERROR_MISSING;
                    Action onComplete = Functions.EMPTY_ACTION;
                    // No error handler is supplied, so Functions.ON_ERROR_MISSING hands any error
                    // to RxJavaPlugins.onError. RequestMax requests Long.MAX_VALUE items on
                    // subscribe.
                    LambdaSubscriber subscriber = new LambdaSubscriber<>(consumer, onError, onComplete, RequestMax.INSTANCE);
                    flowable.subscribe(subscriber);
                    // Registering the subscriber lets a later clear() on the activity's
                    // disposables cancel this load.
                    compDis.add(subscriber);
                }
                else {
                    activity.textInputLayout.setError(activity.getString(R.string.请输入抖音快手作品链接));
                    activity.textInputLayout.setErrorEnabled(true);
                }
            }
            break;

            case 2: {
                DeWatermark1Activity activity = this.activity;
                try {
                    Context context = v.getContext();
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("clipboard", activity.videoUrl);
                    cmb.setPrimaryClip(clip);
                    // The view's context is cast to Activity for the Alerter; any exception in
                    // this branch, including a failed cast, is swallowed and nothing is shown.
                    Alerter dialog = Alerter.create((Activity) context);
                    dialog.setTitle(R.string.复制成功);
                    dialog.setText(R.string.已成功将内容复制到剪切板);
                    dialog.setBackgroundColorInt(activity.getResources().getColor(R.color.success));
                    dialog.show();
                }
                catch (Exception e) {
                }
            }
            break;

            default: {
                DeWatermark1Activity activity = this.activity;
                // Without all-files access this click only requests it, so the user must click
                // again after granting it to save.
                if (!UiHelper.hasAllFilesAccess(activity)) {
                    UiHelper.requestAllFilesAccess(activity);
                }
                else {
                    try {
                        // The file name uses the time of the click, e.g. 14:05:09 gives
                        // Video-14-05-09.mp4. Any exception while building or showing the dialog
                        // is ignored.
                        UiHelper.showDownloadDialog(activity, activity.getString(R.string.保存视频), activity.getString(R.string.视频保存路径), activity.videoUrl, "/A乐可/短视频去水印/视频/", "Video-" + new SimpleDateFormat("HH-mm-ss").format(new Date()) + ".mp4");
                    }
                    catch (Exception e) {
                    }
                }
            }
        }
    }
}
