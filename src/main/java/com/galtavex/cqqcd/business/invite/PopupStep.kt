/*
 * Shows a step reward popup built from the arguments stepReward, need and reward. need fills the
 * required-invites line and the StepReward limits fill two amount lines. reward fills the second
 * share text only when firstRange holds at least two entries. Receive and close both just pop the
 * popup.
 */
package com.galtavex.cqqcd.business.invite

import android.os.Bundle
import android.view.View

import com.mivono.base.ui.BaseFragment
import com.mivono.utils.SpanUtils
import com.galtavex.cqqcd.R
import com.galtavex.cqqcd.databinding.PopupStepBinding
import com.galtavex.cqqcd.entity.StepReward

class PopupStep : BaseFragment<PopupStepBinding>() {

    private var stepReward: StepReward? = null
    /**
     * need and reward default to 0 when the arguments lack them. reward is divided by 10000 for
     * display, so 15000 shows as 1.5.
     */
    private var need: Int = 0
    private var reward: Int = 0

    override fun getLayoutId(): Int = R.layout.popup_step

    override fun initView() {
        binding.apply {
            txtReceive.setOnClickListener(this@PopupStep)
            txtClose.setOnClickListener(this@PopupStep)
        }

        // 开始设置数据。
        stepReward = arguments?.getParcelable("stepReward")
        need = arguments?.getInt("need", 0) ?: 0
        reward = arguments?.getInt("reward", 0) ?: 0

        // Nothing below is filled when no stepReward argument was passed, so need and reward stay
        // unshown too.
        stepReward?.let {
            binding.apply {
                txtAmountMust.text = getString(R.string.make_amount_invite_num, need)

                val span1 = SpanUtils.of(binding.txtAmount1).apply {
                    append("最高得 ")
                    // Limits are divided by 10000 and printed with two decimals, so a firstLimit
                    // of 50000 reads 5.00. Unlike the second line, this one keeps spaces around
                    // the number.
                    append(String.format("%.2f ", it.firstLimit / 10000f))
                    setFontSize(26, true)
                    append("元")
                    setFontSize(16, true)
                    appendImage(R.mipmap.icon_rmb, 2)
                }
                span1.create()

                val span2 = SpanUtils.of(binding.txtAmount2).apply {
                    append("最高得")
                    append(String.format("%.2f", it.secondLimit / 10000f))
                    setFontSize(26, true)
                    append("元")
                    setFontSize(16, true)
                }
                span2.create()

                if (it.firstRange.size >= 2) {
                    txtShareTo2.text = getString(R.string.step_share_to2, String.format("%.1f", reward / 10000f))
                }
            }
        }
    }

    /**
     * All three values go into the saved state and come back in onViewStateRestored under the same
     * keys.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("stepReward", stepReward)
        outState.putInt("need", need)
        outState.putInt("reward", reward)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            this.stepReward = it.getParcelable("stepReward")
            this.need = it.getInt("need", 0)
            this.reward = it.getInt("reward", 0)
        }
    }

    override fun onViewClick(v: View) {
        super.onViewClick(v)
        when (v.id) {
            R.id.txt_close,
            R.id.txt_receive,
            -> {
                popBack()
            }
        }
    }
}
