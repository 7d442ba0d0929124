/*
 * Shows progress by setting the level of the view's background drawable. Setting progress or Max
 * recomputes level = progress / Max × 10000. Progress goes through clamp(0f, Max), and Max is
 * floored at 0.
 */
package com.mivono.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.mivono.extension.clamp

class ImageProgressBar @JvmOverloads constructor(context: Context,
                                                 attributeSet: AttributeSet? = null,
                                                 defStyle: Int = 0) : View(context, attributeSet, defStyle) {

    var progress: Float = 0f
        set(value) {
            field = value.clamp(0f, Max)
            updateLevel()
        }

    private val MaxLevel = 10000

    var Max: Float = 100f
        set(value) {
            field = Math.max(value, 0f)
            updateLevel()
        }

    // 将进度映射到背景 Drawable 的 level（0..10000）
    private fun updateLevel() {
        // E.g. progress 25 with Max 100 gives level 2500. If Max later drops to 20 while progress
        // stays 25, the level is 12500; that falls outside the range check and is not applied, but
        // invalidate still runs.
        val level = (progress / Max * MaxLevel).toInt()
        if (level in 0..MaxLevel) {
            background.level = level
        }
        invalidate()
    }
}
