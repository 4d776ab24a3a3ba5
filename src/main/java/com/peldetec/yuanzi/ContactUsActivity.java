package com.peldetec.yuanzi;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.m7.imkfsdk.KfStartHelper;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.utils.MoorUtils;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.widget.SettingBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactUsActivity extends BaseActivity {
  public static final String TAG = "CustomerServiceActivity";

  @BindView(R.id.sb_online_service) SettingBar sbOnline;

  private IMChatManager instance;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void setStatusBar() {
    transparentStatusBar();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_contact_us;
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void initView() {
    // Paired with unregister in onDestroy. EventBus refuses to register a class that has no
    // @Subscribe method, and onMessageEvent provides one.
    EventBus.getDefault().register(this);
    instance = IMChatManager.getInstance();
    // The unread count is requested only when the chat SDK reports it is initialised for unread
    // tracking. Otherwise the row keeps its layout value.
    if (MoorUtils.isInitForUnread(this)) {
      instance.getMsgUnReadCountFromService(new IMChatManager.HttpUnReadListen() {
        @Override
        public void getUnRead(int count) {
          // The count is put before the label, e.g. 3 gives "3条未读消息". A count of zero is shown as
          // well.
          sbOnline.setValue(count+"条未读消息");
        }
      });
    }
    sbOnline.setOnItemClickListener((settingBar, item) -> {initOnlineService();});
  }

  private void initOnlineService() {
    // The same stored user id is passed for both identity arguments.
    new KfStartHelper(this)
        .initSdkChat("YOUR_KF_ACCESS_ID", PrefTool.getString("userid"), PrefTool.getString("userid"));
  }

  @OnClick({yuanzi.world.com.R.id.iv_back})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case yuanzi.world.com.R.id.iv_back:
        finish();
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(String eventType) {
    switch (eventType) {

    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    instance = null;
  }
}
