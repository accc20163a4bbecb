/*
 * A started foreground service that deletes browser data in one pass and then stops itself. It
 * first posts a silent, minimum-priority notification, creating its channel on API 26 and above,
 * and calls startForeground before any clearing. A master preference read through SettingsPrefs
 * gates all clearing. Within that, each category has its own switch in the default shared
 * preferences: cache, form data and cookies default to on, while geolocation, web storage, HTTP
 * auth passwords and history default to off. stopSelf ends the service, and onDestroy removes the
 * notification.
 */
package aa.youhou.service

import aa.leke.zz.R
import aa.youhou.database.AppDatabase
import app.util2.CacheCleaner
import app.util2.SettingsPrefs
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.IBinder
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.WebStorage
import android.webkit.WebViewDatabase
import androidx.core.app.NotificationCompat
import androidx.preference.PreferenceManager
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

class DataClearService : Service() {
    /**
     * Binding is refused, so the service can only be started.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * All clearing runs synchronously inside this call, which Android makes on the main thread.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from API 26. Creating a channel that already exists
        // with the same settings does nothing, so repeating this on every start is harmless.
        if (SDK_INT >= Build.VERSION_CODES.O) {
            /* 创建通知通道 */
            val importance = NotificationManager.IMPORTANCE_MIN
            val notificationChannel = NotificationChannel(
                "channel_id4",
                "缓存清理", importance
            )
            notificationChannel.enableLights(false)
            notificationChannel.enableVibration(false)
            notificationChannel.setSound(null, null)
            notificationChannel.setShowBadge(false)
            notificationManager.createNotificationChannel(notificationChannel)
        }
        val builder = NotificationCompat.Builder(
            this,
            "channel_id4"
        )
            .setSmallIcon(R.drawable.ic_baseline_bubble_chart_24)
        // 大图标
        val b = BitmapFactory.decodeResource(resources, R.drawable.ic_baseline_bubble_chart_24)
        // API 27 以下按最大尺寸缩放大图标
        if (b != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            val res = builder.mContext.resources
            val maxWidth = res.getDimensionPixelSize(
                R.dimen.compat_notification_large_icon_max_width
            )
            val maxHeight = res.getDimensionPixelSize(
                R.dimen.compat_notification_large_icon_max_height
            )
            if (b.width > maxWidth || b.height > maxHeight) {
                // Scales by the tighter of the two limits. With a 128x64 bitmap and 64-pixel
                // limits, ratio = min(0.5, 1.0) = 0.5, giving 64x32. The max(1.0, …) guards
                // against division by zero.
                val ratio = min(
                    (maxWidth
                            / max(1.0, b.width.toDouble())),
                    (maxHeight
                            / max(1.0, b.height.toDouble()))
                )
                val width1 = ceil(ratio * b.width).toInt()
                val height1 = ceil(ratio * b.height).toInt()
                val b3 = Bitmap.createScaledBitmap(b, width1, height1, true)
                builder.setLargeIcon(b3)
            } else builder.setLargeIcon(b)
        } else builder.setLargeIcon(b)
        builder.setWhen(System.currentTimeMillis())
        builder.setTicker("清理中")
        builder.setContentTitle("清理中")
        builder.setOngoing(true)
        builder.setPriority(NotificationCompat.PRIORITY_MIN)
        builder.setAutoCancel(false)
        // 静音通知
        builder.setSound(null)
        val notification = builder.build()
        // The notification id passed to startForeground must be non-zero.
        startForeground(2, notification)
        val sp = PreferenceManager.getDefaultSharedPreferences(this)
        // When this master switch is off, nothing is cleared, but the service still stops itself
        // below.
        if (SettingsPrefs.prefs.getBoolean(
                SettingsPrefs.context.getString(R.string.sp_clear_quit), true
            )
        ) {
            if (sp.getBoolean(
                    getString(R.string.sp_clear_cache), true
                )
            ) {
                CacheCleaner.clearDirectory(cacheDir)
                CacheCleaner.clearDirectory(externalCacheDir)
            }
            if (sp.getBoolean(
                    getString(R.string.sp_clear_form_data), true
                )
            ) {
                if (WebViewDatabase.getInstance(this).hasFormData()) {
                    WebViewDatabase.getInstance(this).clearFormData()
                }
            }
            if (sp.getBoolean(
                    getString(R.string.sp_clear_cookie), true
                )
            ) {
                // flush writes pending cookies to storage before they are removed. The null
                // callbacks mean the outcome of each removal is not reported.
                if (CookieManager.getInstance().hasCookies()) {
                    CookieManager.getInstance().run {
                        flush()
                        removeSessionCookies(null)
                        removeAllCookies(null)
                    }
                }
            }
            if (sp.getBoolean(
                    getString(R.string.sp_clear_geolocation), false
                )
            ) {
                GeolocationPermissions.getInstance().clearAll()
            }
            if (sp.getBoolean(
                    getString(R.string.sp_clear_webdata), false
                )
            ) {
                // deleteDatabase just returns false when the named database does not exist.
                deleteDatabase("webview.db")
                deleteDatabase("webviewCache.db")
                WebStorage.getInstance().deleteAllData()
            }
            if (sp.getBoolean(
                    getString(R.string.sp_clear_passwords), false
                )
            ) {
                if (WebViewDatabase.getInstance(this).hasHttpAuthUsernamePassword()) {
                    WebViewDatabase.getInstance(this)
                        .clearHttpAuthUsernamePassword()
                }
            }
            if (sp.getBoolean(
                    getString(R.string.sp_clear_history), false
                )
            ) {
                AppDatabase.getDatabase().recordDao().deleteAll()
            }
        }
        // Stopping as soon as the work is done leads to onDestroy, which takes down the
        // notification.
        stopSelf()
        return START_STICKY
    }

    override fun onDestroy() {
        // Passing true removes the notification along with the foreground state.
        stopForeground(true)
    }
}
