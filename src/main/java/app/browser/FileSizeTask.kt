/*
 * Sums the byte size of a folder and animates the shown number from zero up to that total.
 */
package app.browser

import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.widget.TextView
import app.files.HistoryItem as FileItem
import app.util2.CacheCleaner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class FileSizeTask(
    private val info: FileItem,
    private val sizeView: TextView,
    private val fragment: FileManagerFragment
) {

    suspend fun run() {
        val ta = File(info.url)
        // listFiles gives null when the path is not a readable directory, which leaves the size at
        // 0.
        val files = ta.listFiles()
        var size = 0L
        files?.forEach {
            // Top-level files add their own length, and each subdirectory adds its direct files
            // plus CacheCleaner's size for its nested directories.
            size += if (it.isDirectory) {
                var length = 0L
                val children = it.listFiles()
                children?.forEach { child ->
                    length += if (child.isDirectory) {
                        CacheCleaner.getDirectorySize(child)
                    } else {
                        child.length()
                    }
                }
                length
            } else {
                it.length()
            }
        }
        withContext(Dispatchers.Main){
            // The evaluator interpolates linearly: at fraction 0.5 with a total of 1000 it yields
            // 0 + (1000 - 0) * 0.5 = 500. Each value over the 300 ms goes to
            // AnimationUpdateListener.
            val animator = ValueAnimator.ofObject(TypeEvaluator<Long> { f, from, to -> from + ((to - from) * f.toDouble()).toLong() }, 0L, size)
            animator.duration = 300
            animator.addUpdateListener(AnimationUpdateListener(sizeView,fragment))
            animator.start()
        }
    }

}
