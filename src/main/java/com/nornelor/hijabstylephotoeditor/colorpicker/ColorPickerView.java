/*
 * Draws a square HSV colour picker around one centre point. In the centre disc, the angle picks
 * hue and the distance from the centre picks saturation. In the ring around it, the right half is
 * a black-to-colour gradient where the angle picks value, and the left half is filled with the
 * current colour. onSizeChanged derives all geometry from the width, onDraw renders from the hsv
 * array, and onTouchEvent writes that array and invalidates.
 */
package com.nornelor.hijabstylephotoeditor.colorpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    private final int strokeWidth = 2;

    private Paint selectorPaint;
    private Paint linePaint;
    private Paint trianglePaint;
    private Paint shaderPaint;
    private Paint colorFillPaint;
    private Paint ringShaderPaint;

    private int innerRadius;
    private int outerRadius;
    private int centerRadius;
    private int ringWidth;

    private Path huePath;
    private Path shaderPath;
    private Path trianglePath;

    private RectF selectorRect;
    private RectF outerRect;
    private RectF innerRect;
    private Bitmap centerBitmap;

    private Matrix rotationMatrix;

    /**
     * Holds the current hue in degrees, then saturation and value, each 0 to 1; it starts as
     * white. Drawing and getColor read it; touches and setColor change it in place, and state
     * restore replaces it.
     */
    private float[] hsv = { 0f, 0f, 1f };

    private final int indicatorWidth = 5;
    private int selectorSize;
    private int margin;
    private final int ringThickness = 10;
    private int innerGap;
    private final int handleSize = 4;

    public ColorPickerView(Context context) {
        super(context);
        initPaints();
    }

    /** 创建色板中心的色轮位图 */
    private Bitmap createCenterBitmap(int width, int height) {
        // Twelve stops 30 degrees apart cover 360; the first stop, hue 180, sits at the gradient's
        // start on the positive x axis, and onTouchEvent adds the same 180 to atan2, so a touch
        // straight right of centre reads hue 180.
        int angle = 30;
        int offset = 180;
        Bitmap colorwheelBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        int colorCount = 12;

        int colors[] = new int[colorCount + 1];
        float[] hsv = new float[] { 0f, 1f, 1f };
        for (int i = 0; i < colors.length; i++) {
            hsv[0] = (i * angle + offset) % 360;
            colors[i] = Color.HSVToColor(hsv);
        }
        colors[colorCount] = colors[0];

        SweepGradient sweepGradient = new SweepGradient(width / 2, height / 2,
                colors, null);
        // White at the centre fading to transparent at centerRadius lightens the middle of the
        // wheel, matching saturation = distance / centerRadius used for touches.
        RadialGradient radialGradient = new RadialGradient(width / 2,
                height / 2, centerRadius, 0xFFFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP);
        ComposeShader composeShader = new ComposeShader(sweepGradient,
                radialGradient, PorterDuff.Mode.SRC_OVER);

        shaderPaint.setShader(composeShader);

        Canvas canvas = new Canvas(colorwheelBitmap);
        canvas.drawCircle(width / 2, height / 2, centerRadius, shaderPaint);

        return colorwheelBitmap;
    }

    private void initPaints() {
        selectorPaint = new Paint();
        selectorPaint.setStyle(Paint.Style.STROKE);
        selectorPaint.setStrokeWidth(strokeWidth);
        int alpha = 0x80;
        int black = 0x00;
        selectorPaint.setARGB(alpha, black, black, black);

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokeWidth);

        trianglePaint = new Paint();

        shaderPaint = new Paint();
        shaderPaint.setAntiAlias(true);
        shaderPaint.setDither(true);

        ringShaderPaint = new Paint();
        ringShaderPaint.setAntiAlias(true);
        ringShaderPaint.setDither(true);

        colorFillPaint = new Paint();
        colorFillPaint.setAntiAlias(true);

        huePath = new Path();
        shaderPath = new Path();
        trianglePath = new Path();

        outerRect = new RectF();
        innerRect = new RectF();
        selectorRect = new RectF();
    }

    private void drawTriangle(Canvas canvas) {
        int x = getWidth() / 2;
        int y = getHeight() / 2;

        // Value maps to an angle on the right side: 0 gives -π/2 (top), 0.5 gives 0 (right) and 1
        // gives π/2 (bottom).
        double angle = (hsv[2] - 0.5f) * Math.PI;
        // π / 96
        double trianglePointAngleDiff = 0.032724923474893676;
        // The tip lies on outerRadius and the two base corners lie ringWidth further out, each
        // π/96 to one side, so the marker points inward at the chosen value.
        double p1_x = outerRadius * Math.cos(angle);
        double p1_y = outerRadius * Math.sin(angle);
        double p2_x = (outerRadius + ringWidth)
                * Math.cos(angle + trianglePointAngleDiff);
        double p2_y = (outerRadius + ringWidth)
                * Math.sin(angle + trianglePointAngleDiff);
        double p3_x = (outerRadius + ringWidth)
                * Math.cos(angle - trianglePointAngleDiff);
        double p3_y = (outerRadius + ringWidth)
                * Math.sin(angle - trianglePointAngleDiff);

        trianglePath.reset();
        trianglePath.moveTo((float) p1_x + x, (float) p1_y + y);
        trianglePath.lineTo((float) p2_x + x, (float) p2_y + y);
        trianglePath.lineTo((float) p3_x + x, (float) p3_y + y);
        trianglePath.lineTo((float) p1_x + x, (float) p1_y + y);

        trianglePaint.setColor(Color.HSVToColor(hsv));
        trianglePaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(trianglePath, trianglePaint);

        // The same path is drawn twice: filled with the picked colour, then outlined in black.
        trianglePaint.setStyle(Paint.Style.STROKE);
        trianglePaint.setStrokeJoin(Paint.Join.ROUND);
        int triangleOutlineColor = 0xFF000000;
        trianglePaint.setColor(triangleOutlineColor);

        canvas.drawPath(trianglePath, trianglePaint);
    }

    /** 得到选定的颜色 */
    public int getColor() {
        return Color.HSVToColor(hsv);
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        int x = getWidth() / 2;
        int y = getHeight() / 2;

        canvas.drawBitmap(centerBitmap, x - centerRadius,
                y - centerRadius, null);

        colorFillPaint.setColor(Color.HSVToColor(hsv));
        canvas.drawPath(huePath, colorFillPaint);

        float[] satHsv = { hsv[0], hsv[1], 1f };
        int[] hsvColors = { 0xFF000000, Color.HSVToColor(satHsv), 0xFFFFFFFF };
        // Stops sit at 0, 0.5 and 1 of a turn; rotated 270° by rotationMatrix, black lands at the
        // top and the full-value colour at the bottom. The right half-ring drawn by shaderPath
        // therefore runs from value 0 to 1, as the touch mapping does, and the white stop falls on
        // the left.
        SweepGradient sweepValue = new SweepGradient(x, y, hsvColors, null);
        sweepValue.setLocalMatrix(rotationMatrix);
        ringShaderPaint.setShader(sweepValue);
        canvas.drawPath(shaderPath, ringShaderPaint);

        float rad = (float) Math.toRadians(hsv[0]);
        // This inverts the touch mapping: the negated cosine and sine undo the added 180 degrees,
        // so hue 180 with saturation 1 puts the selector centerRadius to the right of centre.
        int color_x = (int) (-Math.cos(rad) * hsv[1] * centerRadius) + x;
        int color_y = (int) (-Math.sin(rad) * hsv[1] * centerRadius) + y;
        // The selector is 7.5% of centerRadius wide, about 8.7 px when centerRadius is 116.
        float selectorWidth = 0.075f * (float)centerRadius;
        int left = (int) (color_x - selectorWidth / 2f);
        int top = (int) (color_y - selectorWidth / 2f);
        selectorRect.set(left, top, left + selectorWidth, top + selectorWidth);
        canvas.drawOval(selectorRect, selectorPaint);

        // A grey of brightness 1 − value keeps the value line visible: it is dark where the ring
        // is bright and light where it is dark.
        int inv = Color.HSVToColor(new float[] { 0f, 0f, 1f - hsv[2] });
        linePaint.setColor(inv);
        double angle = (hsv[2] - 0.5f) * Math.PI;
        float cosAngle = (float) Math.cos(angle);
        float sinAngle = (float) Math.sin(angle);
        canvas.drawLine(x + (innerRadius * cosAngle), y + (innerRadius * sinAngle), x + (outerRadius * cosAngle), y + (outerRadius * sinAngle), linePaint);

        // ringWidth is 4% of the width in integer arithmetic, so a view narrower than 25 px gets 0
        // and no triangle.
        if (ringWidth > 0)
        		drawTriangle(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int size;
        // Takes the smaller offered size so the view is square, which onSizeChanged relies on when
        // it derives every radius from the width alone.
        if (width > height)
            size = height;
        else
            size = width;
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable savedState) {
        if (savedState instanceof Bundle) {
            Bundle bundle = (Bundle) savedState;
            // Reads hsv back under the same key that onSaveInstanceState writes, and passes the
            // nested parent state on so View's own state is restored too.
            hsv = bundle.getFloatArray("build/intermediates/exploded-aar/com.android.support/appcompat-v7/23.1.1/res/color");
            super.onRestoreInstanceState(bundle.getParcelable("super"));
        } else {
            super.onRestoreInstanceState(savedState);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putFloatArray("build/intermediates/exploded-aar/com.android.support/appcompat-v7/23.1.1/res/color", hsv);
        state.putParcelable("super", super.onSaveInstanceState());
        return state;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth,
                                 int oldHeight) {
        int x = width / 2;
        int y = height / 2;

        // For width 400: selectorSize 20, margin 8, ringWidth 16 and innerGap 40, so outerRadius =
        // 200 − 8 − 16 = 176, innerRadius 136 and centerRadius 116; ringWidth is left free outside
        // the ring for the triangle.
        selectorSize = width * indicatorWidth / 100;
        margin = width * 2 / 100;
        ringWidth = width * handleSize / 100;
        innerGap = width * ringThickness / 100;
        outerRadius = (width / 2) - margin - ringWidth;
        innerRadius = outerRadius - innerGap;
        centerRadius = innerRadius - selectorSize;

        outerRect.set(x - outerRadius, y - outerRadius, x + outerRadius, y
                + outerRadius);

        innerRect.set(x - innerRadius, y - innerRadius, x + innerRadius, y
                + innerRadius);

        centerBitmap = createCenterBitmap(centerRadius * 2, centerRadius * 2);

        rotationMatrix = new Matrix();
        rotationMatrix.preRotate(270, width / 2, height / 2);

        int halfRevolution = 180;

        // Both rings are rebuilt for the new size.
        huePath.reset();
        shaderPath.reset();

        // huePath follows the outer arc counter-clockwise from top to bottom and then the inner
        // arc back up, giving the left half-ring; shaderPath traces the mirror image on the right.
        huePath.arcTo(outerRect, 270, -halfRevolution);
        huePath.arcTo(innerRect, 90, halfRevolution);

        shaderPath.arcTo(outerRect, 270, halfRevolution);
        shaderPath.arcTo(innerRect, 90, -halfRevolution);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getX();
                int y = (int) event.getY();

                int cx = x - getWidth() / 2;
                int cy = y - getHeight() / 2;
                double d = Math.sqrt(cx * cx + cy * cy);

                // Inside the disc a touch sets hue and saturation: 58 px straight below centre
                // with centerRadius 116 gives hue 90 + 180 = 270 and saturation 0.5.
                if (d <= centerRadius) {
                    hsv[0] = (float) (Math.toDegrees(Math.atan2(cy, cx)) + 180);
                    float saturation = (float) (d / centerRadius);
                    hsv[1] = Math.max(0f, Math.min(1f, saturation));
                    invalidate();
                } else if (x >= getWidth() / 2 && d >= innerRadius) {
                    double value = (Math.atan2(cy, cx) / Math.PI + 0.5f);
                    hsv[2] = (float) Math.max(0.0, Math.min(1.0, value));
                    invalidate();
                }
                // Down and move events are consumed even when they hit neither area, so the view
                // keeps receiving the gesture.
                return true;
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setColor(int color) {
        // Overwrites hsv in place, so getColor returns the converted colour straight away.
        Color.colorToHSV(color, hsv);
    }
}
