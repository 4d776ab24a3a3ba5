/*
 * Lists messages whose text can be folded to three lines or unfolded by tapping an arrow. Each
 * message object carries its own fold, delete-button and read state, and each bind redraws the row
 * from that state. Taps on the arrow or the delete button go to the listener set through
 * setMessageClickListener(), which receives the row position. The adapter itself never removes a
 * message from the list.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.socks.library.KLog;
import com.peldetec.yuanzi.Bean.MessageBean;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.base.BaseAdapter;

import java.util.List;

public class PsnMsgAdapter extends BaseAdapter<String, PsnMsgAdapter.ViewHolder> {

    private Context context;

    private List<MessageBean.Message> list;

    private LayoutInflater inflater;

    private OnMessageClickListener mListener;

    /**
     * Returns the same list the adapter displays, so changes to it show on the next refresh.
     */
    public List<MessageBean.Message> getList() {
        return list;
    }

    public PsnMsgAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void updata(List<MessageBean.Message> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_message, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void onBindDataViewHolder(final ViewHolder holder, final int position) {
        // This item is captured by the click handlers below, so a tap changes this message object
        // itself.
        final MessageBean.Message item = list.get(position);
        holder.tvTitle.setText(item.getTitle());
        // A send time written with a "T" between date and time shows with a space there instead; a
        // null send time would throw.
        holder.tvTime.setText(item.getSendTime().replace("T", " "));
        KLog.e("QiuF", "item.isUnfold():" + item.isUnfold());
        // 1000 lines lets an unfolded message show in full. Folded messages are cut to three lines
        // with an ellipsis at the end, and the arrow turns 180 degrees to show the state.
        if (item.isUnfold()) {
            holder.ivArrow.setRotation(180);
            holder.tvContent.setMaxLines(1000);
        } else {
            holder.ivArrow.setRotation(0);
            holder.tvContent.setMaxLines(3);
            holder.tvContent.setEllipsize(TextUtils.TruncateAt.END);
        }
        // The content is parsed as HTML, so tags in it are rendered rather than shown as text.
        holder.tvContent.setText(Html.fromHtml(item.getContent()));
        // A tap flips the fold flag and rebinds only this row. When isRead is 1, the same value
        // that shows the ivNew marker below, the listener is also told through onReadMsg(); the
        // flag itself is not changed here.
        holder.ivArrow.setOnClickListener(view -> {
            item.setUnfold(!item.isUnfold());
            notifyItemChanged(position);
            if (item.getIsRead() == 1) {
                if (mListener != null) mListener.onReadMsg(position);
            }
        });
        if (item.isShowDelete()) {
            holder.tvDelete.setVisibility(View.VISIBLE);
        } else {
            holder.tvDelete.setVisibility(View.GONE);
        }
        if (item.getIsRead() == 1) {
            holder.ivNew.setVisibility(View.VISIBLE);
        } else {
            holder.ivNew.setVisibility(View.GONE);
        }
        // The delete button hides itself before the listener is called, and the position passed is
        // the one this row was bound at.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.tvDelete.setVisibility(View.GONE);
                if (mListener != null) mListener.onDelete(position);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(yuanzi.world.com.R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.v_new)
        View ivNew;
        @BindView(yuanzi.world.com.R.id.iv_arrow)
        ImageView ivArrow;
        @BindView(yuanzi.world.com.R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_delete)
        TextView tvDelete;
        @BindView(R.id.cl_parent_out)
        ConstraintLayout clParentOut;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A null listener is allowed; both click handlers check for it.
     */
    public void setMessageClickListener(OnMessageClickListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks receive the row position at the time the row was bound.
     */
    public interface OnMessageClickListener {
        void onDelete(int position);
        void onReadMsg(int position);
    }
}
