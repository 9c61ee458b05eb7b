package pro.dorlevia.pod.euvic.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * ListView that takes the full height of its content instead of scrolling inside itself, so it
 * can be placed in a ScrollView (the pack details screen) where the ScrollView does the scrolling.
 */
class ListViewForEmbeddingInScrollView : ListView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // AT_MOST with the largest size a measure spec can carry (its top two bits hold the mode)
        // makes the list measure every row and report their total height.
        val expandedHeightSpec = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, expandedHeightSpec)
    }
}
