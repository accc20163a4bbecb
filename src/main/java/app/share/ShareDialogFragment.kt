/*
 * Shows a bottom sheet that lists the installed apps accepting shared plain text in a three-column
 * grid, and starts the tapped app. onViewCreated reads the "title" and "url" arguments and shows
 * the progress bar. It then wires the grid, the click handler and the button, and loads the app
 * list on a background coroutine before filling the grid on the main thread. A single items list
 * is shared by the adapter, the click handler, the button listener and the loader. useIntentUri
 * decides at tap time whether the url is sent as text or launched as an intent: URI.
 */
package app.share

import aa.leke.zz.R
import aa.youhou.utils.Helper
import aa.youhou.widget.BaseRecyclerView
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.BaseListAdapter
import app.files.AppInfo
import app.ui.DialogClickListener
import app.util3.UiUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShareDialogFragment : BottomSheetDialogFragment() {

    companion object {
        @JvmField
        val REQUEST_NONE = 0
    }

    /**
     * When true, a tap parses the url argument as an intent: URI instead of sending the title and
     * url as text. It is read only when the tap happens, so it may be set at any point before
     * then.
     */
    var useIntentUri = false
        set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // args
        val argTitle = arguments?.getString("title", "")!!
        val argUrl = arguments?.getString("url", "")!!

        // progress bar
        val bar = view.findViewById<ProgressBar>(R.id.dialog_share_progressBar)
        // The bar stays visible until the app query below completes.
        bar.visibility = View.VISIBLE

        // adapter
        val items: MutableList<AppInfo> = ArrayList()
        val adapter = ShareTargetAdapter(items)

        val url = argUrl
        val title = argTitle
        // The position indexes the same items list the adapter shows. After a start or a failure
        // toast, the dialog is always dismissed.
        adapter.itemClickListener = { v, position ->
            val intent: Intent
            if (!useIntentUri) {
                intent = Intent(Intent.ACTION_SEND)
                val shareTitle = title
                val shareUrl = url
                val list = items
                intent.type = "text/plain"
                // For example, title "News" and url "u" give "News", a blank line, then "u".
                intent.putExtra(Intent.EXTRA_TEXT, "$shareTitle\n\n$shareUrl")
                // ComponentName takes url as the package and key as the class name. If either is
                // null, the tap throws.
                intent.component = ComponentName(list[position].url!!, list[position].key!!)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            } else {
                // A malformed url makes parseUri throw, and this handler does not catch it.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)

                val list = items
                intent.component = ComponentName(list[position].url!!, list[position].key!!)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            if (intent.resolveActivity(requireContext().packageManager) != null) startActivity(intent)
            else UiUtils.showToastText(requireContext(), getString(R.string.toast_intent_failed))
            dismiss()
        }
        val recycler = view.findViewById<BaseRecyclerView>(R.id.dialog_share_recycler)
        recycler.adapter = adapter
        // The grid shows three columns.
        recycler.layoutManager = GridLayoutManager(requireContext(), 3)

        // share button
        val button = view.findViewById<Button>(R.id.dialog_share_button)
        // The listener receives the same bar, items and adapter that the loader uses.
        button.setOnClickListener(DialogClickListener(argUrl, this, bar, items, adapter))

        // query apps that accept shared text
        val shareIntent = Intent(Intent.ACTION_SEND)
        // This category is needed so the query matches activities that accept implicit starts.
        shareIntent.addCategory("android.intent.category.DEFAULT")
        shareIntent.type = "text/plain"
        // requireContext throws if the fragment is detached before this runs.
        lifecycleScope.launch(Dispatchers.Default) {
            val list = Helper.getShareIntentList(requireContext(), shareIntent)
            withContext(Dispatchers.Main) {
                bar.visibility = View.GONE
                // Clearing the list first replaces earlier contents, so an empty result leaves the
                // grid empty.
                items.clear()
                items.addAll(list)
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_share, container, false)
    }

    /**
     * Each row inflates the share item layout and binds its AppInfo through data binding.
     */
    class ShareTargetAdapter(list: MutableList<AppInfo>) : BaseListAdapter<AppInfo>(list) {
        override fun getLayoutRes(position: Int): Int = R.layout.item_recycler_share
        override fun bind(binding: ViewDataBinding?, item: AppInfo) {
            // bind the item to data-binding variable 1
            binding?.setVariable(1, item)
        }
    }
}
