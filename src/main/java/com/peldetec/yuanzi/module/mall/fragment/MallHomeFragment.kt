/*
 * Shows the mall home screen: a ViewPager of category pages with a tab strip, plus search and
 * classification entry points. initData puts a fixed "全部" category in mBean and asks the model for
 * the category list. getProductClassify, the view callback, then rebuilds mTitles with mBean
 * first, attaches a new MallPagerAdapter and moves to the matching page. Each page selection
 * appends an action built from that page's frontName to actions, which onDestroy passes to
 * StatisticsUtil.savePageInfo together with the startTime recorded in initData.
 */
package com.peldetec.yuanzi.module.mall.fragment

import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.umeng.analytics.MobclickAgent
import com.peldetec.yuanzi.module.common.basemvp.BaseFrameFragment
import com.peldetec.yuanzi.module.common.bean.StatisticsBean
import com.peldetec.yuanzi.module.common.constants.Constants
import com.peldetec.yuanzi.module.common.utils.StatisticsUtil
import com.peldetec.yuanzi.module.common.utils.commitPosition
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.activity.AClassification
import com.peldetec.yuanzi.module.mall.adapter.MallPagerAdapter
import com.peldetec.yuanzi.module.mall.bean.MallHomeClassBean
import com.peldetec.yuanzi.module.mall.model.MMallHome
import com.peldetec.yuanzi.module.mall.presenter.PMallHome
import com.peldetec.yuanzi.module.mall.view.IMallHome
import kotlinx.android.synthetic.main.fragment_mall_home.*

/**
 * 商城首页
 */
class MallHomeFragment : BaseFrameFragment<PMallHome, MMallHome>(), IMallHome {

    /**
     * 当前tab
     */
    private var mIndex: Int = 0
    // The list starts with capacity 16. Once getProductClassify has run, index 0 is always mBean,
    // so page positions are one higher than positions in the received list.
    private var mTitles: ArrayList<MallHomeClassBean.FirstCategory> = ArrayList(16)
    private lateinit var mAdapter: MallPagerAdapter
    private lateinit var mBean: MallHomeClassBean.FirstCategory


    override fun getContentViewLayoutId(): Int {
        return R.layout.fragment_mall_home
    }


    override fun setStatusBar() {
        transparentStatusBar()
    }

    override fun initView() {
        tv_search.setOnClickListener {
            MobclickAgent.onEvent(activity, "mall_home_search_click", "点击商城首页搜索")
            commitPosition(StatisticsBean().position("ssq"))
            ARouter.getInstance().build("/mall/search").withString(
                StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString(),
                "商城首页"
            ).withString(StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString(), "搜索入口").navigation()
        }
        tv_classify.setOnClickListener {
            navi(AClassification::class.java)
        }

    }

    override fun initData() {
        // mBean must be set before the model request, because getProductClassify reads this
        // lateinit field and would throw if it ran first.
        mBean = MallHomeClassBean.FirstCategory("全部", "", 0)
        mModel.getProductClassify()
        startTime = StatisticsUtil.getTimeInfo()
    }

    override fun getProductClassify(list: MutableList<MallHomeClassBean.FirstCategory>) {
        // Clearing first stops a repeated callback from stacking duplicate titles.
        mTitles.clear()
        mTitles.add(mBean)
        mTitles.addAll(list)
        mAdapter = MallPagerAdapter(childFragmentManager, mIndex, mTitles, actions)
        vp.adapter = mAdapter

        // Picks the page whose categoryId equals Constants.MALL_SECOND_INDEX. The loop does not
        // break, so with several matches the last one wins; with no match the pager stays on 0,
        // the "全部" page. Example: titles [全部, A, B] with only B matching gives index 2.
        var index = 0
        for (i in 0 until mTitles.size) {
            val item = mTitles[i]
            if (item.categoryId == Constants.MALL_SECOND_INDEX) {
                index = i
            }
        }


        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // mTitles[position] lines up with pager positions because the same list was handed
                // to the adapter.
                actions.add(StatisticsUtil.getActionItemInfo(mTitles[position].frontName))
            }
        })
        vp.setCurrentItem(index, true)
        //tab绑定ViewPager
        tab.setViewPager(vp)
    }

    override fun onDestroy() {
        StatisticsUtil.savePageInfo(
            "原子世界首页",
            "原子世界首页Icon",
            "商城首页",
            "",
            actions,
            null,
            startTime
        )
        super.onDestroy()
    }
}
