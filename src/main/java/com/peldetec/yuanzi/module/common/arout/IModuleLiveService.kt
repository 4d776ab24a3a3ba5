/*
 * Declares an ARouter provider with one no-argument action, jumpLivePage.
 */
package com.peldetec.yuanzi.module.common.arout

import com.alibaba.android.arouter.facade.template.IProvider

interface IModuleLiveService : IProvider {
    fun jumpLivePage()
}
