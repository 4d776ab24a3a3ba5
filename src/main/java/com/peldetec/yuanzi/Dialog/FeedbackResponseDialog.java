/*
 * Bottom popup that shows replies to a problem report, listing at most three until the user taps
 * more. The inner ResponseAdapter ignores its own data size for its count and instead reads the
 * dialog's response list and isShowMoreData flag, which live on the outer class so both share
 * them. Tapping more sets the flag, replaces the data to redraw and hides the button; there is no
 * way back to the short list.
 */
package com.peldetec.yuanzi.Dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.peldetec.yuanzi.Bean.ProblemFeedbackResponse;

import java.util.List;

import yuanzi.world.com.R;

public class FeedbackResponseDialog extends BottomPopupView {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(com.peldetec.yuanzi.R.id.tv_more)
    TextView tvMore;

    /**
     * Must be non-null by onCreate, which calls size() on it directly.
     */
    private List<ProblemFeedbackResponse.AdviceRespondsBean> response;
    private Context context;
    private ResponseAdapter adapter;
    private boolean isHasMoreData;
    private boolean isShowMoreData;

    public FeedbackResponseDialog(@NonNull Context context, List<ProblemFeedbackResponse.AdviceRespondsBean> response) {
        super(context);
        this.context = context;
        this.response = response;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ResponseAdapter();
        rv.setAdapter(adapter);
        adapter.replaceData(response);
        // More than three replies shows the more button; for example 5 replies shows it, while 3
        // hides it.
        if (response.size() > 3) {
            tvMore.setVisibility(View.VISIBLE);
        } else {
            tvMore.setVisibility(View.GONE);
        }
        tvMore.setOnClickListener(v -> {
            adapter.setShowMoreData(true);
            // Replacing the data with the same list makes the adapter refresh, so getItemCount is
            // asked again and now returns the full size.
            adapter.replaceData(response);
            tvMore.setVisibility(View.GONE);
        });
    }

    @OnClick({R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }


    @Override
    protected int getImplLayoutId() {
        return com.peldetec.yuanzi.R.layout.dialog_feedback_response;
    }

    class ResponseAdapter extends BaseQuickAdapter<ProblemFeedbackResponse.AdviceRespondsBean, BaseViewHolder> {

        public ResponseAdapter() {
            super(com.peldetec.yuanzi.R.layout.item_feedback_response);
        }

        /**
         * The count comes from response, not from the adapter's data: with 5 replies it returns 3
         * before more is tapped and 5 after; with 2 it returns 2; a null list gives 0.
         */
        @Override
        public int getItemCount() {
            if (response == null) {
                isHasMoreData = false;
                return 0;
            } else if (response.size() > 3) {
                if (isShowMoreData) {
                    return response.size();
                } else {
                    return 3;
                }
            } else {
                isHasMoreData = false;
                return response.size();
            }
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ProblemFeedbackResponse.AdviceRespondsBean item) {
            // Every T in the time text becomes a space, not only the one between date and time;
            // getCTime must not return null here.
            helper.setText(R.id.tv_time, item.getCTime().replace("T", " "))
                    .setText(com.peldetec.yuanzi.R.id.tv_content, item.getAdviceRespond());
        }

        public boolean isHasMoreData() {
            return isHasMoreData;
        }

        public void setHasMoreData(boolean hasMoreData) {
            isHasMoreData = hasMoreData;
        }

        public boolean isShowMoreData() {
            return isShowMoreData;
        }

        public void setShowMoreData(boolean showMoreData) {
            isShowMoreData = showMoreData;
        }
    }
}
