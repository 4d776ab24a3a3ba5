/*
 * Edits the nickname passed in the extra "name" and saves it through changeInfo with the stored
 * token. A single click handler dispatches by view id to save, go back, or clear the field. Only a
 * successful save posts "NAME" on EventBus and closes the screen.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.NetWorkUtilsKt;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.net.RetrofitClient;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;

/**
 * Edits the nickname (extra "name"): tv_right saves it to the profile and posts "NAME", which
 * reloads the profile screen; iv_clear empties the field.
 */
public class ModifyNicknameActivity extends BaseActivity {

    @BindView(yuanzi.world.com.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_name)
    EditText etName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_nickname;
    }

    @Override
    protected void initView() {
        etName.setText(getIntent().getStringExtra("name"));
        // Puts the cursor after the filled-in name; a missing extra leaves an empty field with the
        // cursor at 0.
        etName.setSelection(etName.getText().length());
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.tv_right, yuanzi.world.com.R.id.iv_back, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // The name is trimmed before it is sent. An empty name is sent as it is, since
                // nothing here checks it.
                save(etName.getText().toString().trim());
                break;
            case yuanzi.world.com.R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear:
                etName.setText("");
                break;
        }
    }

    private void save(String name) {
        RetrofitClient.INSTANCE.getApiService()
                .changeInfo(PrefTool.getString(PrefTool.TOKEN),
                        NetWorkUtilsKt.mapToRequestBody(Collections.singletonMap("userName", name)))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Empty>(this) {
                    @Override
                    public void onSuccess(Empty empty) {
                        toast("修改成功");
                        // Posted only after the server accepts the change, so listeners never
                        // reload for a save that failed.
                        EventBus.getDefault().post("NAME");
                        finish();
                    }
                });
    }
}
