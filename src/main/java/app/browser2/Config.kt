package app.browser2

import app.util2.SettingsPrefs

/** The settings the selection callbacks read, as properties over SettingsPrefs. */
object Config {
    /** How the page may write the clipboard (0 = default, the page's copy listener stays). */
    val writeClipboard: Int
        get() = SettingsPrefs.getWriteClipboard()

    /** Whether selected text is translated at once. */
    val isInstantTranslate: Boolean
        get() = SettingsPrefs.isInstantTranslate()
}
