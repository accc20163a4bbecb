/*
 * Lets any Context show string resource res through UiUtils.showToastRes.
 */
package extensions

import android.content.Context
import app.util3.UiUtils

/** Shows the string resource res as a short toast (on the main thread only, like UiUtils). */
fun Context.showStringToast(res: Int) {
    UiUtils.showToastRes(this, res)
}
