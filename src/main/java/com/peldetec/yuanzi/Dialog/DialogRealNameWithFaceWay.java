/*
 * Bottom popup that lists face-verification channels and reports the one the user picks. onCreate
 * binds the views, then fills a RecyclerView through IdentificationWithFaceAdapter; a row tap only
 * moves the adapter's check mark. The ok button dismisses and passes the adapter's getCheckType()
 * to OnDissmissListener, while the close button dismisses and passes -1.
 */
package com.peldetec.yuanzi.Dialog;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.BottomPopupView;
import com.peldetec.yuanzi.Adapter.IdentificationWithFaceAdapter;
import com.peldetec.yuanzi.Bean.IdentificationWithFaceWay;
import com.peldetec.yuanzi.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DialogRealNameWithFaceWay extends BottomPopupView {
    private List<IdentificationWithFaceWay.ChannelsBean> list;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private IdentificationWithFaceAdapter mAdapter;
    private Activity context;

    /**
     * May be null; each click path checks it before calling.
     */
    OnDissmissListener onDissmissListener;

    public DialogRealNameWithFaceWay(@NonNull Activity context, List<IdentificationWithFaceWay.ChannelsBean> list, OnDissmissListener onDissmissListener) {
        super(context);
        this.onDissmissListener = onDissmissListener;
        this.list = list;
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Fills mRecyclerView from the layout, so it must run before initView, which would
        // otherwise dereference a null field.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new IdentificationWithFaceAdapter(context);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.updata(list);
        // Row taps only update the checked position; the listener hears nothing until ok or close
        // is pressed.
        mAdapter.setOnItemClick(((view, position) -> {
            mAdapter.setCheckPosition(position);
        }));
    }

    @OnClick({yuanzi.world.com.R.id.iv_close, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case yuanzi.world.com.R.id.iv_close:
                dismiss();
                if (onDissmissListener != null) {
                    onDissmissListener.faceWay(-1);
                }
                break;
            case R.id.btn_ok:
                // Dismisses before reporting, so the listener runs with the popup already closing.
                dismiss();
                if (onDissmissListener != null) {
                    onDissmissListener.faceWay(mAdapter.getCheckType());
                }
                break;
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getImplLayoutId() {
        // The layout must hold recycler_view, btn_ok and iv_close, or binding throws when the
        // popup is created.
        return R.layout.dialog_real_name_with_face_way;
    }

    public interface OnDissmissListener {
        /**
         * -1 取消
         *
         * @param type
         */
        void faceWay(int type);
    }
}
