package pro.dorlevia.pod.euvic.core.libs.signaturepad.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Pad on which the receiver signs with a finger (SignatureActivity). Strokes are drawn into a
 * bitmap the size of the view; signatureBitmap returns that drawing on a white background and can
 * put a saved drawing back.
 *
 * close() frees the drawing's memory but keeps the pad marked as signed. SignatureActivity closes
 * the pad in onStop and, in onResume, puts back the bitmap it saved in onPause whenever the pad
 * is not empty.
 */
class SignaturePad(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val penPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        strokeWidth = PEN_WIDTH_DP * resources.displayMetrics.density
    }

    private var drawing: Bitmap? = null
    private var drawingCanvas: Canvas? = null

    // The last touch point, and the midpoint where the drawn stroke currently ends.
    private var lastX = 0f
    private var lastY = 0f
    private var lastMidX = 0f
    private var lastMidY = 0f

    /**
     * True until something is drawn or a signature bitmap is set, and again after clear().
     */
    var isEmpty = true
        private set

    /**
     * The signature on a white background, as large as the pad. Setting a bitmap replaces the
     * drawing with it, scaled to fit and centred; before the pad is laid out, that waits for the
     * layout.
     */
    var signatureBitmap: Bitmap
        get() {
            val result = Bitmap.createBitmap(padWidth(), padHeight(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)
            canvas.drawColor(Color.WHITE)
            drawing?.let { canvas.drawBitmap(it, 0f, 0f, null) }
            return result
        }
        set(value) {
            if (width == 0 || height == 0) {
                addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        removeOnLayoutChangeListener(this)
                        signatureBitmap = value
                    }
                })
                return
            }
            releaseDrawing()
            val canvas = ensureDrawing()
            val matrix = Matrix().apply {
                setRectToRect(
                    RectF(0f, 0f, value.width.toFloat(), value.height.toFloat()),
                    RectF(0f, 0f, width.toFloat(), height.toFloat()),
                    Matrix.ScaleToFit.CENTER
                )
            }
            canvas.drawBitmap(value, matrix, null)
            isEmpty = false
            invalidate()
        }

    /**
     * Removes the signature.
     */
    fun clear() {
        releaseDrawing()
        isEmpty = true
        invalidate()
    }

    /**
     * Frees the drawing when the screen stops. isEmpty keeps its value, so the screen can tell
     * that a signature has to be put back.
     */
    fun close() {
        releaseDrawing()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false

        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps a surrounding scroll view from taking the stroke over.
                parent?.requestDisallowInterceptTouchEvent(true)
                lastX = x
                lastY = y
                lastMidX = x
                lastMidY = y
                // A tap leaves a dot.
                ensureDrawing().drawPoint(x, y, penPaint)
                isEmpty = false
            }
            MotionEvent.ACTION_MOVE -> {
                val canvas = ensureDrawing()
                // Points between the reported ones are joined too, so fast strokes stay whole.
                for (i in 0 until event.historySize) {
                    drawSegment(canvas, event.getHistoricalX(i), event.getHistoricalY(i))
                }
                drawSegment(canvas, x, y)
            }
            MotionEvent.ACTION_UP -> {
                drawSegment(ensureDrawing(), x, y)
                // The curves stop at midpoints, so the stroke is finished up to the last point.
                ensureDrawing().drawLine(lastMidX, lastMidY, x, y, penPaint)
                parent?.requestDisallowInterceptTouchEvent(false)
            }
            else -> return false
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawing?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }

    /**
     * Continues the stroke from the previous midpoint to the midpoint between the last and the new
     * point, curving around the last point, so the line bends smoothly instead of in corners.
     */
    private fun drawSegment(canvas: Canvas, x: Float, y: Float) {
        val midX = (lastX + x) / 2
        val midY = (lastY + y) / 2
        val path = Path()
        path.moveTo(lastMidX, lastMidY)
        path.quadTo(lastX, lastY, midX, midY)
        canvas.drawPath(path, penPaint)
        lastX = x
        lastY = y
        lastMidX = midX
        lastMidY = midY
    }

    private fun ensureDrawing(): Canvas {
        drawingCanvas?.let { return it }
        val bitmap = Bitmap.createBitmap(padWidth(), padHeight(), Bitmap.Config.ARGB_8888)
        drawing = bitmap
        return Canvas(bitmap).also { drawingCanvas = it }
    }

    private fun releaseDrawing() {
        drawing?.recycle()
        drawing = null
        drawingCanvas = null
    }

    // A pad that is not laid out yet (or hidden) still gives a 1 x 1 bitmap rather than failing.
    private fun padWidth() = width.coerceAtLeast(1)

    private fun padHeight() = height.coerceAtLeast(1)

    companion object {
        private const val PEN_WIDTH_DP = 3f
    }
}
