/*
 * Handles item clicks in three dialogs of the browser fragment, chosen by the action code. The
 * CROP_SCREEN action either opens the scanner or captures the visible page and sends it to
 * UCropActivity. The DESKTOP_MODE action stores the chosen user agent, turns off the desktop
 * preference if it is on, and reloads the current tab. Any other action opens the system
 * text-to-speech settings and then the TTS data installer.
 */
package app.browser

import aa.leke.zz.R
import aa.youhou.database.AppDatabase
import aa.youhou.webkit.WebViewManagerView
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import app.browser3.WebTabManager
import app.util2.SettingsPrefs
import app.util3.AppUtils
import app.util3.ScreenUtils
import app.util3.UiUtils
import com.yalantis.ucrop.UCropActivity
import java.io.File

class MenuActionClickListener(
    private val browserFragment: BrowserFragment,
    private val action: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            // This inner when has no else branch, so a click on any other position does nothing.
            CROP_SCREEN -> when (which) {
                POSITION_SCAN_PICTURE -> browserFragment.openFragment(
                    ScannerFragment(false, 1)
                )
                POSITION_CROP_SCREEN -> {
                    val outputFile = File(browserFragment.requireContext().cacheDir, "crop.jpg")
                    // The cast throws if the current tab is not a WebViewManagerView.
                    val current = (WebTabManager.currentTab as WebViewManagerView).current
                    val width = current.width
                    val height = current.height
                    // Draw the visible part of the page into a bitmap
                    val snapshot = if (width != 0 && height != 0) {
                        val scrollY = current.scrollY
                        val scrollX = current.scrollX
                        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
                        val canvas = Canvas(bitmap)
                        // The translate shifts the scrolled content to the origin, and the clip
                        // limits drawing to the visible rectangle in content coordinates. For
                        // example, with scrollY 1200 and a height of 800, content rows 1200 to
                        // 2000 fill bitmap rows 0 to 800. RGB_565 uses two bytes per pixel and has
                        // no alpha channel.
                        canvas.translate(-scrollX.toFloat(), -scrollY.toFloat())
                        canvas.clipRect(scrollX, scrollY, width + scrollX, height + scrollY)
                        current.draw(canvas)
                        bitmap
                    } else {
                        null
                    }
                    AppUtils.saveBitmap(snapshot!!, outputFile)
                    // These UCrop options set JPEG output at quality 80 with the crop frame shown
                    // and no circular dim layer. They are merged into the crop extras below.
                    val compressOptions = Bundle()
                    compressOptions.putInt("com.yalantis.ucrop.CompressionQuality", 80)
                    compressOptions.putBoolean("com.yalantis.ucrop.CircleDimmedLayer", false)
                    compressOptions.putBoolean("com.yalantis.ucrop.ShowCropFrame", true)
                    compressOptions.putString(
                        "com.yalantis.ucrop.CompressionFormatName",
                        Bitmap.CompressFormat.JPEG.name
                    )
                    val sourceUri = ScreenUtils.fileUri(outputFile, browserFragment.requireContext())
                    // The source and destination are the same crop.jpg in the cache directory, so
                    // the cropped result overwrites the snapshot.
                    val destinationUri = ScreenUtils.fileUri(outputFile, browserFragment.requireContext())
                    val cropIntent = Intent()
                    val cropExtras = Bundle()
                    cropExtras.putParcelable("com.yalantis.ucrop.InputUri", sourceUri)
                    cropExtras.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri)
                    // The crop is locked to a 1:1 aspect ratio, and the output is limited to 480
                    // by 480 pixels.
                    cropExtras.putFloat("com.yalantis.ucrop.AspectRatioX", 1f)
                    cropExtras.putFloat("com.yalantis.ucrop.AspectRatioY", 1f)
                    cropExtras.putInt("com.yalantis.ucrop.MaxSizeX", 480)
                    cropExtras.putInt("com.yalantis.ucrop.MaxSizeY", 480)
                    cropExtras.putAll(compressOptions)
                    cropIntent.setClass(browserFragment.requireContext(), UCropActivity::class.java)
                    cropIntent.putExtras(cropExtras)
                    // The crop result is delivered to browserFragment under request code 6666.
                    browserFragment.startActivityForResult(cropIntent, 6666)
                }
            }
            DESKTOP_MODE -> {
                dialog.dismiss()
                // The clicked list position is passed to setChecked as the user agent to mark.
                AppDatabase.getDatabase().userAgentDao().setChecked(true, which)
                if (SettingsPrefs.isDesktop()) {
                    val preferenceKey = SettingsPrefs.context.getString(R.string.sp_desktop)
                    // Desktop mode is switched off in the preferences, so the chosen user agent
                    // takes over.
                    SettingsPrefs.putPreference(preferenceKey, false)
                    UiUtils.showToastText(browserFragment.requireContext(), browserFragment.getString(R.string.toast_turned_off_desktop_mode))
                }
                val webTabManagerView = WebTabManager.currentTab
                if (webTabManagerView is WebViewManagerView) {
                    // The user agent is refreshed before the reload, so the reloaded page is
                    // requested with the new agent.
                    webTabManagerView.current.updateUserAgent()
                    (WebTabManager.currentTab as WebViewManagerView).reload()
                }
            }
            else -> {
                var intent = Intent("com.android.settings.TTS_SETTINGS")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Each intent is checked with resolveActivity first. Without a handler it shows a
                // toast instead of starting an activity that cannot be resolved. Both intents are
                // tried one after the other.
                if (intent.resolveActivity(browserFragment.requireContext().packageManager) != null) {
                    browserFragment.startActivity(intent)
                } else {
                    UiUtils.showToastText(browserFragment.requireContext(), browserFragment.getString(R.string.toast_intent_failed))
                }
                intent = Intent("android.speech.tts.engine.INSTALL_TTS_DATA")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (intent.resolveActivity(browserFragment.requireContext().packageManager) != null) {
                    browserFragment.startActivity(intent)
                } else {
                    UiUtils.showToastText(browserFragment.requireContext(), browserFragment.getString(R.string.toast_intent_failed))
                }
            }
        }
    }

    companion object {
        private const val POSITION_SCAN_PICTURE = 0
        private const val POSITION_CROP_SCREEN = 1
        private const val CROP_SCREEN = 0
        private const val DESKTOP_MODE = 1
    }
}
