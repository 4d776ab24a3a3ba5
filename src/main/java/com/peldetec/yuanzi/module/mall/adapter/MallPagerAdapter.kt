package com.peldetec.yuanzi.module.mall.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.peldetec.yuanzi.module.mall.bean.MallHomeClassBean
import com.peldetec.yuanzi.module.mall.fragment.MallFragment

/**
 * The mall home's category tabs: one MallFragment per home category (arguments "productClassId",
 * the category's id, and "index", its tab position), titled with its frontName. index is the
 * host's current tab and actions its statistics list.
 */
class MallPagerAdapter(
    fm: FragmentManager,
    index: Int,
    private val titles: ArrayList<MallHomeClassBean.FirstCategory>,
    actions: MutableList<Map<String, Any>>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return MallFragment().apply {
            arguments = Bundle().apply {
                putInt("productClassId", titles[position].categoryId)
                putInt("index", position)
            }
        }
    }

    override fun getCount(): Int = titles.size

    override fun getPageTitle(position: Int): CharSequence = titles[position].frontName
}
