package com.peldetec.yuanzi.module.common.constants

/**
 * App-wide settings read across modules.
 */
object Constants {
    /**
     * The categoryId of the mall home's category tab to open on; 0 is the "全部" tab.
     */
    var MALL_SECOND_INDEX = 0
}
