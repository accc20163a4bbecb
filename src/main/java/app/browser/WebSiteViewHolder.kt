/*
 * Bare holder for a website row; binding looks up its views.
 */
package app.browser

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class WebSiteViewHolder(v: View) : RecyclerView.ViewHolder(v)
