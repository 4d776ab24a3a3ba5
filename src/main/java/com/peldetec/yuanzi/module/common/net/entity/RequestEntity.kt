package com.peldetec.yuanzi.module.common.net.entity

/**
 * A JSON request to a URL (absolute, or relative to the base URL) with its parameters.
 */
class RequestEntity {
    var url: String = ""
    var params: Map<String, Any?> = HashMap()
}
