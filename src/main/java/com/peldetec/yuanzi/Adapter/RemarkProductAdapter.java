/*
 * Binds product reviews into list rows for a BaseQuickAdapter with load-more support. For each
 * review, convert fills in the reviewer's avatar, name, date, text, attributes and star level. It
 * then shows or hides three blocks: an image grid for the first review, a follow-up block with its
 * own optional grid, and the merchant reply. Each shown grid gets a new RemarkPicGetAdapter in a
 * three-column layout. A tap on a picture passes that grid's image list and the tapped index to
 * the SeeRemarkPic listener, if one was set through setOnRemarkPicListener.
 */
package com.peldetec.yuanzi.Adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.peldetec.yuanzi.Bean.RemarkProduct;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.helper.ItemClickHelper;
import com.peldetec.yuanzi.view.StarLevelView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RemarkProductAdapter extends BaseQuickAdapter<RemarkProduct.EvaluateListBean.ListBean, BaseViewHolder> implements LoadMoreModule {


    private int queryCondition;

    public RemarkProductAdapter() {
        super(R.layout.item_product_remark);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RemarkProduct.EvaluateListBean.ListBean item) {

        // Glide ties the load to this adapter's context and puts the avatar URL into the circular
        // image view.
        Glide.with(getContext())
                .load(item.getUserHead())
                .into((CircleImageView) helper.getView(yuanzi.world.com.R.id.iv_head));

        helper.setText(yuanzi.world.com.R.id.tv_name, item.getUserName())
                .setText(R.id.tv_date, item.getCreateTime())
                .setText(yuanzi.world.com.R.id.tv_remark, item.getEvaluate())
                .setText(yuanzi.world.com.R.id.tv_attr, item.getProductAttrValue());
        StarLevelView star = helper.getView(R.id.star);
        star.setLevel(item.getIntegral());
        // Visibility is set in both branches because rows are recycled; without the else, a row
        // reused from a review with pictures would still show the old grid.
        if (item.getHaveImg() == 1) {
            helper.setVisible(R.id.rv_pic, true);
            RecyclerView recyclerView = helper.getView(R.id.rv_pic);
            RemarkPicGetAdapter remarkPicAdapter = new RemarkPicGetAdapter(getContext());
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.setAdapter(remarkPicAdapter);
            remarkPicAdapter.updata(item.getEvaluateImgList());
            // The click handler reads seeRemarkPic at tap time, not at bind time, so a listener
            // set after binding still gets taps; with no listener set, taps are ignored.
            remarkPicAdapter.setOnItemClick(new ItemClickHelper.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    if (seeRemarkPic != null) {
                        seeRemarkPic.seePics(item.getEvaluateImgList(), position);
                    }
                }
            });
        } else {
            helper.setGone(R.id.rv_pic, true);
        }
        // The follow-up texts and grid appear only when the flag is 1; any other value sets all
        // three follow-up views gone.
        if (item.getHaveAddEvaluate() == 1) {
            helper.setVisible(R.id.tv_add_remark_time, true);
            helper.setVisible(R.id.tv_add_remark, true);
            helper.setText(R.id.tv_add_remark, item.getAddEvaluate());
            // Builds the follow-up label from the day count: 3 gives "购买3天后追评", meaning a
            // follow-up review 3 days after purchase.
            helper.setText(R.id.tv_add_remark_time, "购买" + item.getAddEvaluateTime() + "天后追评");
            if (item.getHaveAddEvaluateImg() == 1) {
                helper.setVisible(R.id.rv_add_pic, true);
                RecyclerView recyclerView = helper.getView(R.id.rv_add_pic);
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                RemarkPicGetAdapter remarkPicAdapter = new RemarkPicGetAdapter(getContext());
                recyclerView.setAdapter(remarkPicAdapter);
                remarkPicAdapter.updata(item.getAddEvaluateImgList());
                remarkPicAdapter.setOnItemClick((v, position) -> {
                    if (seeRemarkPic != null) {
                        seeRemarkPic.seePics(item.getAddEvaluateImgList(), position);
                    }
                });
            } else {
                helper.setGone(R.id.rv_add_pic, true);
            }
        } else {
            helper.setGone(R.id.rv_add_pic, true);
            helper.setGone(R.id.tv_add_remark_time, true);
            helper.setGone(R.id.tv_add_remark, true);
        }
        // The reply block shows only for a non-empty reply; TextUtils.isEmpty treats null and an
        // empty string alike as no reply.
        if (!TextUtils.isEmpty(item.getEvaluateAnswer())) {
            helper.setText(R.id.tv_business_reply, item.getEvaluateAnswer());
            helper.getView(R.id.cl_business_reply).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.cl_business_reply).setVisibility(View.GONE);
        }
    }

    public void setQueryCondition(int queryCondition) {
        this.queryCondition = queryCondition;
    }

    private int productId;

    public void setProductId(int productId) {
        this.productId = productId;
    }

    private SeeRemarkPic seeRemarkPic;

    public void setOnRemarkPicListener(SeeRemarkPic seeRemarkPic) {
        this.seeRemarkPic = seeRemarkPic;
    }

    /**
     * Receives the full image list of the tapped grid and the position tapped in it, so the
     * receiver can open a viewer at that picture.
     */
    public interface SeeRemarkPic {
        void seePics(List<String> imgs, int index);
    }
}
