/*
 * Predicate that keeps a File only when it is a plain file.
 */
package app.log

import java.io.File

/** Keeps plain files of the log directory (sub-folders are no logs). */
object LogFileFilter : (File) -> Boolean {
    override fun invoke(file: File): Boolean = file.isFile
}
