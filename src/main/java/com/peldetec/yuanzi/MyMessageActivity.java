/*
 * Shows personal messages and paged system notices in two lists under two tabs, and showTab makes
 * one list visible at a time. initData loads the whole personal list in one call and then the
 * first notice page. changeMessage sends a delete or read request for one personal message and
 * updates its row only on success. Notice paging keeps the last loaded page in noticePage and the
 * server's page count in noticePages; load-more asks for the next page until the two meet.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldetec.yuanzi.Adapter.PsnMsgAdapter;
import com.peldetec.yuanzi.Adapter.SysMsgAdapter;
import com.peldetec.yuanzi.Bean.MessageBean;
import com.peldetec.yuanzi.Bean.SysMsg;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.NetWorkUtilsKt;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * My messages, in two tabs. Personal messages: a tap on a row shows or hides its delete button;
 * unfolding a message not read yet marks it read. System notices: a page more at the end of the
 * list.
 */
public class MyMessageActivity extends BaseActivity {
    /**
     * The number of notices asked for in each request.
     */
    private static final int PAGE_SIZE = 10;

    private PsnMsgAdapter psnMsgAdapter;
    private final SysMsgAdapter sysMsgAdapter = new SysMsgAdapter();
    /**
     * noticePage is the last notice page loaded. noticePages is the page count from the last reply
     * and stays 0 until a reply arrives.
     */
    private int noticePage = 1;
    private int noticePages;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_message;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.message_title);
        RecyclerView rvPersonal = findViewById(R.id.rv_personal);
        rvPersonal.setLayoutManager(new LinearLayoutManager(this));
        psnMsgAdapter = new PsnMsgAdapter(this);
        // A plain tap only toggles the delete button; deleting and marking read come through
        // setMessageClickListener below.
        psnMsgAdapter.setOnItemClick((view, position) -> {
            MessageBean.Message message = psnMsgAdapter.getList().get(position);
            message.setShowDelete(!message.isShowDelete());
            psnMsgAdapter.notifyItemChanged(position);
        });
        psnMsgAdapter.setMessageClickListener(new PsnMsgAdapter.OnMessageClickListener() {
            @Override
            public void onDelete(int position) {
                changeMessage(position, true);
            }

            @Override
            public void onReadMsg(int position) {
                changeMessage(position, false);
            }
        });
        rvPersonal.setAdapter(psnMsgAdapter);

        RecyclerView rvSystem = findViewById(R.id.rv_system);
        rvSystem.setLayoutManager(new LinearLayoutManager(this));
        rvSystem.setAdapter(sysMsgAdapter);
        sysMsgAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // For example, with noticePages 3 and noticePage 2, load-more asks for page 3, and
            // once page 3 is in it ends. Before any reply noticePages is 0, so load-more ends at
            // once.
            if (noticePage < noticePages) {
                loadNotices(noticePage + 1);
            } else {
                sysMsgAdapter.getLoadMoreModule().loadMoreEnd();
            }
        });
        findViewById(R.id.tv_tab_personal).setOnClickListener(v -> showTab(false));
        findViewById(R.id.tv_tab_system).setOnClickListener(v -> showTab(true));
        showTab(false);
    }

    @Override
    protected void initData() {
        RetrofitClient.INSTANCE.getApiService()
                .getMessageList(PrefTool.getString(PrefTool.TOKEN))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<MessageBean>(this) {
                    @Override
                    public void onSuccess(MessageBean data) {
                        // The adapter takes the new list, and the empty hint is recomputed for it.
                        psnMsgAdapter.updata(data.getMessageList());
                        showPersonalEmpty();
                    }
                });
        loadNotices(1);
    }

    public void onViewClicked(View view) {
        finish();
    }

    private void showTab(boolean system) {
        int red = ContextCompat.getColor(this, R.color.color_D22E1B);
        int dark = ContextCompat.getColor(this, R.color.color_333333);
        ((TextView) findViewById(R.id.tv_tab_personal)).setTextColor(system ? dark : red);
        ((TextView) findViewById(R.id.tv_tab_system)).setTextColor(system ? red : dark);
        findViewById(R.id.rv_personal).setVisibility(system ? View.GONE : View.VISIBLE);
        findViewById(R.id.rv_system).setVisibility(system ? View.VISIBLE : View.GONE);
        // Recomputed on each switch because the hint is shown only while the personal list is
        // visible.
        showPersonalEmpty();
    }

    private void showPersonalEmpty() {
        // A null list, before the first reply, hides the hint just as a loaded list with rows
        // does.
        boolean shown = findViewById(R.id.rv_personal).getVisibility() == View.VISIBLE
                && psnMsgAdapter.getList() != null && psnMsgAdapter.getList().isEmpty();
        findViewById(R.id.tv_personal_empty).setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /** Deletes the message at position, or marks it read; the list follows once the server agrees. */
    private void changeMessage(int position, boolean delete) {
        // The list and the message are captured now. The reply acts on the message object rather
        // than on the position, because the list may shift while the request runs.
        List<MessageBean.Message> list = psnMsgAdapter.getList();
        MessageBean.Message message = list.get(position);
        Map<String, Object> body = Collections.singletonMap("messageId", message.getMessageId());
        String token = PrefTool.getString(PrefTool.TOKEN);
        (delete ? RetrofitClient.INSTANCE.getApiService().deleteMessage(token, NetWorkUtilsKt.mapToRequestBody(body))
                : RetrofitClient.INSTANCE.getApiService().readMessage(token, NetWorkUtilsKt.mapToRequestBody(body)))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Empty>(this) {
                    @Override
                    public void onSuccess(Empty data) {
                        if (delete) {
                            // Removed by object, not by position, so a deletion that finished
                            // earlier cannot make this one remove the wrong row.
                            list.remove(message);
                            psnMsgAdapter.notifyDataSetChanged();
                            showPersonalEmpty();
                        } else {
                            message.setIsRead(0);
                            // The row is found again with indexOf, since its position may have
                            // changed during the request.
                            psnMsgAdapter.notifyItemChanged(list.indexOf(message));
                        }
                    }
                });
    }

    private void loadNotices(int pageNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", PAGE_SIZE);
        RetrofitClient.INSTANCE.getApiService()
                .getSystemNoticeList(NetWorkUtilsKt.mapToRequestBody(params))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<SysMsg>(this) {
                    @Override
                    public void onSuccess(SysMsg data) {
                        // The page state is set only on success, so a failed page is asked for
                        // again on the next load-more.
                        noticePage = pageNo;
                        noticePages = data.getPages();
                        // The first page replaces the list and shows the empty layout when it has
                        // no notices; later pages are appended.
                        if (pageNo == 1) {
                            sysMsgAdapter.setList(data.getSystemNoticeList());
                            if (data.getSystemNoticeList().isEmpty()) {
                                sysMsgAdapter.setEmptyView(R.layout.layout_load_empty);
                            }
                        } else {
                            sysMsgAdapter.addData(data.getSystemNoticeList());
                        }
                        // loadMoreComplete lets the next scroll to the end call the listener
                        // again, and the listener ends loading once the last page is in.
                        sysMsgAdapter.getLoadMoreModule().loadMoreComplete();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        // Only a failed load-more is shown in the list footer; a failed first page
                        // is left to the handling in MyObserver.
                        if (pageNo > 1) {
                            sysMsgAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
    }
}
