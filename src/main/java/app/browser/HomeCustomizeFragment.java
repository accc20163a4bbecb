/*
 * Builds the home-page customization screen: a preview grid on top and a bottom sheet holding
 * three vertically paged control pages, whose tabs are set up in onViewCreated. The controls write
 * preferences through SettingsPrefs and then call notifyDataSetChanged on the grid's adapter, so
 * the preview redraws with the new values. Image changes run as an activity-result chain. A pick
 * result (request code 111 or 222) starts UCropActivity with an output file in the cache
 * directory, and the crop result (1 or 2) copies that file into the files directory and updates
 * the preview. homeGrid is assigned only in onViewCreated, so every listener and result handler
 * that touches it assumes the view already exists.
 */
package app.browser;

import aa.leke.zz.R;
import aa.youhou.model.home.view.GridRecyclerView;
import aa.youhou.widget.VerticalViewPager;
import aa.youhou.widget.swipe.BaseSwipeFragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.yalantis.ucrop.UCropActivity;

import app.adapter.ViewPagerAdapter;
import app.listeners.ErrorReporter;
import app.settings.ActionClickListener;
import app.util2.BlurHelper;
import app.util2.SettingsPrefs;
import app.util3.ScreenUtils;
import app.util3.UiUtils;
import callback.PermissionResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import kotlin.io.FilesKt;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Fragment that puts the customization UI inside the swipe-back container provided by
 * BaseSwipeFragment.
 */
public final class HomeCustomizeFragment extends BaseSwipeFragment {
   public static final int defaultState = 0;

   /**
    * Preview grid assigned in onViewCreated and shared by the seek-bar listeners and
    * onActivityResult, which refresh its adapter or background after a preference or image
    * changes.
    */
   public GridRecyclerView homeGrid;

   /**
    * Every launcher is registered in a field initializer, so registration happens while the
    * fragment is being constructed, before it is created, as AndroidX requires. This one and
    * logoPicker take a permission string and pass the grant result to HomeResultCallback with
    * indexes 0 and 1.
    */
   public final ActivityResultLauncher<String> wallpaperPicker =
           registerForActivityResult(new ActivityResultContracts.RequestPermission(), new HomeResultCallback(this, 0));

   public final ActivityResultLauncher<String> logoPicker =
           registerForActivityResult(new ActivityResultContracts.RequestPermission(), new HomeResultCallback(this, 1));

