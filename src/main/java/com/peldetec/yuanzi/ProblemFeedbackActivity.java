/*
 * Lets the signed-in user send a piece of feedback text and lists what they sent before. initView
 * wires up the back button, the send button and the list. initData fetches the list with the
 * stored token and hands it to the adapter. A successful send clears the box and calls initData
 * again, so the new entry appears. Each row shows the text, its time and a reply count, and a tap
 * on a row with replies opens them in a popup.
 */
package com.peldetec.yuanzi;

import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.peldetec.yuanzi.Bean.ProblemFeedbackResponse;
import com.peldetec.yuanzi.Dialog.FeedbackResponseDialog;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.NetWorkUtilsKt;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.util.Collections;

/**
 * Problem feedback, opened from the profile: the text to send, and the user's feedback so far; a
 * tap on one that got replies shows them (FeedbackResponseDialog).
 */
public class ProblemFeedbackActivity extends BaseActivity {

    private EditText etFeedback;
    /**
     * The adapter is created with the field, so it already exists when initView attaches it;
     * convert fills each row from one AdviceListBean.
     */
    private final BaseQuickAdapter<ProblemFeedbackResponse.AdviceListBean, BaseViewHolder> adapter =
            new BaseQuickAdapter<ProblemFeedbackResponse.AdviceListBean, BaseViewHolder>(R.layout.item_problem_feedback) {
                @Override
                protected void convert(@NonNull BaseViewHolder helper, ProblemFeedbackResponse.AdviceListBean item) {
                    // A null reply list counts as zero, so the row shows the no-reply text rather
                    // than a count.
                    int replies = item.getAdviceResponds() == null ? 0 : item.getAdviceResponds().size();
                    // Replacing "T" with a space shows an ISO-style time stamp with its date and
                    // time separated by a space.
                    helper.setText(R.id.tv_content, item.getAdviceContent())
                            .setText(R.id.tv_time, item.getCTime().replace("T", " "))
                            .setText(R.id.tv_reply, replies > 0 ? getString(R.string.feedback_reply_count, replies) : getString(R.string.feedback_no_reply));
                }
            };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_problem_feedback;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.problem_feedback);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        etFeedback = findViewById(R.id.et_feedback);
        // The text is trimmed before submit, so input of only spaces counts as empty and is
        // refused.
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit(etFeedback.getText().toString().trim()));
        RecyclerView rv = findViewById(R.id.rv_feedback);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            ProblemFeedbackResponse.AdviceListBean advice = adapter.getItem(position);
            // Tapping a row without replies does nothing; only a non-empty reply list opens the
            // dialog.
            if (advice.getAdviceResponds() != null && !advice.getAdviceResponds().isEmpty()) {
                new XPopup.Builder(this).asCustom(new FeedbackResponseDialog(this, advice.getAdviceResponds())).show();
            }
        });
    }

    @Override
    protected void initData() {
        // The token saved in preferences goes with the request. RxHelper runs it off the main
        // thread and delivers the result back on it, where the adapter may be changed.
        RetrofitClient.INSTANCE.getApiService()
                .getAdviceList(PrefTool.getString(PrefTool.TOKEN))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<ProblemFeedbackResponse>(this) {
                    @Override
                    public void onSuccess(ProblemFeedbackResponse data) {
                        // setList replaces the whole list, so the reload after a send shows the
                        // server's list afresh instead of adding to it.
                        adapter.setList(data.getAdviceList());
                    }
                });
    }

    private void submit(String content) {
        // Empty input only shows a toast; nothing is sent.
        if (content.isEmpty()) {
            toast(getString(R.string.feedback_empty_input));
            return;
        }
        RetrofitClient.INSTANCE.getApiService()
                .addAdvice(PrefTool.getString(PrefTool.TOKEN),
                        NetWorkUtilsKt.mapToRequestBody(Collections.singletonMap("adviceContent", content)))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Empty>(this) {
                    @Override
                    public void onSuccess(Empty data) {
                        toast(getString(R.string.feedback_sent));
                        // The box is cleared only on success, so a failed send keeps the typed
                        // text for another try.
                        etFeedback.setText("");
                        initData();
                    }
                });
    }
}
