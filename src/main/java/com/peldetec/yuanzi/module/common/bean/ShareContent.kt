package com.peldetec.yuanzi.module.common.bean

/**
 * What to share: a web page (url) with its title, a line of text and a picture.
 */
class ShareContent {
    var url: String? = null
    var title: String? = null
    var content: String? = null
    var imgUrl: String? = null
}
