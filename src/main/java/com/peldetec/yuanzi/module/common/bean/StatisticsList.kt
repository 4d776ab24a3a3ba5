/*
 * Holds a list of StatisticsBean entries in data, which starts empty; the reference is fixed but
 * the list itself can be changed.
 */
package com.peldetec.yuanzi.module.common.bean

import java.util.ArrayList

class StatisticsList {
    val data: ArrayList<StatisticsBean> = arrayListOf()
}
