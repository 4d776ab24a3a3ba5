/*
 * Shows a horizontal strip whose first cell is an add tile and whose later cells show the chosen
 * image paths, all backed by one list that the adapter shares. Tapping the add tile opens an
 * image-choosing dialog hosted by the bound Activity or Fragment, unless the count has already
 * reached maxNum. Tapping a picture opens a full-screen preview at that picture, and tapping its
 * delete icon asks for confirmation before removing it. Paths come in through selectPicture and
 * are read back through getSelectPictures. bindActivity or bindFragment must be called before the
 * user taps the add tile, opens a picture or deletes one.
 */
package com.peldetec.yuanzi.Widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.IntegerRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;
import com.liuchunshuang.lcsdialog.LcsDialog;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.Utils.pic.FileUtil;
import com.peldetec.yuanzi.module.common.base.BaseAdapter;
import com.peldetec.yuanzi.module.common.dialog.RxDialogChooseImage;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector extends ConstraintLayout {


    private RecyclerView rv;
    /**
     * Upper limit on selected pictures, defaulting to 9; it is checked only when the add tile is
     * tapped.
     */
    private int maxNum = 9;
    /**
     * Selected file paths in display order; updata passes this same list to the adapter, so index
     * i here is adapter position i + 1.
     */
    List<String> picsPath = new ArrayList<>(maxNum);
    PictureSelectAdapter adapter;
    private Activity activity = null;
    private Fragment fragment = null;
    @IntegerRes
    private  int upPicRes;


    public PictureSelector(Context context) {
        super(context);
    }


    /**
     * Inflation from XML comes through this constructor or the next one, and both build the strip;
     * init must have run before selectPicture or any other use of rv or adapter.
     */
    public PictureSelector(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PictureSelector(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
      LayoutInflater.from(context).inflate(R.layout.widget_picture_selector,this);
        rv = findViewById(yuanzi.world.com.R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new PictureSelectAdapter(context);
        rv.setAdapter(adapter);

        // Position 0 is always the add tile; any other position p shows picsPath entry p - 1, so
        // tapping position 2 previews entry 1.
        adapter.setOnItemClick((v, position) -> {
            if (position == 0) {
                // With maxNum 9 and nine paths, the toast shows and no dialog opens; lowering
                // maxNum below the current count keeps the existing pictures but blocks new ones.
                if (picsPath.size() >= maxNum) {
                    Toast.makeText(context, "最多可添加" + maxNum + "张图片哦~", Toast.LENGTH_SHORT).show();
                } else {
                    // The Activity wins when both are bound; with neither bound, the tap throws
                    // instead of opening a dialog.
                    if (this.activity == null && this.fragment == null)
                        throw new NullPointerException("请先绑定Activity或Fragment");
                    if (activity == null) {
                        new RxDialogChooseImage(fragment, RxDialogChooseImage.LayoutType.NO_TITLE).show();
                    } else {
                        new RxDialogChooseImage(activity, RxDialogChooseImage.LayoutType.NO_TITLE).show();
                    }

                }
            } else {
                // 大图浏览
                ImagePreview.getInstance()
                        .setContext(this.activity == null ? fragment.getActivity() : this.activity)
                        .setImageList(picsPath)
                        .setIndex(position - 1)
                        .setEnableDragClose(true)
                        .start();
            }
        });
        // The position was captured when the cell was bound, so it is an adapter position and is
        // shifted down by one to index picsPath.
        adapter.setOnDelPicListener(position -> {
            new LcsDialog(this.activity == null ? fragment.getActivity() : this.activity)
                    .setTitle("是否删除图片")
                    .setPositive("确认")
                    .setNegative("取消")
                    .withStyle(R.style.Dialog_Blue)
                    .setListener(new LcsDialog.LcsSimpleListener() {
                        @Override
                        public void sure() {
                            super.sure();
                            // Example: deleting at position 3 removes picsPath entry 2; because
                            // the path is removed by value, the first equal path goes, so with
                            // duplicates the earliest copy is dropped even if a later one was
                            // tapped.
                            String url = picsPath.get(position - 1);
                            picsPath.remove(url);
                            // Refreshing rebinds every cell, so the positions captured by the
                            // delete listeners match the shortened list.
                            adapter.updata(picsPath);
                            // Also deletes the compressed copy kept under Quarelix/compressImage,
                            // named from FileUtil.getFileName(url) plus ".jpg".
                            FileUtil.deleteSingleFile(FileUtil.getExternalSdCardPath() + "Quarelix/compressImage/" + FileUtil.getFileName(url) + ".jpg");
                        }

                        @Override
                        public void cancel() {
                            super.cancel();
                        }
                    }).show();
        });
    }


    /**
     * 添加选中的图片(文件路径)
     */
    public void selectPicture(@NonNull String filePath) {
        // No maxNum check happens here, so a caller can push the list past the limit; the adapter
        // is refreshed at once.
        picsPath.add(filePath);
        adapter.updata(picsPath);
    }

    public PictureSelector setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }

    public PictureSelector bindActivity(@NonNull Activity activity) {
        this.activity = activity;
        return this;
    }

    public void build() {
    }

    public PictureSelector bindFragment(@NonNull Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public PictureSelector setUpImgRes(@IntegerRes int upImgRes) {
        this.upPicRes = upImgRes;
        return this;
    }

    /**
     * 返回所有已选择的图片
     */
    public List<String> getSelectPictures() {
        // Returns the live list, not a copy, and changes made through it are not reported to the
        // adapter.
        return picsPath;
    }

    /**
     * Delete callback that receives the adapter position of the tapped cell, which is one more
     * than its picsPath index.
     */
    interface OnDelPic {
        void delPic(int position);
    }

    /**
     * Adapter whose item count is the list size plus one for the add tile; it keeps the list
     * passed to updata by reference.
     */
    class PictureSelectAdapter extends BaseAdapter<String, PictureSelectAdapter.Holder> {

        private LayoutInflater inflater;
        private List<String> pics;
        private OnDelPic onDelPic;

        private Context context;

        public PictureSelectAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        public void updata(List<String> pics) {
            this.pics = pics;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A null list before the first updata still yields one cell, the add tile.
            if (pics == null || pics.size() == 0) {
                return 1;
            }
            return pics.size() + 1;
        }

        @Override
        public Holder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            View inflate = inflater.inflate(R.layout.item_remark_pic, parent, false);
            return new Holder(inflate);
        }

        @Override
        protected void onBindDataViewHolder(Holder holder, int position) {
            // Binds either the add icon with the delete button hidden, or the picture that Glide
            // loads from pics entry position - 1.
            if (position == 0) {
                holder.ivRemark.setImageResource(R.mipmap.pingjia_tianjia);
                holder.ivDel.setVisibility(GONE);
            } else {
                Glide.with(context).load(pics.get(position - 1)).into(holder.ivRemark);
                holder.ivDel.setVisibility(VISIBLE);
            }
            // The listener is set on every cell, including the add tile where the delete icon is
            // hidden, and it keeps the position from bind time.
            holder.ivDel.setOnClickListener(v -> {
                if (onDelPic != null) {
                    onDelPic.delPic(position);
                }
            });
        }

        public void setOnDelPicListener(OnDelPic onDelPic) {
            this.onDelPic = onDelPic;
        }

        class Holder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_remark)
            ImageView ivRemark;
            @BindView(R.id.iv_del)
            ImageView ivDel;

            public Holder(@NonNull View itemView) {
                super(itemView);
                // Fills ivRemark and ivDel from the item layout's ids; without this call both
                // fields stay null.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
