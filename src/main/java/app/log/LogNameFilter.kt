/*
 * Predicate keeping a file whose name ends in .log or .txt, case-sensitively.
 */
package app.log

import java.io.File

/** Keeps the crash logs by their file name. */
object LogNameFilter : (File) -> Boolean {
    override fun invoke(file: File): Boolean = file.name.endsWith(".log") || file.name.endsWith(".txt")
}
