/*
 * Draws a circular download progress indicator: a gray ring, a red arc that starts at the top and
 * sweeps clockwise in proportion to progress, and a filled red dot at the arc's end showing the
 * whole-number percentage in white. The constructor converts sizes from dp to pixels before it
 * builds the paints, because the paints copy the stroke width and text size when they are created.
 * setProgress stores a value and requests a redraw, and onDraw reads that value.
 */
package com.bh.llp.llpflutter.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bh.llp.llpflutter.k.DisplayUtil;

public class DownloadCircleView extends View {
    /**
     * These defaults are replaced with dp-converted pixel values in the constructor.
     */
    int radius = 100;
    int strokeWidth = 2;
    float textSize = 10;

    float maxProgress = 100;
    float progress = 0;

    Paint trackPaint;
    Paint progressPaint;
    Paint dotPaint;
    Paint textPaint;

    public DownloadCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = DisplayUtil.dp2px(context, 100);
        strokeWidth = DisplayUtil.dp2px(context, 2);
        // textSize also sets the dot's radius (1.3 times textSize) and the label's vertical
        // offset.
        textSize = DisplayUtil.dp2px(context, 12);
        // Must run after the conversions above, because the paints copy strokeWidth and textSize
        // when they are built.
        initPaints(context);
    }

    private void initPaints(Context context) {
        int redColor = Color.parseColor("#dd4b39");

        trackPaint = new Paint();
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(Color.GRAY);
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);

        progressPaint = new Paint();
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(redColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);

        dotPaint = new Paint();
        dotPaint.setColor(redColor);
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Half the width is used as both the x and y centre, so the drawing assumes a square view
        // at least 2 * radius across.
        int halfWidth = getWidth() / 2;

        canvas.drawCircle(halfWidth, halfWidth, radius, trackPaint);

        RectF rectF = new RectF();
        rectF.left = halfWidth - radius;
        rectF.top = halfWidth - radius;
        rectF.right = halfWidth + radius;
        rectF.bottom = halfWidth + radius;

        // For example, progress 25 with maxProgress 100 gives 90 degrees, a quarter turn.
        float sweepAngle = progress / maxProgress * 360;
        // A start angle of -90 is twelve o'clock, and a positive sweep runs clockwise on an
        // Android canvas.
        canvas.drawArc(rectF, -90, sweepAngle, false, progressPaint);

        //绘制进度球

        float dotX = (float) (halfWidth + radius * Math.cos((sweepAngle - 90) * 3.14 / 180));
        // The arc's end point is at angle sweepAngle - 90, converted to radians with 3.14 for pi;
        // with a sweep of 90 the angle is 0, so the dot sits at (centre + radius, centre), at
        // three o'clock.
        float dotY = (float) (halfWidth + radius * Math.sin((sweepAngle - 90) * 3.14 / 180));

        // The dot is 1.3 times the text size so that the percentage label fits inside it.
        canvas.drawCircle(dotX, dotY, textSize * 1.3f, dotPaint);

        //绘制文字

        String text = (int) progress + "%";

        // The label is centred horizontally by subtracting half its measured width; adding half
        // the text size drops the baseline so the text sits roughly centred on the dot.
        canvas.drawText(text, dotX - textPaint.measureText(text) / 2, dotY + textSize / 2 - strokeWidth / 2, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpaceSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpaceMode = MeasureSpec.getMode(widthMeasureSpec);

        int w = widthSpaceSize;

        if (widthSpaceMode != MeasureSpec.EXACTLY) {
            // When the parent does not fix the size, the view asks for the ring's diameter plus
            // one stroke width, so the stroke at the edge is not clipped.
            w = radius * 2 + strokeWidth;
        }

        int heightSpaceSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpaceMode = MeasureSpec.getMode(heightMeasureSpec);

        int h = heightSpaceSize;

        if (heightSpaceMode != MeasureSpec.EXACTLY) {
            h = radius * 2 + strokeWidth;
        }

        setMeasuredDimension(w, h);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // postInvalidate can be called off the UI thread, so progress updates can come from a
        // download worker.
        postInvalidate();
    }
}
