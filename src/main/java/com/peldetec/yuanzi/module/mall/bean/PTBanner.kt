package com.peldetec.yuanzi.module.mall.bean

/** Cuts the open groups into the group-buy banner's pages. */
class PTBanner {
    /** The groups in pages of perPage, in order; the last page may hold fewer. */
    fun getInviteBannerData(list: List<PtGroupList>, perPage: Int): List<ArrayList<PtGroupList>> =
            list.chunked(perPage).map { ArrayList(it) }
}
