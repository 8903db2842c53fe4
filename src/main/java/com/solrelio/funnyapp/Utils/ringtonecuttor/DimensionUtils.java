package com.solrelio.funnyapp.Utils.ringtonecuttor;

import android.content.Context;
import android.util.TypedValue;

/**
 * 尺寸转换工具类
 */
public final class DimensionUtils {
    public static final DimensionUtils INSTANCE = new DimensionUtils();

    private DimensionUtils() {
    }

    public final int dpToPx(Context context, int dp) {
        // The cast truncates, e.g. 3 dp at density 1.5 gives 4.5, returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
