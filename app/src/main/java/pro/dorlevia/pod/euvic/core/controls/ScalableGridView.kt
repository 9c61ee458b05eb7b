package pro.dorlevia.pod.euvic.core.controls

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

/**
 * GridView that takes the full height of its content instead of scrolling inside itself, so it
 * can sit in a list item (the complaint details photos) where the outer list does the scrolling.
 */
class ScalableGridView : GridView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // AT_MOST with the largest size a measure spec can carry (its top two bits hold the mode)
        // makes the grid measure every row and report their total height.
        val expandedHeightSpec = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, expandedHeightSpec)
    }
}
