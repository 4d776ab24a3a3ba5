package com.peldetec.yuanzi.module.common.utils

import java.io.Serializable

/**
 * A map that keeps the capacity most recently put or read entries, dropping the eldest; it can be
 * written with ObjectOutputStream.
 */
class LRUCache<K, V>(private val capacity: Int) : LinkedHashMap<K, V>(capacity, 0.75f, true), Serializable {

    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean = size > capacity
}
