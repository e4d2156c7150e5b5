/*
 * Makes a VideoView that takes a size set through setVideoSize instead of measuring from the
 * video. Until both values are positive, VideoView measures itself as usual.
 */
package ixlaLix.materialslider.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView measured at a size given from outside (the slider page), not the video's own.
 */
public class MyVideoView extends VideoView {

    /**
     * A zero in either field means no fixed size, so onMeasure falls back to VideoView's own
     * measuring.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        // The new size only applies on the next layout pass, which this call asks for.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sides must be positive: setVideoSize(1080, 0) keeps the default measuring. The
        // fixed size ignores the parent's measure specs.
        if (videoWidth > 0 && videoHeight > 0) {
            setMeasuredDimension(videoWidth, videoHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
