/*
 * Rounds dp times density to the nearest pixel; for example, 13 dp at density 1.5 gives 19.5 +
 * 0.5, so 20 px.
 */
package cn.draritro.commonsdk.util;

import android.content.Context;

public class DimensionUtil {
	public static int dpToPx(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
