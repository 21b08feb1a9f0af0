// Stand-in for CardSliderViewPager (com.github.islamkhsh, not served here): a horizontal,
// page-snapping RecyclerView that shows its adapter's pages side by side.
package com.github.islamkhsh

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

class CardSliderViewPager(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(this)
    }
}
