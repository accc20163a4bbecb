/*
 * Reports device storage and memory figures and searches one folder for files. External storage
 * numbers come from a single lazily created StatFs on the external storage root, and its block
 * count, block size and free block count are each read once on first use. Internal storage figures
 * build a new StatFs on the data directory on every call, and RAM figures query ActivityManager
 * each time. searchFiles turns the files directly inside a folder into HistoryItem records
 * filtered by a keyword.
 */
package app.util2

import aa.youhou.BrowserApp
import android.app.ActivityManager
import android.content.Context
import android.os.Environment
import android.os.StatFs
import android.webkit.MimeTypeMap
import app.files.HistoryItem
import java.io.File
import kotlin.math.abs

object DeviceStats {
    // 缓存StatFs实例
    private val statFs: StatFs by lazy {
        val path = Environment.getExternalStorageDirectory().absolutePath
        StatFs(path)
    }

    // 缓存块大小和数量（仅初始化一次）
    private val blockCount: Long by lazy { statFs.blockCountLong }
    /**
     * Both byte totals below are a block count times this block size; for example, 1000 free
     * blocks of 4096 bytes give 4,096,000 bytes.
     */
    private val blockSize: Long by lazy { statFs.blockSizeLong }
    /**
     * This count is kept from its first read, so availableStorageBytes keeps returning the free
     * space seen at that moment, while getAvailableInternalBytes reads afresh on each call.
     */
    private val availableBlocks: Long by lazy { statFs.availableBlocksLong }

    // 获取总存储容量（字节）
    fun totalStorageBytes(): Long = abs(blockCount * blockSize)

    // 获取可用存储容量（字节）
    fun availableStorageBytes(): Long = abs(availableBlocks * blockSize)


    /**
     * 获取当前可用内存
     */
    /** Internal storage is the data partition; external is the shared storage that statFs reads. */
    fun getAvailableInternalBytes(): Long = StatFs(Environment.getDataDirectory().path).availableBytes

    fun getTotalInternalBytes(): Long = StatFs(Environment.getDataDirectory().path).totalBytes

    fun getAvailableExternalBytes(): Long = availableStorageBytes()

    fun getTotalExternalBytes(): Long = totalStorageBytes()

    fun availableMemory(): Long {
        val am = BrowserApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memInfo = ActivityManager.MemoryInfo()
        // getMemoryInfo fills the passed MemoryInfo in place, and its availMem and totalMem are in
        // bytes.
        am.getMemoryInfo(memInfo)
        return memInfo.availMem
    }

    /**
     * 获取总内存
     */
    fun totalMemory(): Long {
        val am = BrowserApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memInfo = ActivityManager.MemoryInfo()
        am.getMemoryInfo(memInfo)
        return memInfo.totalMem
    }

    fun getExternalStoragePath(): String {
        return Environment.getExternalStorageDirectory().absolutePath
    }

    /**
     * Only regular files directly inside pfile can appear in the result. With lowerCase true the
     * keyword is matched against the MIME type looked up from the extension, and otherwise against
     * the file name, in both cases ignoring case.
     */
    fun searchFiles(pfile: File, keyword: String, lowerCase: Boolean): List<HistoryItem> {
        val result: MutableList<HistoryItem> = ArrayList()
        val pfiles = pfile.listFiles()
        // A folder that cannot be listed, where listFiles gives null, or an empty folder yields an
        // empty list.
        if (pfiles == null || pfiles.size == 0) {
            return result
        }

        for (file in pfiles) {
            if (file.isDirectory) {
                // 子目录的搜索结果不计入返回值
                searchFiles(file, keyword, false)
                continue
            }

            // Hidden files are left out only while the file-manager hidden-file setting is on.
            if (file.isHidden && SettingsPrefs.isFileManagerHiddenFile()) {
                continue
            }

            val item = HistoryItem()
            item.name = file.name
            item.url=file.absolutePath
            item.selected=(file.isHidden)
            item.lastVisitTime = file.lastModified()
            item.visible=(file.isDirectory)
            item.mimeType = file.extension
            item.size=file.length()

            var match = ""
            if (lowerCase) {
                match =
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(item.mimeType) ?: ""
                if (match.contains(keyword, true)) result.add(item)
            } else {
                match = file.name
                if (match.contains(keyword, true)) result.add(item)
            }
        }

        return result
    }
}
