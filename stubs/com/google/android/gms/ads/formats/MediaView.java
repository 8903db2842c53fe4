// Stand-in for the Google Mobile Ads SDK (not served here): where an ad's media shows. The
// placeholder ads carry none, so it stays empty.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(MediaContent mediaContent) {
    }

    /**
     * The scale type is ignored, whereas the SDK applies it to the ad's image.
     */
    public void setImageScaleType(ImageView.ScaleType scaleType) {
    }
}
