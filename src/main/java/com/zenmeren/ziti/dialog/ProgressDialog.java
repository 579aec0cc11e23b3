/*
 * Loading dialog that shows an optional message next to an image that spins without stopping. The
 * message travels in the arguments Bundle under the key "msg", set in buildDialog and read back in
 * convertView. convertView also builds the rotation, and onStart starts it. So onStart relies on
 * convertView having already set iv_progress and animationSet. setMsg can replace the text after
 * the views exist.
 */
package com.zenmeren.ziti.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeren.ziti.R;

public class ProgressDialog extends BaseDialog {

    private ImageView iv_progress;
    private TextView tv_show_progress;
    /**
     * This holds the single rotation built in loadProgressAnimation, and it is started on the
     * image in onStart.
     */
    AnimationSet animationSet;
    private String loading_msg;


    public static ProgressDialog buildDialog(String progressMsg) {
        ProgressDialog progressDialog = new ProgressDialog();
        Bundle args = new Bundle();
        args.putString("msg", progressMsg);
        progressDialog.setArguments(args);
        return progressDialog;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        Bundle bundle = dialog.getArguments();
        if (bundle != null) {
            // If the message is missing or empty, the layout's default text is kept.
            loading_msg = bundle.getString("msg");
        }
        iv_progress = holder.getView(R.id.iv_progress);
        tv_show_progress = holder.getView(R.id.tv_show_progress);
        if (!TextUtils.isEmpty(loading_msg)) {
            tv_show_progress.setText(loading_msg);
        }
        loadProgressAnimation();
    }


    public void setMsg(String msg) {
        // Calls made before convertView has found the text view, or with an empty message, are
        // ignored instead of failing.
        if (!TextUtils.isEmpty(msg) && tv_show_progress != null) {
            tv_show_progress.setText(msg);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        iv_progress.startAnimation(animationSet);
    }

    /**
     * One full turn every 1000 ms, repeated forever at a constant speed because of the linear
     * interpolator, pivoting on the image's center (0.5 of its width and height).
     */
    private void loadProgressAnimation() {
        // 1.动画集合
        animationSet = new AnimationSet(true);
        /*
         * 2.旋转动画
         * 参数1：开始角度
         * 参数2：结束角度
         * 参数3：RELATIVE_TO_SELF 相对于自己 0.5相对于自己的一半
         */
        RotateAnimation rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 3.-1表示无限循环 0表示动画时间偏移量
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setStartOffset(0);
        // 4.设置动画执行时间
        rotateAnimation.setDuration(1000);
        // 5.设置旋转插值
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // 6.将旋转动画添加到动画集合上
        animationSet.addAnimation(rotateAnimation);
    }

    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_progress_layout;
    }
}
