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

    // 通过反射读取 Toolbar 私有字段 b 中的 TextView，失败时返回 null
    fun getToolbarTitleView(toolbar: Toolbar): TextView? {
        var f: Field? = null
        try {
            // Any failure, from a missing field to a failed cast, is swallowed and the method
            // returns null.
            f = Toolbar::class.java.getDeclaredField("b")
            f.setAccessible(true)
            val textView = f.get(toolbar) as TextView
            return textView
        } catch (e: Exception) {
            //noop
        }
        return null
    }

    // 通过反射把 ViewPager2 内部 RecyclerView 的字段 g0 放大为四倍
    fun quadrupleRecyclerCache(viewPager2: ViewPager2) {
        // Unlike the title lookup, reflection failures here are not caught and propagate to the
        // caller.
        val privateField = ViewPager2::class.java.getDeclaredField("j")
        privateField.setAccessible(true)
        var privateValue = privateField.get(viewPager2) as RecyclerView


        val field = RecyclerView::class.java.getDeclaredField("g0")
        field.setAccessible(true)

        val value = field.get(privateValue)

        // Example: a value of 2 becomes 8.
        field.set(privateValue, (value as Int) * 4)
    }

    fun setItemClickListener(
        recyclerView: RecyclerView,
        onClick: ((RecyclerView.ViewHolder, Int) -> Unit)?
    ) {
        // Runs on every child attach, so recycled views get a fresh listener each time. A null
        // callback leaves views untouched.
        recyclerView.j(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun a(view: View) {
                if (onClick != null) {
                    view.setOnClickListener(ClickActionListener(recyclerView, onClick))
                }
            }

            override fun b(view: View) {
            }
        })
    }

    fun setItemLongClickListener(
        recyclerView: RecyclerView,
        onLongClick: ((RecyclerView.ViewHolder, Int) -> Boolean)?
    ) {
        recyclerView.j(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun a(view: View) {
                if (onLongClick != null) {
                    view.setOnLongClickListener(ItemLongClickListener(recyclerView, onLongClick))
                }
            }

            override fun b(view: View) {
            }
        })
    }
}
