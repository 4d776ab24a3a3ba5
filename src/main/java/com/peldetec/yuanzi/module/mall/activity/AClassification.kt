/*
 * Hosts FClassification full screen in the activity's content view.
 */
package com.peldetec.yuanzi.module.mall.activity

import android.os.Bundle
import com.peldetec.yuanzi.module.mall.fragment.FClassification
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

/**
 * 商城分类: the category tree (FClassification) as a screen of its own.
 */
class AClassification : RxAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, FClassification())
                .commit()
        }
    }
}
