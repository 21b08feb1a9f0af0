// Stands in for the payment SDK's OTP field (easypay.widget.OtpEditText), which can't be had here:
// a field for a code of a fixed length that fades each typed digit in (the app's app.otp listeners
// drive the animations) and reports the whole code when the last digit has faded in.
package easypay.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Editable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.otp.OtpAnimationEndListener
import app.otp.OtpCharAlphaListener

class OtpEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    fun interface OnCompleteListener {
        fun onComplete(code: Editable?)
    }

    @JvmField
    var completionListener: OnCompleteListener? = null

    @JvmField
    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** The code's length. */
    var codeLength = 6
        set(value) {
            field = value
            alphas = FloatArray(value)
        }

    /** Each digit's opacity, 0 to 1. */
    @JvmField
    var alphas = FloatArray(codeLength)

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        val typed = text?.length ?: 0
        @Suppress("SENSELESS_COMPARISON") // the superclass constructor types before alphas is set
        if (alphas == null || lengthAfter <= lengthBefore || typed > codeLength) return
        for (index in typed until codeLength) alphas[index] = 0f
        val fadeIn = ValueAnimator.ofFloat(0f, 1f).setDuration(150)
        fadeIn.addUpdateListener(OtpCharAlphaListener(this, typed - 1))
        if (typed == codeLength) fadeIn.addListener(OtpAnimationEndListener(this))
        fadeIn.start()
    }

    override fun onDraw(canvas: Canvas) {
        val code = text ?: return
        textPaint.textSize = textSize
        textPaint.color = currentTextColor
        val slot = width.toFloat() / codeLength
        for (index in 0 until minOf(code.length, codeLength)) {
            textPaint.alpha = (alphas[index] * 255).toInt()
            canvas.drawText(code, index, index + 1, slot * index + slot / 3, baseline.toFloat(), textPaint)
        }
    }
}
