package com.peldetec.yuanzi.module.common.bean

/**
 * The RxBus event of a share handed over to the app shared to.
 */
class ShareCallBack
