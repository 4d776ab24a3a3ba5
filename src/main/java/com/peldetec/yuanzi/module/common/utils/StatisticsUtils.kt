/*
 * Product-tracking helpers plus a RecyclerView scroll listener. The listener records which adapter
 * positions have been visible and shows a back-to-top button once the first visible item is at
 * position 3 or later. Its start/end window, previous start and seen-position map are locals
 * captured by the listener, so each addRvScrollListener call keeps separate state for its own
 * RecyclerView.
 */
package com.peldetec.yuanzi.module.common.utils

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peldetec.yuanzi.module.common.base.BaseApplication
import com.peldetec.yuanzi.module.common.bean.StatisticsBean
import com.peldetec.yuanzi.module.common.bean.StatisticsList

/**
 * 商品埋点统计
 */

val context: Context = BaseApplication.getContext()

fun commitPosition(bean: StatisticsBean) {
    // Each call builds a fresh StatisticsList holding only this bean.
    StatisticsList().apply {
        this.data.add(bean)
    }
}


fun commitPosition(
    eventName: String,
    startTime: Long,
    endTime: Long,
    duration: Long,
    productId: Long,
    productName: String?
) {
    Log.e("commitPosition",
        "eventName = $eventName , startTime = $startTime ,endTime = $endTime " +
                ",duration = $duration , productId = $productId ,productName = $productName")

    val map: MutableMap<String, Any?> = HashMap()
    map["userId"] = PrefTool.getString(PrefTool.USERID)
    map["startTime"] = startTime
    map["endTime"] = endTime
    map["duration"] = duration
    map["productId"] = productId
    map["productName"] = productName
    map["eventName"] = eventName
}

fun commitPosition(list: StatisticsList) {
}


fun commitCommodity(bean: StatisticsBean) {
    StatisticsList().apply {
        this.data.add(bean)
    }
}

fun commitCommodity(list: StatisticsList) {
}

/**
 * 监听recyclerView滚动
 */
fun addRvScrollListener(ivTop: ImageView?, rv: RecyclerView,callBack:ScrollCallBackListener){
    // start and end hold the visible window from the last refresh, and temp holds the start before
    // that refresh. map keys are adapter positions with value 1, so it acts as a set of seen
    // positions.
    var start = 0
    var end = 0
    var temp = 0
    val map = HashMap<Int, Int>()
    rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            callBack.onScrollStateChanged(recyclerView, newState)
            // onScrollEnd fires on a state change once more than one position has been seen and
            // the first visible position has not moved since the last window refresh. It receives
            // the whole accumulated map.
            if (map.size > 1 && temp == start) callBack.onScrollEnd(map)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (start == end || Math.abs(end - start) == 0) {
                temp = start
                if (rv.layoutManager is LinearLayoutManager || rv.layoutManager is GridLayoutManager) {
                    // GridLayoutManager extends LinearLayoutManager, so this cast holds for both.
                    start = (rv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    end = (rv.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    if (start == end) {
                        // The until loop excludes end, so with items 0..5 visible only 0 through 4
                        // are marked. A single visible item bumps end so that item is still
                        // marked.
                        end += 1
                    }
                    for (i in start until end) {
                        map[i] = 1
                    }
                }
            }
            start = (rv.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: start
            // Once the first visible position passes the old end, end catches up and makes start
            // equal end, so the next onScrolled refreshes the window. For example, after a 0..5
            // window, a first visible item of 6 sets end to 6.
            if (start > end) end = start

            // The callback runs before the ivTop check, so it fires even when no top button is
            // given.
            callBack.onScrolled(recyclerView, dx, dy)
            if (ivTop ==null) return
            val firstVisibleItem: View = recyclerView.getChildAt(0) ?: return
            val firstPosition =  (firstVisibleItem.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition
            // Child 0 is the first laid-out view; a position below 3 hides the button.
            if (firstPosition < 3) ivTop.visibility = View.GONE
            else ivTop.visibility = View.VISIBLE
        }

    })

}

/**[Map.toList]:将使用的hashmap转换为[List] */
fun <K, V> Map<out K, V>.toList(): List<Pair<K, V>> {
    // Pairs come in the map's iteration order, which for a HashMap is not key order.
    if (size == 0) return emptyList()
    val iterator = entries.iterator()
    if (!iterator.hasNext()) return emptyList()
    val first = iterator.next()
    // A single entry returns a one-element list, while larger maps fill an ArrayList presized to
    // the map's size.
    if (!iterator.hasNext()) return listOf(first.key to first.value)
    return ArrayList<Pair<K, V>>(size).also { it.add(first.key to first.value) }.apply {
        do {
            val next = iterator.next()
            add(next.key to next.value)
        } while (iterator.hasNext())
    }
}
