package com.solrelio.funnyapp.Utils.ringtonecuttor;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 尺寸转换工具类
 */
public final class DimensionUtils {
    public static final DimensionUtils INSTANCE = new DimensionUtils();

    private DimensionUtils() {
    }

    public final int dpToPx(Context context, int i2) {
        Resources resources = context.getResources();
        // Unit 1 is dip; the cast truncates, e.g. 3 dp at density 1.5 gives 4.5, returned as 4.
        return (int) TypedValue.applyDimension(1, (float) i2, resources.getDisplayMetrics());
    }
}
