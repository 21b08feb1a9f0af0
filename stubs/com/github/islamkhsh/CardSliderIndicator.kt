// Stand-in for CardSliderIndicator (com.github.islamkhsh, not served here): a row of dots under a
// CardSliderViewPager, one per page, the current one drawn solid.
package com.github.islamkhsh

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CardSliderIndicator(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF757575.toInt() }
    private val radius = 4 * resources.displayMetrics.density

    /** The pager whose pages this shows; it redraws as the pager scrolls. */
    var viewPager: CardSliderViewPager? = null
        set(value) {
            field = value
            value?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = invalidate()
            })
            invalidate()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), (radius * 4).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        val pager = viewPager ?: return
        val count = pager.adapter?.itemCount ?: 0
        val current = (pager.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
        val start = width / 2f - (count - 1) * radius * 1.5f
        for (i in 0 until count) {
            paint.style = if (i == current) Paint.Style.FILL else Paint.Style.STROKE
            canvas.drawCircle(start + i * radius * 3, height / 2f, radius, paint)
        }
    }
}
