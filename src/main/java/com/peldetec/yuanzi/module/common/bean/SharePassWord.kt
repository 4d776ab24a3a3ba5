package com.peldetec.yuanzi.module.common.bean

/**
 * A share password: the text a user pastes to open the shared thing.
 */
class SharePassWord {
    val shareWord: String? = null
}
