package com.peldetec.yuanzi.module.common.net.entity;

/**
 * A request or reply without content.
 */
public class Empty {
}
