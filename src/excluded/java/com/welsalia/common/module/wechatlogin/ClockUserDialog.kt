/*
 * Shows a full-width, bottom-anchored consent dialog that asks the user to read and agree to the
 * user agreement and privacy policy, with each document as a tappable link built by
 * PrivacyPolicyDialog.generateSpan. show configures a CommonBindDialog that outside touches and
 * the back key cannot close, and setInfo fills the bound layout and wires the two buttons. Each
 * button dismisses the dialog and then runs its optional callback.
 */
package com.welsalia.common.module.wechatlogin

import android.app.Dialog
import android.text.method.LinkMovementMethod
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import com.welsalia.common.R
import com.welsalia.common.databinding.DialogClockUserBinding
import com.welsalia.common.module.policy.PrivacyPolicyDialog
import com.welsalia.common.util.ChannelUtil
import com.rainy.dialog.CommonBindDialog

class ClockUserDialog {

    fun show(
        context: FragmentActivity,
        cancel: (() -> Unit)? = null,
        agree: (() -> Unit)? = null,
    ) {
        CommonBindDialog<DialogClockUserBinding>(R.layout.dialog_clock_user) { binding, dialog ->
            setInfo(binding, dialog, context, cancel, agree)
        }.setCanceledOnTouchOutside(false)
            .setCanceledOnBackPressed(false)
            .setGravity(Gravity.BOTTOM)
            .setButtonAnimation()
            .setWidthScale(1f)
            .setAlpha(1f)
            .setDimAmount(0.2f)
            .show(context)

    }

    private fun setInfo(
        binding: DialogClockUserBinding,
        dialog: Dialog?,
        context: FragmentActivity,
        cancel: (() -> Unit)? = null,
        agree: (() -> Unit)? = null
    ) {

        // Without LinkMovementMethod, the clickable spans appended below would display but not
        // respond to taps.
        binding.tvUser.movementMethod = LinkMovementMethod.getInstance()

        // The text is reset to empty because every following call appends, building the sentence
        // piece by piece.
        binding.tvUser.text = ""
        binding.tvUser.append("请阅读并同意")
        binding.tvUser.append(
            PrivacyPolicyDialog.generateSpan(
                context,
                "《用户协议》",
                ChannelUtil.getUserUrl(context)
            )
        )
        binding.tvUser.append("和")
        binding.tvUser.append(
            PrivacyPolicyDialog.generateSpan(
                context,
                "《隐私政策》",
                ChannelUtil.getPrivacyUrl(context)
            )
        )


        // If dialog is null, only the callback runs. A null callback is skipped, so the button
        // then just closes the dialog.
        binding.tvRefresh.setOnClickListener {
            dialog?.dismiss()
            cancel?.invoke()
        }

        binding.tvAgree.setOnClickListener {
            dialog?.dismiss()
            agree?.invoke()
        }

    }

}
