/*
 * Clips an image view's drawing to a rectangle with rounded corners of cornerRadius pixels.
 * onLayout records the current width and height. onDraw builds the clip path from those values
 * before the image is drawn, so the corners follow any change in size.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圓角圖片元件
 */
public class RoundedImageView extends AppCompatImageView {

    /**
     * Measured in pixels, not dp, so 12 gives the same pixel corner on every screen density.
     */
    public int cornerRadius = 12; // 設定圓角半徑

    public float viewWidth;

    public float viewHeight;

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
    }

    @Override
    public void onDraw(Canvas canvas) {

        // The view is clipped only when its width is at least the radius and its height is greater
        // than it; before the first layout both are 0, so the image is drawn unclipped.
        if (viewWidth >= cornerRadius && viewHeight > cornerRadius) {
            // 設定剪裁區域
            Path roundedPath = new Path();
            roundedPath.moveTo(cornerRadius, 0);
            roundedPath.lineTo(viewWidth - cornerRadius, 0);
            // Each corner is a quadratic curve whose control point is the true corner, which gives
            // a rounded but not exactly circular arc.
            roundedPath.quadTo(viewWidth, 0, viewWidth, cornerRadius);
            roundedPath.lineTo(viewWidth, viewHeight - cornerRadius);
            roundedPath.quadTo(viewWidth, viewHeight, viewWidth - cornerRadius, viewHeight);
            roundedPath.lineTo(cornerRadius, viewHeight);
            roundedPath.quadTo(0, viewHeight, 0, viewHeight - cornerRadius);
            roundedPath.lineTo(0, cornerRadius);
            roundedPath.quadTo(0, 0, cornerRadius, 0);

            // The clip is set before super.onDraw so the image is drawn inside the path only.
            canvas.clipPath(roundedPath);
        }

        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 記錄元件大小，供繪製時計算剪裁區域
        viewWidth = getWidth();
        viewHeight = getHeight();
    }
}
