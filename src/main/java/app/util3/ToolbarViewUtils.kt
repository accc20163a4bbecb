/*
 * Reaches into private fields of Toolbar, ViewPager2 and RecyclerView by reflection, and wires
 * item click and long-click callbacks into RecyclerView rows. The click helpers register a
 * child-attach listener, so each row view gets a new listener object every time it is attached to
 * the window, not once at bind time. Java callers use the @JvmStatic entry points. Kotlin callers
 * use the RecyclerView extension functions at the end, which forward to the same object methods.
 */
package app.util3

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.adapter.ItemLongClickListener
import app.listeners.ClickActionListener
import java.lang.reflect.Field

object ToolbarViewUtils {
    val defaultIndex = 0

    init {
        ArrayList<String?>()
    }

    // 通过反射读取 Toolbar 私有字段 mTitleTextView 中的 TextView，失败时返回 null
    fun getToolbarTitleView(toolbar: Toolbar): TextView? {
        var f: Field? = null
        try {
            f = Toolbar::class.java.getDeclaredField("mTitleTextView")
            f.setAccessible(true)
            // A missing field, a null value or a value that is not a TextView all throw here, and
            // the catch turns each of them into the null result below.
            val textView = f.get(toolbar) as TextView
            return textView
        } catch (e: Exception) {
            //noop
        }
        return null
    }

    // 通过反射把 ViewPager2 内部 RecyclerView 的字段 mTouchSlop 放大为四倍
    @JvmStatic
    fun quadrupleRecyclerCache(viewPager2: ViewPager2) {
        // Reflection failures in this method are not caught and reach the caller.
        val privateField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        privateField.setAccessible(true)
        var privateValue = privateField.get(viewPager2) as RecyclerView


        val field = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        field.setAccessible(true)

        val value = field.get(privateValue)

        // The current value is multiplied, so a slop of 10 becomes 40, and a second call on the
        // same pager makes it 160. A larger touch slop means a longer drag before scrolling
        // starts.
        field.set(privateValue, (value as Int) * 4)
    }

    /** Static names the Java fragments call (WebResourceFragment). */
    @JvmStatic
    fun setUpViewPager(viewPager2: ViewPager2) = quadrupleRecyclerCache(viewPager2)

    /**
     * Forwards unchanged to setItemClickListener.
     */
    @JvmStatic
    fun addOnItemClickListener(recyclerView: RecyclerView, onClick: ((RecyclerView.ViewHolder, Int) -> Unit)?) =
        setItemClickListener(recyclerView, onClick)

    @JvmStatic
    fun setItemClickListener(
        recyclerView: RecyclerView,
        onClick: ((RecyclerView.ViewHolder, Int) -> Unit)?
    ) {
        // Each call adds another attach listener and none is ever removed. On an attached row,
        // setOnClickListener replaces whatever click listener the view had before.
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                // With a null callback, rows keep their existing click listeners.
                if (onClick != null) {
                    view.setOnClickListener(ClickActionListener(recyclerView = recyclerView, onItemClick = onClick))
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {
            }
        })
    }

    fun setItemLongClickListener(
        recyclerView: RecyclerView,
        onLongClick: ((RecyclerView.ViewHolder, Int) -> Boolean)?
    ) {
        // Works like the click version, but the callback returns a Boolean, matching the result a
        // long-click handler gives.
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                if (onLongClick != null) {
                    view.setOnLongClickListener(ItemLongClickListener(recyclerView = recyclerView, callback = onLongClick))
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {
            }
        })
    }
}

/** Call forms of the list helpers above, as RecyclerView extensions (HistoryFragment). */
fun RecyclerView.setItemClickListener(onClick: ((RecyclerView.ViewHolder, Int) -> Unit)?) =
    ToolbarViewUtils.setItemClickListener(this, onClick)

/**
 * Forwards to ToolbarViewUtils.setItemLongClickListener with this RecyclerView.
 */
fun RecyclerView.setItemLongClickListener(onLongClick: ((RecyclerView.ViewHolder, Int) -> Boolean)?) =
    ToolbarViewUtils.setItemLongClickListener(this, onLongClick)
