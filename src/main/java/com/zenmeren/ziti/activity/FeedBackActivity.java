/*
 * Collects feedback text and an optional phone number and posts them as JSON to the feedback
 * endpoint, together with app and device details. The submit click only checks that the text is
 * filled in. uploadMessage then builds a FeedbackRo, serializes it with Gson and sends it. On a
 * 200 code the fields are cleared and the screen closes.
 */
package com.zenmeren.ziti.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welsalia.comm.base.BaseActivity;
import com.welsalia.comm.model.FeedbackRo;
import com.welsalia.comm.model.PublicData;
import com.welsalia.comm.net.GenericsCallback;
import com.welsalia.comm.net.HttpBuiler;
import com.welsalia.comm.net.JsonGenericsSerializator;
import com.welsalia.comm.net.Url;
import com.welsalia.comm.util.ChannelUtil;
import com.welsalia.comm.util.PackInfoUtil;
import com.welsalia.comm.util.TelephonyManagerUtil;
import com.welsalia.comm.util.ToastUtil;
import com.welsalia.comm.view.HeaderLayout;
import com.google.gson.Gson;
import com.zenmeren.ziti.R;

import okhttp3.Call;

public class FeedBackActivity extends BaseActivity {
    HeaderLayout header_layout;
    EditText edit_feedback_cont;
    EditText edit_phone;
    TextView tv_handle_submit;

    @Override
    protected void setView() {
        header_layout = findViewById( R.id.header_layout );
        edit_feedback_cont = findViewById( R.id.edit_feedback_cont );
        edit_phone = findViewById( R.id.edit_phone );
        tv_handle_submit = findViewById( R.id.tv_handle_submit );
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setClick() {
        header_layout.setOnLeftImageViewClickListener( new HeaderLayout.OnLeftClickListener()
        {
            @Override
            public void onClick() {
                finish();
            }
        } );

        tv_handle_submit.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the feedback text is required; an empty phone field is sent as an empty
                // string.
                if(edit_feedback_cont.getText().toString().isEmpty()){
                    Toast.makeText(FeedBackActivity.this,"请输入反馈意见",Toast.LENGTH_SHORT).show();
                    return;
                }

                uploadMessage();
            }
        } );
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_feedback;
    }

    /**
     * 发送反馈
     */
    private void uploadMessage(){
        FeedbackRo feedbackRo = new FeedbackRo();
        // The app id is this package's name, and the device is identified by the Android ID that
        // TelephonyManagerUtil returns.
        feedbackRo.setAppId(getApplication().getPackageName());
        feedbackRo.setChannel(ChannelUtil.getApplicationPlaceholders(FeedBackActivity.this));
        feedbackRo.setContent(edit_feedback_cont.getText().toString());
        feedbackRo.setMjVersion(PackInfoUtil.getVersionCode(FeedBackActivity.this));
        feedbackRo.setPhone(edit_phone.getText().toString());
        feedbackRo.setDeviceNumber(TelephonyManagerUtil.getAndroidId(FeedBackActivity.this));

        Gson gson=new Gson();
        String jsonStr=gson.toJson(feedbackRo);

        HttpBuiler.postStringBuilder(Url.feedbackUrl,"")
                .content(jsonStr)
                .build()
                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()){
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShortToast(FeedBackActivity.this, "反馈失败");
                    }

                    @Override
                    public void onResponse(PublicData publicData, int id) {
                        if(publicData.getCode() == 200){
                            edit_feedback_cont.setText("");
                            edit_phone.setText("");

                            Toast.makeText(FeedBackActivity.this,"提交成功",Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
    }
}
