/*
 * Suspending wrapper that updates the browser fragment's omnibox with the given URL.
 */
package app.browser

suspend fun updateOmniboxSuspendLambda(fragment: BrowserFragment, url: String) {
    fragment.updateOmnibox(url)
}
