/*
 * Opens the search page at route "/mall/search", passing 好物聚 as the last page's id and 搜索入口 as its
 * type under the statistics keys.
 */
package com.peldetec.yuanzi.module.mall

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.peldetec.yuanzi.module.common.utils.StatisticsUtil

/**
 * Opens the search from 好物聚's search box.
 */
class HaowujuSearchClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        ARouter.getInstance().build("/mall/search")
            .withString(StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString(), "好物聚")
            .withString(StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString(), "搜索入口")
            .navigation()
    }
}
