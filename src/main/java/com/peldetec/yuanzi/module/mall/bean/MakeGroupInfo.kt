package com.peldetec.yuanzi.module.mall.bean

/**
 * A product's group buy (拼团): its id, how many people make a group, its status text, and its
 * window with the server's now (ms).
 */
data class MakeGroupInfo(
        val ptId: Long,
        val ptPersonNum: Int,
        val ptStatus: String?,
        val startTimeStamp: Long,
        val endTimeStamp: Long,
        val nowTimeStamp: Long
)
