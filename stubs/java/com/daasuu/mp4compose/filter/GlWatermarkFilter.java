// Stand-in for Mp4Composer-android's watermark filter (com.daasuu.mp4compose.filter.GlWatermarkFilter):
// holds the watermark bitmap and its corner; the stand-in composer renders no frames with it.
package com.daasuu.mp4compose.filter;

import android.graphics.Bitmap;

public class GlWatermarkFilter extends GlFilter {
    public enum Position { LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM }

    final Bitmap bitmap;
    final Position position;

    public GlWatermarkFilter(Bitmap bitmap, Position position) {
        this.bitmap = bitmap;
        this.position = position;
    }
}
