/*
 * Runs deferred work for many screens and widgets through one Runnable. Most image screens save
 * the bitmap they show as a PNG named by the time of day, under a folder per feature. They then
 * ask the media scanner to index that file, and a ScanCompletedListener takes over when the scan
 * ends. If saving fails, the loading dialog is dismissed at once instead. The other cases refresh
 * a clock, scroll a list to its end, refresh an adapter, hide player controls, or start, quit or
 * open a platform object.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;
import aa.cc.lee.AvatarMakeActivity;
import aa.cc.lee.BiliBiliActivity;
import aa.cc.lee.ClockActivity;
import aa.cc.lee.ColorPictureActivity;
import aa.cc.lee.DrawActivity;
import aa.cc.lee.EmoticonActivity;
import aa.cc.lee.FileActivity2;
import aa.cc.lee.PictureBlurActivity;
import aa.cc.lee.PictureClarityActivity;
import aa.cc.lee.PictureColoringActivity;
import aa.cc.lee.PictureGreyActivity;
import aa.cc.lee.PictureLowPolyActivity;
import aa.cc.lee.PictureSketchActivity;
import aa.cc.lee.PictureWaterActivity;
import aa.cc.lee.SearchImageActivity;
import aa.youhou.widget.FixVideoView;
import aa.youhou.widget.FullscreenHolder;
import app.browser.FileManagerFragment;
import app.browser.HistoryFragment;
import app.dialog.UiHelper;
import app.ui.binding.ScriptItemBinding;
import app.ui.binding.VideoPlayerBinding;
import ie.ActionHolder;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaCodec;
import android.media.MediaScannerConnection;
import android.os.HandlerThread;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;


import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

/**
 * One Runnable serves many unrelated targets. Each constructor fixes kind, and run() casts target
 * back to the type of that constructor. A new target needs a new constructor with an unused kind
 * and a matching case.
 */
public final class DispatchRunnable implements Runnable {
   /**
    * Picks the branch in run(). The constructors use 0 to 20, 24 and 27, so 21 to 23, 25 and 26
    * are free.
    */
   public final int kind;
   /**
    * Stored as Object and cast back in run(). The cast succeeds only because each constructor
    * pairs its parameter type with its own kind.
    */
   public final Object target;

   public DispatchRunnable(AvatarMakeActivity target) {
      this.kind = 0;
      this.target = target;
   }

   public DispatchRunnable(BiliBiliActivity target) {
      this.kind = 1;
      this.target = target;
   }

   public DispatchRunnable(ClockActivity.ClockTickTask target) {
      this.kind = 2;
      this.target = target;
   }

   public DispatchRunnable(ColorPictureActivity target) {
      this.kind = 3;
      this.target = target;
   }

   public DispatchRunnable(DrawActivity target) {
      this.kind = 4;
      this.target = target;
   }

   public DispatchRunnable(EmoticonActivity.EmoticonItemHolder target) {
      this.kind = 5;
      this.target = target;
   }

   public DispatchRunnable(FileActivity2 target) {
      this.kind = 6;
      this.target = target;
   }

   public DispatchRunnable(PictureBlurActivity target) {
      this.kind = 7;
      this.target = target;
   }

   public DispatchRunnable(PictureClarityActivity target) {
      this.kind = 8;
      this.target = target;
   }

   public DispatchRunnable(PictureColoringActivity target) {
      this.kind = 9;
      this.target = target;
   }

   public DispatchRunnable(PictureGreyActivity target) {
      this.kind = 10;
      this.target = target;
   }

   public DispatchRunnable(PictureLowPolyActivity target) {
      this.kind = 11;
      this.target = target;
   }

   public DispatchRunnable(PictureSketchActivity target) {
      this.kind = 12;
      this.target = target;
   }

   public DispatchRunnable(PictureWaterActivity target) {
      this.kind = 13;
      this.target = target;
   }

   public DispatchRunnable(SearchImageActivity target) {
      this.kind = 14;
      this.target = target;
   }

   public DispatchRunnable(ActionHolder target) {
      this.kind = 15;
      this.target = target;
   }

   public DispatchRunnable(FileManagerFragment target) {
      this.kind = 16;
      this.target = target;
   }

   public DispatchRunnable(HistoryFragment target) {
      this.kind = 17;
      this.target = target;
   }

   public DispatchRunnable(FixVideoView target) {
      this.kind = 18;
      this.target = target;
   }

   public DispatchRunnable(FullscreenHolder target) {
      this.kind = 19;
      this.target = target;
   }

   public DispatchRunnable(Toolbar target) {
      this.kind = 20;
      this.target = target;
   }

   /**
    * Lets a codec's start() run later, on whichever thread executes this runnable.
    */
   public DispatchRunnable(MediaCodec target) {
      this.kind = 24;
      this.target = target;
   }

