package com.peldetec.yuanzi.module.common.bean

/**
 * A game or task icon of the game module's lists.
 */
class TaskIcon
