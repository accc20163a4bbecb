/*
 * Runs the chosen entry of a page info menu for a BrowserFragment. Index 0 copies the page URL, 1
 * hands the URL to handleUrl, 2 loads it, and 3 builds and shows a certificate details dialog with
 * an optional Cookies button. The URL and certificate come through Ref.ObjectRef holders that are
 * read at call time, so values set after construction are used. The plain url parameter serves
 * indexes 1 and 2, and unknown indexes do nothing.
 */
package app.browser

import aa.leke.zz.R
import aa.youhou.webkit.WebViewManagerView
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.net.http.SslCertificate
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.format.DateFormat
import android.text.style.StyleSpan
import android.webkit.CookieManager
import app.browser3.WebTabManager
import app.listeners.ClickActionListener
import app.listeners.ClipboardUtil
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.content.ClipboardManager
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class SslInfoDialogAction(private val owner: BrowserFragment, private val urlSupplier: Ref.ObjectRef<String>, private val url: String?, private val certSupplier: Ref.ObjectRef<SslCertificate>): Lambda<Unit>(1), (Int) -> Unit {
    override fun invoke(index: Int) {
        when (index) {
            0 -> {
                val context = owner.requireContext()
                // The local url shadows the constructor parameter in this branch only; a null or
                // blank value copies nothing.
                val url = urlSupplier.element ?: return
                if (url.isBlank()) {
                    return
                }

                val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                ClipboardUtil.copyToClipboard(url, null, clipboardManager, context, R.string.toast_copy_link_successfully)
            }
            1 -> {
                // handleUrl gets the constructor url, which may be null, unlike the ref read in
                // index 0.
                owner.handleUrl(this.url)
            }
            2 -> {
                // The non-null assertion means this index requires url to be set.
                owner.loadUrl(url!!)
            }
            3 -> {
                // Without a certificate no dialog is shown at all.
                if (certSupplier.element == null) {
                    return
                }
                val builder = MaterialAlertDialogBuilder(owner.requireContext())
                // title
                builder.setTitle(owner.getString(R.string.dialog_title_ssl_info))
                run {
                    // The ref is read again; if it is null at this point the dialog still opens,
                    // only without a message.
                    val cert = this.certSupplier.element ?: return@run
                    val context = owner.requireContext()
                    val subject = cert.issuedTo
                    val issuer = cert.issuedBy
                    // X509Certificate access needs API 29, so older devices get no algorithm
                    // section.
                    val x509Certificate = if (Build.VERSION.SDK_INT >= 29) cert.x509Certificate else null
                    val msg = SpannableStringBuilder()
                    msg.append('\n')
                    // Each heading's bold span covers just the appended heading text.
                    msg.append(context.getString(R.string.dialog_msg_ssl_info_issued_to), StyleSpan(Typeface.BOLD), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    msg.append('\n')
                    val cName = subject.cName
                    // Name fields are added only when non-empty, so a certificate that lacks an
                    // organization or unit shows no empty label; the issuer block below follows
                    // the same rule.
                    if (!cName.isNullOrEmpty()) {
                        msg.append("${context.getString(R.string.dialog_msg_ssl_info_common)}\n${subject.cName}")
                        msg.append('\n')
                    }

                    val oName = subject.oName
                    if (!oName.isNullOrEmpty()) {
                        msg.append("${context.getString(R.string.dialog_msg_ssl_info_org)}\n${subject.oName}")
                        msg.append('\n')
                    }

                    val uName = subject.uName
                    if (!uName.isNullOrEmpty()) {
                        msg.append("${context.getString(R.string.dialog_msg_ssl_info_org_unit)}\n${subject.uName}")
                        msg.append('\n')
                    }

                    // Blank lines separate the issued to, issued by and validity blocks.
                    msg.append('\n')
                    msg.append(context.getString(R.string.dialog_msg_ssl_info_issued_by), StyleSpan(Typeface.BOLD), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    msg.append('\n')

                    val issuerCName = issuer.cName
                    if (!issuerCName.isNullOrEmpty()) {
                        msg.append("${context.getString(R.string.dialog_msg_ssl_info_common)}\n${issuer.cName}")
                        msg.append('\n')
                    }

                    val issuerOName = issuer.oName
                    if (!issuerOName.isNullOrEmpty()) {
                        msg.append("${context.getString(R.string.dialog_msg_ssl_info_org)}\n${issuer.oName}")
                        msg.append('\n')
                    }

                    val issuerUName = issuer.uName
                    if (!issuerUName.isNullOrEmpty()) {
                        msg.append("${context.getString(R.string.dialog_msg_ssl_info_org_unit)}\n${issuer.uName}")
                        msg.append('\n')
                    }

                    msg.append('\n')
                    msg.append(context.getString(R.string.dialog_msg_ssl_info_validity), StyleSpan(Typeface.BOLD), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    msg.append('\n')
                    msg.append(context.getString(R.string.dialog_msg_ssl_info_issued_on))
                    msg.append('\n')
                    // Both validity dates use the device's medium date format for the current
                    // locale.
                    msg.append(DateFormat.getMediumDateFormat(context).format(cert.validNotBeforeDate))
                    msg.append('\n')
                    msg.append(context.getString(R.string.dialog_msg_ssl_info_expires_on))
                    msg.append('\n')
                    msg.append(DateFormat.getMediumDateFormat(context).format(cert.validNotAfterDate))
                    msg.append('\n')
                    msg.append('\n')
                    // Algorithm name and OID are printed only when they are present and non-empty.
                    if (x509Certificate != null) {
                        val sigAlgName = x509Certificate.sigAlgName
                        val sigAlgOID = x509Certificate.sigAlgOID

                        if (!sigAlgName.isNullOrEmpty()) {
                            msg.append("Algorithm:", StyleSpan(Typeface.BOLD), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            msg.append('\n')
                            msg.append(sigAlgName)
                            msg.append('\n')
                        }
                        if (!sigAlgOID.isNullOrEmpty()) {
                            msg.append("OID:", StyleSpan(Typeface.BOLD), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            msg.append('\n')
                            msg.append(sigAlgOID)
                            msg.append('\n')
                        }
                    }
                    // message
                    builder.setMessage(msg)
                }

                val cookieManager = CookieManager.getInstance()
                val tab = WebTabManager.currentTab

                // Cookies come from the current tab's URL, not from the certificate, and the cast
                // requires that tab to be a WebViewManagerView.
                val cookie: String? = cookieManager.getCookie((tab as WebViewManagerView).current.url)

                if (!cookie.isNullOrEmpty()) {
                    // neutral button text and listener
                    builder.setNeutralButton("Cookies", null)
                }

                val dialog = builder.create()
                dialog.show()
                // Buttons can be fetched only once the dialog is shown, and a listener set
                // straight on the button replaces the default one, which would dismiss the dialog.
                dialog.getButton(DialogInterface.BUTTON_NEUTRAL)?.setOnClickListener(ClickActionListener(owner, cookie.orEmpty()))
            }
        }
    }

}
