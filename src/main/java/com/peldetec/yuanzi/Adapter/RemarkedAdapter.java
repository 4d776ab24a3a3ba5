/*
 * Binds the current user's own reviews into rows of a load-more BaseQuickAdapter. Besides the
 * reviewer's avatar and text, each row shows the reviewed product's image, name and price, a star
 * level, an optional image grid and an optional follow-up block. The follow-up button appears only
 * when no follow-up exists yet. A change label appears only when the item's change flag is "1".
 * Picture taps in either grid go to the listener set through setOnRemarkPicListener, which is
 * typed with RemarkProductAdapter's callback interface.
 */
package com.peldetec.yuanzi.Adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.peldetec.yuanzi.Bean.MyRemark;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.helper.ItemClickHelper;
import com.peldetec.yuanzi.view.StarLevelView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RemarkedAdapter extends BaseQuickAdapter<MyRemark.EvaluateListBean.ListBean, BaseViewHolder> implements LoadMoreModule {


    public RemarkedAdapter() {
        super(R.layout.item_my_remark);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyRemark.EvaluateListBean.ListBean item) {

        // The icon_head image shows in the avatar view while the avatar loads.
        Glide.with(getContext())
                .load(item.getUserHead()).placeholder(R.mipmap.icon_head)
                .into((CircleImageView) helper.getView(yuanzi.world.com.R.id.iv_head));

        Glide.with(getContext())
                .load(item.getProductImg())
                .into((ImageView) helper.getView(R.id.iv_pic));

        helper.setText(yuanzi.world.com.R.id.tv_name, item.getUserName())
                .setText(R.id.tv_product_name, item.getProductName())
                .setText(yuanzi.world.com.R.id.tv_price, "¥" + item.getProductPrice())
                .setText(R.id.tv_date, item.getEvaluateTime())
                .setText(yuanzi.world.com.R.id.tv_remark, item.getEvaluate())
                .setText(yuanzi.world.com.R.id.tv_attr, item.getAttrValue());
        // A level of exactly 5 goes through setFullMarksLevel; every other value goes through setLevel.
        if (item.getIntegral()!=5) {
            StarLevelView star = helper.getView(R.id.star);
            star.setLevel(item.getIntegral());
        }else {
            StarLevelView star = helper.getView(R.id.star);
            star.setFullMarksLevel(item.getIntegral());
        }

        // Visibility is set in both branches because rows are recycled; a reused row must not keep
        // the previous review's grid.
        if (item.getHaveImg() == 1) {
            helper.setVisible(R.id.rv_pic, true);
            RecyclerView recyclerView = helper.getView(R.id.rv_pic);
            RemarkPicGetAdapter remarkPicAdapter = new RemarkPicGetAdapter(getContext());
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.setAdapter(remarkPicAdapter);
            remarkPicAdapter.updata(item.getEvaluateImgList());
            // The listener field is read on each tap, so a tap made while no listener is set is
            // dropped.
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
        // When a follow-up exists, its text and day label show, its grid shows only if its image
        // flag is 1, and the follow-up button is hidden because one already exists. Without a
        // follow-up, the three follow-up views are gone and the button is shown, since setGone
        // with false makes a view visible.
        if (item.getHaveAddEvaluate() == 1) {
            helper.setVisible(R.id.tv_add_remark_time, true);
            helper.setVisible(R.id.tv_add_remark, true);
            helper.setText(R.id.tv_add_remark, item.getAddEvaluate());
            // A day count of 7 gives "购买7天后追评".
            helper.setText(R.id.tv_add_remark_time, "购买" + item.getAddEvaluateTime() + "天后追评");
            if (item.getHaveAddEvaluateImg() == 1) {
                helper.setVisible(R.id.rv_add_pic, true);
                RecyclerView recyclerView = helper.getView(R.id.rv_add_pic);
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                RemarkPicGetAdapter remarkPicAdapter = new RemarkPicGetAdapter(getContext());
                recyclerView.setAdapter(remarkPicAdapter);
                remarkPicAdapter.updata(item.getAddEvaluateImgList());
                remarkPicAdapter.setOnItemClick(new ItemClickHelper.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        if (seeRemarkPic != null) {
                            seeRemarkPic.seePics(item.getAddEvaluateImgList(), position);
                        }
                    }
                });
            } else {
                helper.setGone(R.id.rv_add_pic, true);
            }
            helper.setGone(R.id.btn_append_remark, true);
        } else {
            helper.setGone(R.id.rv_add_pic, true);
            helper.setGone(R.id.tv_add_remark_time, true);
            helper.setGone(R.id.tv_add_remark, true);
            helper.setGone(R.id.btn_append_remark, false);
        }
        // "1".equals tolerates null, so a null flag hides the change label like any other value.
        if ("1".equals(item.getIsChange())) {
            helper.setGone(R.id.tv_change_remark, false);
        } else {
            helper.setGone(R.id.tv_change_remark, true);
        }
    }

    private RemarkProductAdapter.SeeRemarkPic seeRemarkPic;

    public void setOnRemarkPicListener(RemarkProductAdapter.SeeRemarkPic seeRemarkPic) {
        this.seeRemarkPic = seeRemarkPic;
    }

    /**
     * Same shape as RemarkProductAdapter.SeeRemarkPic: it receives the tapped grid's image list
     * and the tapped index.
     */
    public interface SeeRemarkPic {
        void seePics(List<String> imgs, int index);
    }
}