   /**
    * Starts an arbitrary Intent and sends its result to HomeResultCallback with index 2, the same
    * callback type used by the two permission launchers above.
    */
   public final ActivityResultLauncher<Intent> cropLauncher =
           registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new HomeResultCallback(this, 2));

   /**
    * Permission request whose result goes to a shared singleton callback rather than to a
    * per-fragment HomeResultCallback.
    */
   public final ActivityResultLauncher<String> permissionLauncher =
           registerForActivityResult(new ActivityResultContracts.RequestPermission(), PermissionResultCallback.INSTANCE);

   /**
    * Wires the toolbar, the bottom sheet and its FAB, the preview grid and the tabbed pager.
    * createPageView runs here, so it relies on requireContext() being available.
    */
   @Override
   public void onViewCreated(final View view, Bundle savedInstanceState) {
      SettingsPrefs.setSpChange(true);
      Toolbar toolbar = view.findViewById(R.id.toolbar);
      toolbar.setTitle(getString(R.string.setting_title_homepage_customized));
      toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
      toolbar.setNavigationOnClickListener(new HomeActionClick(this, 0));

      FloatingActionButton fab = view.findViewById(R.id.switcher_fab);
      BottomSheetBehavior<View> sheetBehavior = BottomSheetBehavior
              .from(view.findViewById(R.id.bottomSheet));
      // State 3 is BottomSheetBehavior.STATE_EXPANDED, so the controls sheet opens expanded. The
      // same behavior object is handed to the FAB click listener and to the tab listener.
      sheetBehavior.setState(3);
      sheetBehavior.addBottomSheetCallback(new FabVisibilityCallback(fab));
      fab.setOnClickListener(new ActionClickListener(sheetBehavior));

      homeGrid = view.findViewById(R.id.home_grid);
      homeGrid.setEdgeEffectFactory(new EdgeFactory());
      // Setting the layout animation to null keeps the grid from animating its children each time
      // notifyDataSetChanged rebinds them after a setting changes.
      homeGrid.setLayoutAnimation(null);
      homeGrid.release();
      homeGrid.setOutlineProvider(new HomeOutlineProvider());
      // The outline provider defines the shape, and clipToOutline makes the grid and its
      // background draw only inside that shape.
      homeGrid.setClipToOutline(true);
      // Uses the stored wallpaper, which is the possibly blurred image written by the crop-result
      // branch. If the file is missing, the grid keeps the background from its layout.
      File bg = new File(requireContext().getFilesDir(), "wallpaper.jpg");
      if (bg.isFile() && bg.exists())
         homeGrid.setBackground(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(bg.getAbsolutePath())));

      TabLayout tabLayout = view.findViewById(R.id.tabLayout);
      tabLayout.addOnTabSelectedListener(new TabSelectListener(sheetBehavior));
      VerticalViewPager viewPager = view.findViewById(R.id.viewPager);
      ArrayList<View> pageAdapter = new ArrayList<>();
      pageAdapter.add(createPageView(0));
      pageAdapter.add(createPageView(1));
      pageAdapter.add(createPageView(2));
      viewPager.setAdapter(new ViewPagerAdapter(pageAdapter));
      // setupWithViewPager rebuilds the tabs from the adapter and drops any tabs added earlier.
      // The icons and labels below therefore have to be applied after this call, or they would be
      // lost.
      tabLayout.setupWithViewPager(viewPager);

      // Tab indexes match the order in which pages 0, 1 and 2 were added to the page list.
      // getTabAt returns null for an index that has no tab, which is why each tab is checked.
      TabLayout.Tab tab = tabLayout.getTabAt(0);
      if (tab != null) tab.setIcon(R.drawable.ic_baseline_image_auto);
      tab = tabLayout.getTabAt(0);
      if (tab != null) tab.setText("背景");
      tab = tabLayout.getTabAt(1);
      if (tab != null) tab.setIcon(R.drawable.ic_earth);
      tab = tabLayout.getTabAt(1);
      if (tab != null) tab.setText("Logo");
      tab = tabLayout.getTabAt(2);
      if (tab != null) tab.setIcon(R.drawable.ic_content_cut_black_24dp);
      tab = tabLayout.getTabAt(2);
      if (tab != null) tab.setText("图标");
   }

   /**
    * Inflates one control page for index 0, 1 or 2 and binds its widgets to the current
    * preferences. Any other index returns null, and the caller only asks for 0 to 2. Every seek
    * bar saves its value only in onStopTrackingTouch, so dragging does not update the preference,
    * the tip text or the preview until the finger is released.
    */
   public final View createPageView(int p) {
      switch (p) {
         case 0:
            View v0 = View.inflate(requireContext(), R.layout.view_custom_ui0, null);
            v0.findViewById(R.id.button_get_wallpaper)
                    .setOnClickListener(new HomeActionClick(this, 1));
            v0.findViewById(R.id.button_set_wallpaper)
                    .setOnClickListener(new HomeActionClick(this, 2));
            v0.findViewById(R.id.button_permission_set)
                    .setOnClickListener(new HomeActionClick(this, 3));
            v0.findViewById(R.id.button_permission_help)
                    .setOnClickListener(new HomeActionClick(this, 4));
            v0.findViewById(R.id.button_more)
                    .setOnClickListener(new HomeActionClick(this, 5));
            v0.findViewById(R.id.button_reset)
                    .setOnClickListener(new HomeActionClick(this, 6));
            v0.findViewById(R.id.button_img)
                    .setOnClickListener(new HomeActionClick(this, 7));
            TextView blur0 = v0.findViewById(R.id.sb_wallpaper_blur_tip);
            // The tip shows the stored blur value through the format string. From then on,
            // WallpaperBlurListener gets the tip view and the fragment so it can keep the tip up
            // to date.
            blur0.setText(String.format(getString(R.string.action_wallpaper_blur),
                    SettingsPrefs.getHomepageWallpaperBlur()));
            SeekBar sb_wallpaper_blur = v0.findViewById(R.id.sb_wallpaper_blur);
            sb_wallpaper_blur.setProgress(SettingsPrefs.getHomepageWallpaperBlur());
            sb_wallpaper_blur.setOnSeekBarChangeListener(new WallpaperBlurListener(blur0, this));
            return v0;
         case 1:
            View page = View.inflate(requireContext(), R.layout.view_custom_ui1, null);
            TextView button_reset = page.findViewById(R.id.button_reset);
            TextView button_img = page.findViewById(R.id.button_img);

            button_reset.setOnClickListener(new HomeActionClick(this, 8));
            button_img.setOnClickListener(new HomeActionClick(this, 9));

            TextView btn_simple = page.findViewById(R.id.btn_simple);
            btn_simple.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                    SettingsPrefs.isSimpleHomepage() ?
                            R.drawable.ic_baseline_radio_button_checked_24 :
                            R.drawable.ic_baseline_radio_button_unchecked_24, 0);
            btn_simple.setOnClickListener(new IconToggleListener(btn_simple, this));

            TextView sb_top_distance_tip = page.findViewById(R.id.sb_top_distance_tip);
            sb_top_distance_tip.setText(String.format(getString(R.string.action_top_distance),
                    SettingsPrefs.getHomepageTopDistance()));
            SeekBar sb_top_distance = page.findViewById(R.id.sb_top_distance);
            // The top distance can be at most a third of the screen height. For example, a height
            // of 2400 px gives a maximum of 800, and a stored value above that is clamped by
            // SeekBar.setProgress.
            sb_top_distance.setMax(ScreenUtils.getScreenHeight() / 3);
            sb_top_distance.setProgress(SettingsPrefs.getHomepageTopDistance());
            sb_top_distance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
               @Override
               public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
               }

               @Override
               public void onStartTrackingTouch(SeekBar seekBar) {
               }

               @Override
               public void onStopTrackingTouch(SeekBar seekBar) {
                  // A null seek bar is treated as progress 0. Whatever the source, the value is
                  // saved under the preference key and the preview adapter is refreshed, so the
                  // grid picks up the new distance.
                  int progress = seekBar == null ? 0 : seekBar.getProgress();
                  SettingsPrefs.putPreference("sp_homepage_top_distance", progress);
                  RecyclerView.Adapter<?> adapter = homeGrid.getAdapter();
                  if (adapter != null) adapter.notifyDataSetChanged();
                  sb_top_distance_tip.setText(String.format(getString(R.string.action_top_distance), progress));
               }
            });
            return page;
         case 2:
            View v1 = View.inflate(requireContext(), R.layout.view_custom_ui2, null);

            TextView btn_hide_add = v1.findViewById(R.id.btn_hide_add);
            btn_hide_add.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                    SettingsPrefs.isHomepageHideAddIcon() ?
                            R.drawable.ic_baseline_radio_button_checked_24 :
                            R.drawable.ic_baseline_radio_button_unchecked_24, 0);
            // The two toggles on this page share the IconToggleListener class. The trailing index
            // (0 for hide-add, 1 for white icon) decides which preference the listener flips, and
            // the radio icon is drawn from the current value.
            btn_hide_add.setOnClickListener(new IconToggleListener(this, btn_hide_add, 0));

            TextView btn_white_icon = v1.findViewById(R.id.btn_white_icon);
            btn_white_icon.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                    SettingsPrefs.isHomepageWhiteIcon() ?
                            R.drawable.ic_baseline_radio_button_checked_24 :
                            R.drawable.ic_baseline_radio_button_unchecked_24, 0);
            btn_white_icon.setOnClickListener(new IconToggleListener(this, btn_white_icon, 1));

            TextView sb_icon_radius_tip = v1.findViewById(R.id.sb_icon_radius_tip);
            sb_icon_radius_tip.setText(String.format(getString(R.string.action_icon_radius),
                    SettingsPrefs.getHomepageIconRadius()));
            SeekBar sb_icon_radius = v1.findViewById(R.id.sb_icon_radius);
            sb_icon_radius.setProgress(SettingsPrefs.getHomepageIconRadius());
            sb_icon_radius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
               @Override
               public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
               }

               @Override
               public void onStartTrackingTouch(SeekBar seekBar) {
               }

               @Override
               public void onStopTrackingTouch(SeekBar seekBar) {
                  // Works the same way as the top-distance bar: it stores the radius as an int,
                  // refreshes the grid and then updates the tip.
                  int progress = seekBar == null ? 0 : seekBar.getProgress();
                  SettingsPrefs.putPreference("sp_homepage_icon_radius", progress);
                  RecyclerView.Adapter<?> adapter = homeGrid.getAdapter();
                  if (adapter != null) adapter.notifyDataSetChanged();
                  sb_icon_radius_tip.setText(String.format(getString(R.string.action_icon_radius), progress));
               }
            });

            TextView sb_icon_transparency_tip = v1.findViewById(R.id.sb_icon_transparency_tip);
            sb_icon_transparency_tip.setText(String.format(getString(R.string.action_icon_transparency),
                    SettingsPrefs.getHomepageIconTransparency()));
            SeekBar sb_icon_transparency = v1.findViewById(R.id.sb_icon_transparency);
            sb_icon_transparency.setProgress(SettingsPrefs.getHomepageIconTransparency());
            sb_icon_transparency.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
               @Override
               public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
               }

               @Override
               public void onStartTrackingTouch(SeekBar seekBar) {
               }

               @Override
               public void onStopTrackingTouch(SeekBar seekBar) {
                  int progress = seekBar == null ? 0 : seekBar.getProgress();
                  SettingsPrefs.putPreference("sp_homepage_icon_transparency", progress);
                  RecyclerView.Adapter<?> adapter = homeGrid.getAdapter();
                  if (adapter != null) adapter.notifyDataSetChanged();
                  sb_icon_transparency_tip.setText(String.format(getString(R.string.action_icon_transparency), progress));
               }
            });

            TextView sb_icon_size_tip = v1.findViewById(R.id.sb_icon_size_tip);
            // Sizes 0, 1 and 2 map to the small, middle and large labels. Any other stored value
            // falls back to the middle label, and the same mapping is used again after the user
            // drags the bar.
            int size = SettingsPrefs.getHomepageIconSize();
            switch (size) {
               case 0:
                  sb_icon_size_tip.setText(String.format(getString(R.string.action_icon_size), getString(R.string.action_small)));
                  break;
               case 1:
                  sb_icon_size_tip.setText(String.format(getString(R.string.action_icon_size), getString(R.string.action_middle)));
                  break;
               case 2:
                  sb_icon_size_tip.setText(String.format(getString(R.string.action_icon_size), getString(R.string.action_large)));
                  break;
               default:
                  sb_icon_size_tip.setText(String.format(getString(R.string.action_icon_size), getString(R.string.action_middle)));
                  break;
            }
            SeekBar sb_icon_size = v1.findViewById(R.id.sb_icon_size);
            sb_icon_size.setProgress(SettingsPrefs.getHomepageIconSize());
            sb_icon_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
               @Override
               public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
               }

               @Override
               public void onStartTrackingTouch(SeekBar seekBar) {
               }

               @Override
               public void onStopTrackingTouch(SeekBar seekBar) {
                  int sizeProgress = seekBar == null ? 0 : seekBar.getProgress();
                  // Unlike the other bars, the size is stored as a String, for example "2" rather
                  // than 2, even though it is read back through getHomepageIconSize as an int for
                  // setProgress.
                  SettingsPrefs.putPreference("sp_homepage_icon_size", String.valueOf(sizeProgress));
                  RecyclerView.Adapter<?> adapter = homeGrid.getAdapter();
                  if (adapter != null) adapter.notifyDataSetChanged();
                  switch (sizeProgress) {
                     case 0:
                        sb_icon_size_tip.setText(String.format(getString(R.string.action_icon_size), getString(R.string.action_small)));
                        break;
                     case 1:
                        sb_icon_size_tip.setText(String.format(getString(R.string.action_icon_size), getString(R.string.action_middle)));
                        break;
                     case 2:
                        sb_icon_size_tip.setText(String.format(getString(R.string.action_icon_size), getString(R.string.action_large)));
                        break;
                     default:
                        sb_icon_size_tip.setText(String.format(getString(R.string.action_icon_size), getString(R.string.action_middle)));
                        break;
                  }
               }
            });
            return v1;
         default:
            return null;
      }
   }

   /**
    * Dispatches on request code. Codes 111 and 222 are pick results and start a crop; codes 1 and
    * 2 are the matching crop results; code 96 reports a crop error; and code 3 shows a toast only
    * when it fails. Any other code is ignored.
    */
   @Override
   public void onActivityResult(int requestCode, int resultCode, final Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      switch (requestCode) {
         case 1:
            // cropped wallpaper
            if (resultCode == Activity.RESULT_OK && data != null) {
               // The crop output in the cache is first copied, overwriting any earlier copy, to
               // wallpaper_normal.jpg, which is kept without blur. The last argument is the copy
               // buffer size.
               FilesKt.copyTo(new File(requireContext().getCacheDir(), "crop.jpg"),
                       new File(requireContext().getFilesDir(), "wallpaper_normal.jpg"), true,  8192);
               // Reads the output URI that uCrop puts in the result. When it is null, nothing is
               // decoded or saved and no toast appears, although the unblurred copy has already
               // been made.
               final Uri uri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
               if (uri != null) {
                  try {
                     Bitmap bitmap = BitmapFactory.decodeStream(
                             requireContext().getContentResolver().openInputStream(uri)
                     );
                     // The blur runs only for a positive stored radius, so with 0 the cropped
                     // image is saved and shown unchanged.
                     if (SettingsPrefs.getHomepageWallpaperBlur() > 0) {
                        bitmap = BlurHelper.blurBitmap(requireContext(), bitmap, SettingsPrefs.getHomepageWallpaperBlur());
                     }
                     // Writes the image shown on the home page at JPEG quality 100, replacing the
                     // previous file. onViewCreated loads this same file the next time the screen
                     // opens.
                     try (FileOutputStream output = new FileOutputStream(new File(requireContext().getFilesDir(), "wallpaper.jpg"))) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                        output.flush();
                     }
                     // Updates the preview right away, so it does not have to wait for the screen
                     // to be recreated.
                     homeGrid.setBackground(new BitmapDrawable(getResources(), bitmap));
                     UiUtils.showToastRes(requireContext(), R.string.toast_successful);
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }
            } else {
               UiUtils.showToastRes(requireContext(), R.string.toast_failed);
            }
            break;
         case 2:
            // cropped logo
            if (resultCode == Activity.RESULT_OK) {
               try {
                  // Moves the square PNG crop from the cache into files as logo.png, replacing any
                  // older logo. Any exception in this block goes to ErrorReporter and not to a
                  // toast.
                  FilesKt.copyTo(new File(requireContext().getCacheDir(), "crop.png"), new File(requireContext().getFilesDir(), "logo.png"), true,
                           8192);
                  // Only item 0 is rebound, and only when the simple homepage option is off. In
                  // simple mode no grid item is refreshed.
                  if (!SettingsPrefs.isSimpleHomepage()) {
                     RecyclerView.Adapter<?> adapter = homeGrid.getAdapter();
                     if (adapter != null) {
                        adapter.notifyItemChanged(0);
                     }
                  }
                  UiUtils.showToastRes(requireContext(), R.string.toast_successful);
               } catch (Exception e) {
                  ErrorReporter.report(e, requireContext());
               }
            } else {
               UiUtils.showToastRes(requireContext(), R.string.toast_failed);
            }
            break;
         case 3:
            // Success is silent, and a non-OK result or a missing Intent gives the failure toast.
            if (resultCode != Activity.RESULT_OK || data == null) {
               UiUtils.showToastRes(requireContext(), R.string.toast_failed);
            }
            break;
         case 222:
            // picked logo image, crop it as a square png
            if (resultCode == Activity.RESULT_OK && data != null) {
               // Takes the first entry of the picker's selection list as the crop input.
               final Uri input = data.<Uri>getParcelableArrayListExtra("extra_result_selection").get(0);
               Bundle optionBundle = new Bundle();
               // Logo crop settings: PNG at quality 80, with a circular dim mask and no
               // rectangular frame. The output goes to crop.png in the cache, which is the file
               // the request-code-2 branch copies.
               optionBundle.putInt("com.yalantis.ucrop.CompressionQuality", 80);
               optionBundle.putBoolean("com.yalantis.ucrop.CircleDimmedLayer", true);
               optionBundle.putBoolean("com.yalantis.ucrop.ShowCropFrame", false);
               optionBundle.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.PNG.name());
               Uri tempUri = Uri.fromFile(new File(requireContext().getCacheDir(), "crop.png"));
               Intent intent = new Intent();
               Bundle args = new Bundle();
               args.putParcelable("com.yalantis.ucrop.InputUri", input);
               args.putParcelable("com.yalantis.ucrop.OutputUri", tempUri);
               // A fixed 1:1 ratio and a 480 by 480 maximum make the logo square and at most 480
               // px on each side.
               args.putFloat("com.yalantis.ucrop.AspectRatioX", 1);
               args.putFloat("com.yalantis.ucrop.AspectRatioY", 1);
               args.putInt("com.yalantis.ucrop.MaxSizeX", 480);
               args.putInt("com.yalantis.ucrop.MaxSizeY", 480);
               // None of the option keys appear in args, so merging them in this order overwrites
               // nothing.
               args.putAll(optionBundle);
               intent.setClass(requireContext(), UCropActivity.class);
               intent.putExtras(args);
               // Starting with request code 2 sends the crop result to the logo branch above.
               startActivityForResult(intent, 2);
            }
            break;
         case 111:
            // picked wallpaper image, crop it to the window's size as a jpeg
            if (resultCode == Activity.RESULT_OK && data != null) {
               final Uri input = data.<Uri>getParcelableArrayListExtra("extra_result_selection").get(0);
               Bundle optionBundle = new Bundle();
               optionBundle.putInt("com.yalantis.ucrop.CompressionQuality", 100);
               optionBundle.putBoolean("com.yalantis.ucrop.CircleDimmedLayer", false);
               optionBundle.putBoolean("com.yalantis.ucrop.ShowCropFrame", true);
               optionBundle.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.JPEG.name());
               Uri tempUri = Uri.fromFile(new File(requireContext().getCacheDir(), "crop.jpg"));
               Intent intent = new Intent();
               Bundle args = new Bundle();
               args.putParcelable("com.yalantis.ucrop.InputUri", input);
               args.putParcelable("com.yalantis.ucrop.OutputUri", tempUri);
               // The crop ratio follows the window's decor view, so the wallpaper matches the
               // screen shape, for example 1080:2340. When there is no activity or window, it
               // falls back to 9:16.
               args.putFloat("com.yalantis.ucrop.AspectRatioX",
                       getActivity() == null || getActivity().getWindow() == null ? 9 :
                               getActivity().getWindow().getDecorView().getWidth());
               args.putFloat("com.yalantis.ucrop.AspectRatioY",
                       getActivity() == null || getActivity().getWindow() == null ? 16 :
                               getActivity().getWindow().getDecorView().getHeight());
               // The maximum output size uses the same window dimensions, with a fallback of 1080
               // by 1920.
               int width = getActivity() == null || getActivity().getWindow() == null ? 1080 :
                       getActivity().getWindow().getDecorView().getWidth();
               int height = getActivity() == null || getActivity().getWindow() == null ? 1920 :
                       getActivity().getWindow().getDecorView().getHeight();
               // Each maximum dimension is held to at least 10 px. For example, a decor view that
               // has not been measured yet reports width 0, which becomes 10.
               if (width < 10) width = 10;
               if (height < 10) height = 10;
               args.putInt("com.yalantis.ucrop.MaxSizeX", width);
               args.putInt("com.yalantis.ucrop.MaxSizeY", height);
               args.putAll(optionBundle);
               intent.setClass(requireContext(), UCropActivity.class);
               intent.putExtras(args);
               // Request code 1 sends the crop result to the wallpaper branch, which copies, blurs
               // and saves it.
               startActivityForResult(intent, 1);
            }
            break;
         case 96:
            // crop error
            if (data == null) {
               break;
            }
            // Shows the error's message as a toast. If the extra is missing, String.valueOf turns
            // the null into the text "null".
            Throwable error = (Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error");
            UiUtils.showToastText(requireContext(), String.valueOf(error != null ? error.getMessage() : null));
            break;
      }
   }

   /**
    * Inflates without attaching to the container and returns the view wrapped by attachSwipeBack,
    * so onViewCreated receives that wrapped view.
    */
   @Override
   public View onCreateView(LayoutInflater local, ViewGroup layout, Bundle state) {
      return attachSwipeBack(local.inflate(R.layout.fragment_custom_ui, layout, false));
   }
}
