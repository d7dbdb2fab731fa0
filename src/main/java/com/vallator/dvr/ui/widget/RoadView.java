/*
 * Draws a static crossroads: a gray vertical lane, a gray horizontal band, and a white stroked
 * L-shaped line. All sizes are computed once in init from the screen size and a fixed lane width,
 * not from the view's own size, so onDraw uses the same geometry on every pass.
 */
package com.vallator.dvr.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lcodecore.tkrefreshlayout.i.a;
import com.vallator.dvr.utils.DisplayUtils;

public class RoadView extends View {

    private Paint whitePaint;
    private Paint grayPaint;
    private Paint strokePaint;
    private int roadTop;
    private int roadBottom;
    private int laneX;
    private int laneWidth;
    private Context context;
    private int screenWidth;
    private int screenHeight;

    public RoadView(Context context) {
        this(context, null);
    }

    public RoadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setColor(0xffffffff);
        whitePaint.setStyle(Paint.Style.FILL);

        grayPaint = new Paint();
        grayPaint.setAntiAlias(true);
        grayPaint.setColor(Color.parseColor("#cfd5d8"));
        grayPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(0xffffffff);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setTextSize(a.f(context, 100));

        screenWidth = DisplayUtils.getScreenWidth(context);
        screenHeight = DisplayUtils.getScreenHeight(context);
        laneWidth = DisplayUtils.dip2px(context, 150f);
        // The vertical lane starts one lane width in from the left edge.
        laneX = laneWidth;
        // For a screen height of 2000, roadTop is 520 and roadBottom is 1120, and the cast
        // truncates any fraction.
        roadTop = (int) (screenHeight * 0.26);
        roadBottom = (int) (screenHeight * 0.56);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画车道和车道线
        canvas.drawRect(new Rect(laneX, 0, laneX + laneWidth, roadBottom), grayPaint);
        // The vertical lane runs from y = 0 down to roadBottom. The horizontal band spans the full
        // screen width and is one lane width tall, starting at roadTop.
        canvas.drawRect(new Rect(0, roadTop, screenWidth, roadTop + laneWidth), grayPaint);

        drawLaneLine(canvas);
    }

    private void drawLaneLine(Canvas canvas) {
        // The path runs right along a line just below roadTop, then turns straight up to y = 0
        // just inside the vertical lane. The offsets come from a.b, and strokePaint only outlines
        // the path.
        int offX = a.b(context, 30);
        int offY = roadTop + a.b(context, 10);
        int offX2 = laneX + a.b(context, 10);
        Path path = new Path();
        path.moveTo(offX, offY);
        path.lineTo(offX2, offY);
        path.lineTo(offX2, 0);
        canvas.drawPath(path, strokePaint);
    }
}
