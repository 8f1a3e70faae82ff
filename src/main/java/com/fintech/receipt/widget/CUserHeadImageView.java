/*
 * Lets the user pan and pinch-zoom an image under a fixed square window centered in the view, and
 * cuts the part of the bitmap inside that window out as a square bitmap. Everything is set up once
 * on the first global layout: view and drawable sizes, the window rect, the scale limits and a
 * centered initial matrix. TouchHandler drags the image matrix on moves and passes every event to
 * a ScaleGestureDetector that calls onScale; the end of a drag or pinch calls snapBackToBounds.
 * onDraw dims the view around the window with an overlay, and createCircleBitmap maps the window
 * back through the matrix into bitmap pixels via computeSourceRect.
 */
package com.fintech.receipt.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import unnamed.Logger;
import com.fintech.receipt.R;

/**
 * 自定义的头部的图片控件
 *
 */

@SuppressLint("AppCompatCustomView")
public class CUserHeadImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

    private final static String TAG = "CScaleImageView";
    /**
     * 当前缩放值
     */
    private float scale;
    /**
     * 最小缩放值
     */
    private float minScale;
    /**
     * 最大缩放值
     */
    private float maxScale;
    /**
     * matrix
     */
    private Matrix matrix;
    /**
     * 需要载入的Drawable
     */
    private Drawable drawable;
    /**
     * 缩放手势处理器
     */
    private ScaleGestureDetector scaleDetector;
    /**
     * 为overlay生成绘图对象
     */
    private Paint backgroundPaint;
    /**
     * Given DST_OUT in the constructor, so wherever it draws it erases the overlay layer.
     */
    private Paint clipPaint;
    /**
     * Null when the border size attribute is 0 or less; onDraw then skips the border.
     */
    private Paint borderPaint;
    /**
     * overlay图形高度、宽度
     */
    private int clipSize;
    /**
     * overlay图形的rect
     */
    private Rect clipRect;
    /**
     * View控件的高度和宽度
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Drawable的实际高度和宽度
     */
    private int drawableWidth;
    /**
     * Intrinsic drawable size captured at first layout; the matrix maps these dimensions, not the
     * bitmap's pixel size.
     */
    private int drawableHeight;

    public CUserHeadImageView(Context context) {
        this(context, null);
    }

    public CUserHeadImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CUserHeadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CUserHeadImageView);
        clipSize = a.getDimensionPixelSize(3, 0);
        int backgroundColor = a.getColor(2, 0);
        int borderSize = a.getDimensionPixelSize(1, 0);
        int borderColor = a.getColor(0, 0);
        a.recycle();

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);

        clipPaint = new Paint();
        clipPaint.setAntiAlias(true);
        clipPaint.setStyle(Paint.Style.FILL);

        // 边框
        if (borderSize > 0) {
            borderPaint = new Paint();
            borderPaint.setAntiAlias(true);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderSize);
            borderPaint.setColor(borderColor);
        }

        // DST_OUT keeps the destination only where the source is absent, so drawing clipRect with
        // this paint clears a hole in the overlay.
        clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        this.setOnTouchListener(new TouchHandler());

        // The detector calls back into onScale, onScaleBegin and onScaleEnd on this view.
        scaleDetector = new ScaleGestureDetector(context, this);

        setupLayoutListener();
    }

    /**
     * 计算整型值
     */

    private int scaleToInt(float value, float totalValue, int maxValue) {
        // Converts an on-screen length into bitmap pixels in proportion; e.g. 150 of a 600-pixel
        // on-screen drawable with a 1200-pixel bitmap gives 300. The cast truncates toward zero.
        return (int) (maxValue * value / totalValue);
    }

    private Rect computeSourceRect(int bmpWidth, int bmpHeight) {
        // Relies on matrix and clipRect from the first layout.
        Matrix m = this.matrix;

        RectF drawableRect = new RectF(
                0,
                0,
                this.drawableWidth,
                this.drawableHeight
        );
        // The intrinsic bounds mapped through the current matrix give where the drawable sits on
        // screen after zoom and drag.
        m.mapRect(drawableRect);

        Logger.logInfo(TAG, "width = " + bmpWidth);
        Logger.logInfo(TAG, "height = " + bmpHeight);
        Logger.logInfo(TAG, "drawableRect.left = " + drawableRect.left);
        Logger.logInfo(TAG, "drawableRect.right = " + drawableRect.right);
        Logger.logInfo(TAG, "drawableRect.top = " + drawableRect.top);
        Logger.logInfo(TAG, "drawableRect.bottom = " + drawableRect.bottom);

        // Example: drawable mapped to left -100 and width 1000, window at left 200 with width 600,
        // bitmap 2000 wide: srcLeft = 2000 × 300 / 1000 = 600 and width = 2000 × 600 / 1000 =
        // 1200.
        int srcLeft = scaleToInt(
                this.clipRect.left - drawableRect.left,
                drawableRect.width(),
                bmpWidth);

        int srcTop = scaleToInt(
                this.clipRect.top - drawableRect.top,
                drawableRect.height(),
                bmpHeight);

        int width = scaleToInt(
                this.clipRect.width(),
                drawableRect.width(),
                bmpWidth);

        // The window is square, so the bitmap-space width is reused as the height.
        return new Rect(
                srcLeft,
                srcTop,
                srcLeft + width,
                srcTop + width);
    }

    /**
     * 设置ScaleType为MATRIX
     * 布局完成之后，对图片进行初始化
     */

    private void setupLayoutListener() {
        // The image matrix is only honored with the MATRIX scale type, so this is set before any
        // setImageMatrix call.
        this.setScaleType(ScaleType.MATRIX);

        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed at once so initialization runs only on the first layout; a
                        // drawable set later is not picked up by these fields.
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // width and height
                        viewWidth = getWidth();
                        viewHeight = getHeight();

                        drawable = getDrawable();

                        // drawable may be null
                        if (drawable == null) {
                            // Without a drawable, matrix and clipRect stay null, so drawing the
                            // overlay, gestures and cropping all return early or do nothing.
                            return;
                        }

                        // drawable width and height
                        drawableWidth = drawable.getIntrinsicWidth();
                        drawableHeight = drawable.getIntrinsicHeight();

                        Logger.logInfo(TAG, "width = " + viewWidth);
                        Logger.logInfo(TAG, "Height = " + viewHeight);
                        Logger.logInfo(TAG, "DrawableWidth = " + drawableWidth);
                        Logger.logInfo(TAG, "DrawableHeight = " + drawableHeight);

                        // Clamped to the view width only; the height is not considered.
                        clipSize = clipSize >= viewWidth
                                ? viewWidth
                                : clipSize;

                        // overlay rect
                        int borderBeginX = (viewWidth - clipSize) / 2;
                        int borderBeginY = (viewHeight - clipSize) / 2;
                        clipRect = new Rect(
                                borderBeginX,
                                borderBeginY,
                                borderBeginX + clipSize,
                                borderBeginY + clipSize);

                        // 获取drawable的短边长度
                        int size = Math.min(drawableWidth, drawableHeight);
                        // Example: an 800×600 drawable, a 1080-wide view and clipSize 600 give
                        // size 600, minScale 1.0 (short side exactly fills the window), initial
                        // scale 1.8 (short side fills the view width) and maxScale max(1.8, 16) =
                        // 16.
                        minScale = (1.0f * clipSize) / size;
                        scale = (1.0f * viewWidth) / size;
                        maxScale = Math.max(scale, minScale * 16);

                        centerDrawable();
                    }
                });
    }

    private void centerDrawable() {
        // 求drawable的left top坐标
        float left = (viewWidth / 2 - drawableWidth / 2);
        float top = (viewHeight / 2 - drawableHeight / 2);

        // 设置矩阵初始坐标，缩放中心点，缩放倍数
        matrix = new Matrix();
        // Translating first and then scaling about the view center keeps the drawable centered as
        // it grows to the initial scale; a fresh matrix discards any earlier transform.
        matrix.postTranslate(left, top);
        matrix.postScale(scale, scale, viewWidth / 2, viewHeight / 2);
        setImageMatrix(matrix);
    }

    /**
     * Returns early before the first layout or without a drawable.
     */
    private void snapBackToBounds() {
        if (this.drawable == null || this.matrix == null || clipRect == null) {
            return;
        }
        Matrix m = this.matrix;

        float deltaX = 0, deltaY = 0;

        RectF drawableRect = new RectF();
        Logger.logInfo(TAG, "backToCenter width = " + this.drawable.getIntrinsicWidth());
        Logger.logInfo(TAG, "backToCenter height = " + this.drawable.getIntrinsicHeight());

        if (drawable != null) {
            // 获取缩放，拖动之后的drawable坐标
            drawableRect.set(0, 0, this.drawableWidth, this.drawableHeight);
            m.mapRect(drawableRect);
        }

        // For each axis, a gap between a drawable edge and the matching window edge is closed by
        // translating the drawable back; e.g. left 250 against window left 200 gives deltaX -50.
        // If the drawable is narrower than the window on an axis, only the left or top edge is
        // aligned.
        boolean xSnap = false, ySnap = false;

        // 找到一个最合适的位置让图片归位
        if (drawableRect.left > clipRect.left) {
            // 从左边反弹回来
            deltaX = clipRect.left - drawableRect.left;
            xSnap = true;
        } else if (drawableRect.right < clipRect.right) {
            deltaX = clipRect.right - drawableRect.right;
            xSnap = true;
        }

        if (drawableRect.top > clipRect.top) {
            // 从上面反弹回来
            deltaY = clipRect.top - drawableRect.top;
            ySnap = true;
        } else if (drawableRect.bottom < clipRect.bottom) {
            // 从下面反弹回来
            deltaY = clipRect.bottom - drawableRect.bottom;
            ySnap = true;
        }

        if (xSnap || ySnap) {
            // Both axes are corrected in one translation, and the matrix is reapplied only when
            // something moved.
            matrix.postTranslate(deltaX, deltaY);
            setImageMatrix(matrix);
        }
    }

    public Bitmap createCircleBitmap(int width) {
        // Returns null when there is no drawable or it is not a BitmapDrawable, since the crop
        // reads the raw bitmap.
        if (this.drawable == null || !(this.drawable instanceof BitmapDrawable)) {
            return null;
        }

        // 原图
        BitmapDrawable bitmapDrawable = (BitmapDrawable) this.drawable;
        Bitmap bmp = bitmapDrawable.getBitmap();
        Logger.logInfo(TAG, "bmp.width = " + bmp.getWidth());
        Logger.logInfo(TAG, "bmp.height = " + bmp.getHeight());

        // 目标区域
        RectF targetRect = new RectF(0, 0, width, width);
        // 创建空白位图、设置宽高
        Bitmap output = Bitmap.createBitmap(
                width,
                width,
                Bitmap.Config.ARGB_8888);
        // The output is a square ARGB_8888 bitmap of the requested side; drawARGB with all zeros
        // clears it to transparent.
        Canvas canvas = new Canvas(output);

        // 设置bitmap的透明度
        canvas.drawARGB(0, 0, 0, 0);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // The window's region of the original bitmap is scaled to fill the whole width×width
        // target.
        canvas.drawBitmap(
                bmp,
                computeSourceRect(bmp.getWidth(), bmp.getHeight()),
                targetRect,
                paint
        );

        return output;
    }

    /**
     * 重写onDraw方法，绘制overlay
     */

    @Override
    protected void onDraw(Canvas canvas) {
        // The superclass draws the image first so the overlay goes on top.
        super.onDraw(canvas);

        // Before the first layout sets clipRect, only the image is drawn.
        if (clipRect == null) {
            return;
        }

        Logger.logInfo(TAG, "onDraw width = " + canvas.getWidth());
        Logger.logInfo(TAG, "onDraw height = " + canvas.getHeight());

        int layer;
        {   // 创建新的图层
            // The overlay goes into an offscreen layer so the DST_OUT hole below erases only the
            // overlay, not the image underneath.
            layer = canvas.saveLayer(
                    0,
                    0,
                    canvas.getWidth(),
                    canvas.getHeight(),
                    null,
                    Canvas.MATRIX_SAVE_FLAG
                            | Canvas.CLIP_SAVE_FLAG
                            | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                            | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                            | Canvas.CLIP_TO_LAYER_SAVE_FLAG
            );

            // 进行overlay的绘制
            canvas.drawRect(
                    0,
                    0,
                    canvas.getWidth(),
                    canvas.getHeight(),
                    backgroundPaint
            );
        }

        // 挖出裁剪区域
        canvas.drawRect(clipRect, clipPaint);

        if (borderPaint != null) {
            // The border is stroked after the hole is cut so it stays visible around the window.
            canvas.drawRect(clipRect, borderPaint);
        }

        {
            // Compositing the layer back lays the overlay, with its clear window, over the image.
            canvas.restoreToCount(layer);
        }

    }

    /**
     * scale 手势处理
     */

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The drawable is null until layout sets it; returning true still consumes the event.
        if (this.drawable == null) {
            return true;
        }

        float scaleFactor = detector.getScaleFactor();

        Logger.logInfo(TAG, "onScale scaleFactor = " + scaleFactor);
        Logger.logInfo(TAG, "onScale mScale = " + scale);

        float adjustFactor;

        // Clamp example: scale 15 and factor 1.2 would give 18, above maxScale 16, so the matrix
        // is scaled by 16 / 15 ≈ 1.067 and scale becomes 16. The direction tests clamp only when
        // the gesture pushes further out of range.
        if ((scale * scaleFactor) > maxScale
                && scaleFactor > 1.0f) {
            adjustFactor = maxScale / scale;
            scale = maxScale;
        } else if ((scale * scaleFactor) < minScale
                && scaleFactor < 1.0f) {
            adjustFactor = minScale / scale;
            scale = minScale;
        } else {
            scale = scale * scaleFactor;

            // needn't adjust
            adjustFactor = scaleFactor;
        }

        // Scaling about the gesture's focus point keeps the content under the fingers in place.
        matrix.postScale(
                adjustFactor,
                adjustFactor,
                detector.getFocusX(),
                detector.getFocusY());
        setImageMatrix(matrix);

        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on to deliver onScale events for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // After a pinch, the drawable is pulled back to cover the window edges.
        snapBackToBounds();
    }

    /**
     * 拖动处理
     *
     */

    class TouchHandler implements OnTouchListener {

        /**
         * False after a down event, so the next move only records its start point and shifts
         * nothing.
         */
        private boolean isDragging = false;
        private float startX;
        private float startY;
        private float currentX;
        private float currentY;

        private TouchHandler() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                // A new pointer resets the drag base, avoiding a jump if the pointer behind getX
                // and getY changes.
                case MotionEvent.ACTION_POINTER_DOWN:
                    isDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    currentX = event.getX();
                    currentY = event.getY();
                    if (!isDragging) {
                        isDragging = true;
                        startX = currentX;
                        startY = currentY;
                    }

                    // Moves are applied incrementally: each event shifts the matrix by the
                    // distance since the previous one.
                    float dx = currentX - startX;
                    float dy = currentY - startY;

                    if (matrix != null) {
                        matrix.postTranslate(dx, dy);
                        setImageMatrix(matrix);
                    }

                    startX = currentX;
                    startY = currentY;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger or cancelling snaps the drawable back under the window.
                case MotionEvent.ACTION_CANCEL:
                    isDragging = false;

                    // reset status
                    snapBackToBounds();
                    break;
                default:
                    break;
            }

            // Every event, including moves during a pinch, also reaches the scale detector, so
            // two-finger gestures pan and zoom together.
            return scaleDetector.onTouchEvent(event);
        }
    }
}
