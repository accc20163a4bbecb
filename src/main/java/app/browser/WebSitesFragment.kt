/*
 * Lists every origin that has web storage or a geolocation permission, one row each, showing its
 * geolocation state and storage size. The load step clears the shared origin set, gathers storage
 * origins and then geolocation origins through WebView callbacks, and refreshes the list on Main
 * only after both lookups are done. The adapter reads that set directly by position. Each row gets
 * its own context menu listener, and the toolbar's clear item goes to a menu handler that also
 * receives the swipe layout.
 */
package app.browser

import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.WebStorage
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import aa.leke.zz.R
import aa.youhou.widget.BaseRecyclerView
import aa.youhou.widget.swipe.BaseSwipeFragment
import app.listeners.MenuActionHandler
import app.settings.ActionClickListener
import app.util3.UiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WebSitesFragment : BaseSwipeFragment() {

	companion object {
		const val MENU_ID = 0
	}

	/**
	 * A HashSet merges an origin that has both storage and a permission into one row.
	 */
	@JvmField var origins = HashSet<String>()
	@JvmField var contextMenu: ContextMenu? = null
	lateinit var recyclerView: BaseRecyclerView
	lateinit var adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>

	override fun onPause() {
		super.onPause()
		// Closes a row menu that is still open, so it does not outlive the paused screen.
		contextMenu?.close()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.base_swipeRefreshLayout)
		val toolbar: Toolbar? = view.findViewById(R.id.base_toolbar)
		toolbar?.title = getString(R.string.setting_title_website_data)
		toolbar?.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
		toolbar?.setNavigationOnClickListener(ActionClickListener(this))
		toolbar?.menu?.add(0,
			MENU_ID,
			0,
			getString(R.string.action_menu_clear))?.setIcon(R.drawable.ic_menu_item_empty)?.setShowAsAction(
			MenuItem.SHOW_AS_ACTION_ALWAYS
		)
		toolbar?.setOnMenuItemClickListener(MenuActionHandler(this, swipeRefreshLayout))
		recyclerView = view.findViewById(R.id.base_recyclerView)
		recyclerView.setEmptyText(null)
		recyclerView.layoutManager = LinearLayoutManager(requireContext())
		adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
			override fun getItemCount() = origins.size

			override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
				val titleView: TextView =
					holder.itemView.findViewById(R.id.websites_title)
				val location: ImageView =
					holder.itemView.findViewById(R.id.websites_location)
				val size: TextView =
					holder.itemView.findViewById(R.id.websites_size)
				// Position follows the set's iteration order, which stays fixed only while the set
				// is unchanged.
				val origin = origins.elementAt(position)
				titleView.text = origin
				// Fetches all permitted origins on every bind and shows the on icon only when this
				// origin is among them.
				GeolocationPermissions.getInstance()
					.getOrigins { o ->

						location.setImageResource(if (!o.contains(origin)) R.drawable.ic_location_off_black_24dp else R.drawable.ic_location_on_black_24dp)
					}
				WebStorage.getInstance().getUsageForOrigin(
					origin,
					{ quota ->

						if (quota <= 0) {
							size.visibility = View.GONE
						} else {
							size.visibility = View.VISIBLE
							// Integer division comes first, then float: 1,500,000 bytes gives 1464
							// KB, shown as 1.4296875 followed by the unit string.
							size.text =
								"${(quota / 1024).toFloat() / 1024f}${getString(R.string.file_size_unit_Mb)}"
						}
					}
				)
				// Each bind replaces the row's menu listener with one bound to this row's origin.
				holder.itemView.setOnCreateContextMenuListener(
					WebsiteContextMenuListener(
						this@WebSitesFragment,
						origin,
						swipeRefreshLayout
					)
				)
			}

			override fun onCreateViewHolder(
				parent: ViewGroup,
				viewType: Int
			): RecyclerView.ViewHolder =
				WebSiteViewHolder(
					LayoutInflater.from(parent.context).inflate(R.layout.item_websites, parent, false)
				)
		}
		recyclerView.adapter = adapter
		load(swipeRefreshLayout)
	}

	// Java listeners (WebsiteDataMenuListener) call it by this name.
	@JvmName("loadOrigins")
	fun load(swipeLayout: SwipeRefreshLayout) {
		// The spinner stays on until WebSitesLoadCoroutine runs after both lookups.
		swipeLayout.isRefreshing = true
		// Clearing first keeps origins from a previous load out of the new list.
		origins.clear()
		UiUtils.lifecycleScope(this).launch(Dispatchers.Default) {
			WebStorage.getInstance().getOrigins { o ->

				o?.values?.forEach {
					// Each storage value is cast to WebStorage.Origin to read its origin string.
					origins.add((it as WebStorage.Origin).origin)
				}
				// The geolocation lookup is nested, so it starts only after the storage origins
				// are in the set.
				GeolocationPermissions.getInstance().getOrigins {
					origins.addAll(it)
					// The refresh waits until both sources have filled the set.
					UiUtils.lifecycleScope(this@WebSitesFragment).launch(Dispatchers.Main) {
						WebSitesLoadCoroutine(this@WebSitesFragment, swipeLayout)
					}
				}
			}
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View = attachSwipeBack(inflater.inflate(R.layout.base_recyclerview, container, false))
}
