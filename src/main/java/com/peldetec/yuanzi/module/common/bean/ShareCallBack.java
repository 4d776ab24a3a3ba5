package com.peldetec.yuanzi.module.common.bean;

/**
 * The RxBus event that a share went through.
 */
public class ShareCallBack {
}