   /**
    * Lets a thread's quit() be posted like any other task.
    */
   public DispatchRunnable(HandlerThread target) {
      this.kind = 27;
      this.target = target;
   }

   @Override
   public final void run() {
      // There is no default branch, so a kind with no case returns without doing anything.
      switch (this.kind) {
         case 0: {
            AvatarMakeActivity activity = (AvatarMakeActivity)this.target;
            // static read kept for the class initialisation; the value is unused
            int classInit = AvatarMakeActivity.CLASS_INIT;
            // This check sits outside the try, so a null target throws past the catch below.
            Objects.requireNonNull(activity);

            try {
               // Enabling and building the cache makes getDrawingCache below return a bitmap of
               // the layout as it is currently drawn.
               activity.relativeLayout.setDrawingCacheEnabled(true);
               activity.relativeLayout.buildDrawingCache(true);
               // File names have one-second resolution. A save at 14:05:09 gives
               // Image-14-05-09.png, so two saves in the same second produce the same name.
               String fileName = "Image-" + (new SimpleDateFormat("HH-mm-ss")).format(new Date()) + ".png";
               String path = UiHelper.saveBitmap(activity.relativeLayout.getDrawingCache(), "/A乐可/头像制作/", fileName);
               // Only a non-null path starts a scan. On null no listener is created, so the
               // loading dialog is dismissed here directly.
               if (path != null) {
                  MediaScannerConnection.scanFile(activity, new String[]{path}, null, new ScanCompletedListener(activity, path));
               } else {
                  UiHelper.loadingDialog.dismiss();
               }
            } catch (Exception e) {
               // Any exception during capture or saving ends the same way as a failed save: the
               // dialog closes and the exception is not rethrown.
               UiHelper.loadingDialog.dismiss();
            }
            return;
         }
         case 1: {
            BiliBiliActivity activity = (BiliBiliActivity)this.target;
            String fileName = "Image-" + (new SimpleDateFormat("HH-mm-ss")).format(new Date()) + ".png";
            // The cast requires the ImageView to hold a BitmapDrawable. This case has no try, so a
            // ClassCastException or a null drawable propagates out of run() and the loading dialog
            // stays up.
            String path = UiHelper.saveBitmap(((BitmapDrawable)activity.imageView.getDrawable()).getBitmap(), "/A乐可/BiliBili封面/", fileName);
            if (path != null) {
               MediaScannerConnection.scanFile(activity, new String[]{path}, null, new ScanCompletedListener(activity, path));
            } else {
               UiHelper.loadingDialog.dismiss();
            }
            return;
         }
         case 2: {
            ClockActivity.ClockTickTask task = (ClockActivity.ClockTickTask)this.target;
            // Each line builds its own Date, so the time and the date text are read from the clock
            // separately.
            task.outer.tickerView.setText((new SimpleDateFormat("HH:mm:ss")).format(new Date()));
            task.outer.textView.setText((new SimpleDateFormat("yyyy年MM月dd日")).format(new Date()));
            return;
         }
         case 3: {
            ColorPictureActivity activity = (ColorPictureActivity)this.target;
            String fileName = "Image-" + (new SimpleDateFormat("HH-mm-ss")).format(new Date()) + ".png";
            String path = UiHelper.saveBitmap(((BitmapDrawable)activity.img.getDrawable()).getBitmap(), "/A乐可/纯色图制作/", fileName);
            if (path != null) {
               MediaScannerConnection.scanFile(activity, new String[]{path}, null, new ScanCompletedListener(activity, path));
            } else {
               UiHelper.loadingDialog.dismiss();
            }
            return;
         }
         case 4: {
            DrawActivity activity = (DrawActivity)this.target;
            View paletteView = activity.paletteView;
            // Unlike case 0, the drawing cache is not enabled or built here, and there is no try,
            // so any failure in this case propagates out of run().
            Bitmap bitmap = Bitmap.createBitmap(paletteView.getDrawingCache());
            // The cache is discarded once the bitmap has been created from it.
            paletteView.destroyDrawingCache();
            String fileName = "Image-" + (new SimpleDateFormat("HH-mm-ss")).format(new Date()) + ".png";
            String path = UiHelper.saveBitmap(bitmap, "/A乐可/简易画板/", fileName);
            if (path != null) {
               MediaScannerConnection.scanFile(activity, new String[]{path}, null, new ScanCompletedListener(activity, path));
            } else {
               UiHelper.loadingDialog.dismiss();
            }
            return;
         }
         case 5: {
            EmoticonActivity.EmoticonItemHolder holder = (EmoticonActivity.EmoticonItemHolder)this.target;
            EmoticonActivity activity = holder.outer;
            // The file scanned is the one at the activity's savePath, not a path produced here.
            // ActivityScanListener receives the row holder, not the activity.
            MediaScannerConnection.scanFile(activity, new String[]{activity.savePath}, null, new ActivityScanListener(holder));
            return;
         }
         case 6: {
            RecyclerView pathList = ((FileActivity2)this.target).pathList;
            // The position passed is the item count, one past the last valid index. getAdapter()
            // is not null-checked here, unlike case 16.
            pathList.smoothScrollToPosition(pathList.getAdapter().getItemCount());
            return;
         }
         case 7: {
            PictureBlurActivity activity = (PictureBlurActivity)this.target;
            Bitmap bitmap = ((BitmapDrawable)activity.img.getDrawable()).getBitmap();
            String fileName = "Image-" + (new SimpleDateFormat("HH-mm-ss")).format(new Date()) + ".png";
            String path = UiHelper.saveBitmap(bitmap, "/A乐可/毛玻璃图片/", fileName);
            if (path != null) {
               MediaScannerConnection.scanFile(activity, new String[]{path}, null, new ScanCompletedListener(activity, path));
            } else {
               UiHelper.loadingDialog.dismiss();
            }
            return;
         }
         case 8: {
            PictureClarityActivity activity = (PictureClarityActivity)this.target;
            int classInit = PictureClarityActivity.CLASS_INIT;
            Objects.requireNonNull(activity);

            try {
               // Here the cast sits inside the try, so a drawable of another type only dismisses
               // the loading dialog. In the unguarded cases it escapes instead.
               Bitmap bitmap = ((BitmapDrawable)activity.imageview1.getDrawable()).getBitmap();
               String fileName = "Image-" + (new SimpleDateFormat("HH-mm-ss")).format(new Date()) + ".png";
               String path = UiHelper.saveBitmap(bitmap, "/A乐可/图片清晰度提升/", fileName);
               if (path != null) {
                  MediaScannerConnection.scanFile(activity, new String[]{path}, null, new ScanCompletedListener(activity, path));
               } else {
                  UiHelper.loadingDialog.dismiss();
               }
            } catch (Exception e) {
               UiHelper.loadingDialog.dismiss();
            }
            return;
         }
         case 9: {
            PictureColoringActivity activity = (PictureColoringActivity)this.target;
            int classInit = PictureColoringActivity.CLASS_INIT;
            Objects.requireNonNull(activity);

            try {
               Bitmap bitmap = ((BitmapDrawable)activity.imageview1.getDrawable()).getBitmap();
               String fileName = "Image-" + (new SimpleDateFormat("HH-mm-ss")).format(new Date()) + ".png";
               String path = UiHelper.saveBitmap(bitmap, "/A乐可/黑白图上色/", fileName);
               if (path != null) {
                  MediaScannerConnection.scanFile(activity, new String[]{path}, null, new ScanCompletedListener(activity, path));
               } else {
                  UiHelper.loadingDialog.dismiss();
               }
            } catch (Exception e) {
               UiHelper.loadingDialog.dismiss();
            }
            return;
         }
         case 10: {
            PictureGreyActivity activity = (PictureGreyActivity)this.target;
            String fileName = "Image-" + (new SimpleDateFormat("HH-mm-ss")).format(new Date()) + ".png";
            // Saves the greyBitmap field directly instead of reading the ImageView, so no drawable
            // cast is involved.
            String path = UiHelper.saveBitmap(activity.greyBitmap, "/A乐可/图片转黑白/", fileName);
            if (path != null) {
               MediaScannerConnection.scanFile(activity, new String[]{path}, null, new ScanCompletedListener(activity, path));
            } else {
               UiHelper.loadingDialog.dismiss();
            }
            return;
         }
         case 11: {
            PictureLowPolyActivity activity = (PictureLowPolyActivity)this.target;
            String fileName = "Image-" + (new SimpleDateFormat("HH-mm-ss")).format(new Date()) + ".png";
            String path = UiHelper.saveBitmap(((BitmapDrawable)activity.img.getDrawable()).getBitmap(), "/A乐可/LowPoly图片/", fileName);
            if (path != null) {
               MediaScannerConnection.scanFile(activity, new String[]{path}, null, new ScanCompletedListener(activity, path));
            } else {
               UiHelper.loadingDialog.dismiss();
            }
            return;
         }
         case 12: {
            PictureSketchActivity activity = (PictureSketchActivity)this.target;
            String fileName = "Image-" + (new SimpleDateFormat("HH-mm-ss")).format(new Date()) + ".png";
            String path = UiHelper.saveBitmap(((BitmapDrawable)activity.img.getDrawable()).getBitmap(), "/A乐可/图片转素描图/", fileName);
            if (path != null) {
               MediaScannerConnection.scanFile(activity, new String[]{path}, null, new ScanCompletedListener(activity, path));
            } else {
               UiHelper.loadingDialog.dismiss();
            }
            return;
         }
         case 13: {
            PictureWaterActivity activity = (PictureWaterActivity)this.target;
            String fileName = "Image-" + (new SimpleDateFormat("HH-mm-ss")).format(new Date()) + ".png";
            String path = UiHelper.saveBitmap(((BitmapDrawable)activity.img.getDrawable()).getBitmap(), "/A乐可/图片水印/", fileName);
            if (path != null) {
               MediaScannerConnection.scanFile(activity, new String[]{path}, null, new ScanCompletedListener(activity, path));
            } else {
               UiHelper.loadingDialog.dismiss();
            }
            return;
         }
         case 14: {
            SearchImageActivity activity = (SearchImageActivity)this.target;
            // As in case 5, the file comes from savePath. Here the listener is built from the
            // activity itself.
            MediaScannerConnection.scanFile(activity, new String[]{activity.savePath}, null, new ActivityScanListener(activity));
            return;
         }
         case 15:
            ((ActionHolder)this.target).perform();
            return;
         case 16: {
            FileManagerFragment fragment = (FileManagerFragment)this.target;
            int zeroIndex = FileManagerFragment.ZERO_INDEX;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            app.browser.FileManagerBinding binding = fragment.binding;
            // A null binding or list skips the work silently. A null adapter leaves itemCount null
            // when it reaches Intrinsics.checkNotNull.
            if (binding != null) {
               // The scroll target is whatever view binding.titleText holds, cast to RecyclerView.
               RecyclerView list = (RecyclerView)binding.titleText;
               if (list != null) {
                  Integer itemCount = null;
                  RecyclerView.Adapter<?> adapter = list.getAdapter();
                  if (adapter != null) {
                     itemCount = adapter.getItemCount();
                  }

                  Intrinsics.checkNotNull(itemCount);
                  // As in case 6, the position given is the item count, one past the last index.
                  list.smoothScrollToPosition(itemCount);
               }
            }
            return;
         }
         case 17: {
            HistoryFragment fragment = (HistoryFragment)this.target;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            RecyclerView.Adapter<?> adapter = fragment.adapter;
            // The throw is reached only if Intrinsics.throwUninitializedPropertyAccessException returns normally. Throwing null raises
            // NullPointerException.
            if (adapter == null) {
               Intrinsics.throwUninitializedPropertyAccessException("adapter");
               throw null;
            }

            // Requests a full rebind of the list, since no changed range is given.
            adapter.notifyDataSetChanged();
            return;
         }
         case 18: {
            FixVideoView videoView = (FixVideoView)this.target;
            // The static is read only so that FixVideoView is initialised. The value is never
            // used.
            int state = FixVideoView.STATE_IDLE;
            Intrinsics.checkNotNullParameter(videoView, "this$0");
            // Re-applies scaling using the size the view already has stored. VideoPreparedListener
            // makes the same call right after it updates that size.
            videoView.applyScaleMode(videoView.getVideoWidth(), videoView.getVideoHeight());
            return;
         }
         case 19: {
            FullscreenHolder holder = (FullscreenHolder)this.target;
            Intrinsics.checkNotNullParameter(holder, "this$0");
            VideoPlayerBinding binding = holder.binding;
            TextView durationText;
            // The binding is re-read and null-checked before each of the four views. A missing
            // binding or view skips only that view.
            if (binding != null) {
               durationText = binding.durationText;
            } else {
               durationText = null;
            }

            if (durationText != null) {
               durationText.setVisibility(View.GONE);
            }

            VideoPlayerBinding seekBinding = holder.binding;
            ImageView seekBar;
            if (seekBinding != null) {
               // These casts require the seekBar, progressBar and nextButton fields to hold
               // ImageView instances.
               seekBar = (ImageView)seekBinding.seekBar;
            } else {
               seekBar = null;
            }

            if (seekBar != null) {
               seekBar.setVisibility(View.GONE);
            }

            VideoPlayerBinding progressBinding = holder.binding;
            ImageView progressBar;
            if (progressBinding != null) {
               progressBar = (ImageView)progressBinding.progressBar;
            } else {
               progressBar = null;
            }

            if (progressBar != null) {
               progressBar.setVisibility(View.GONE);
            }

            VideoPlayerBinding nextBinding = holder.binding;
            ImageView nextButton = null;
            if (nextBinding != null) {
               nextButton = (ImageView)nextBinding.nextButton;
            }

            if (nextButton != null) {
               nextButton.setVisibility(View.GONE);
            }
            return;
         }
         case 20:
            ((Toolbar)this.target).showOverflowMenu();
            return;
         case 24:
            ((MediaCodec)this.target).start();
            return;
         case 27:
            ((HandlerThread)this.target).quit();
            return;
      }
   }
}
