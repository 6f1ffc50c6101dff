/*
 * Shows a toast for a given context and message, and carries one more copy of the rounded-gradient
 * factory used for button backgrounds.
 */
package cn.draritro.commonsdk.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Toast;

public class ToastUtils {

	// 限制登录的时候需要提示一下
	public static void showToast(Context context, String msg) {
		// Passes 2000 as the duration instead of the LENGTH_SHORT or LENGTH_LONG constants; the
		// toast is built and shown in one step, on whatever thread calls this.
		Toast.makeText(context, msg, 1000 * 2).show();

	}
	 /**
	  * Behaves the same as CommonUtil.RoundedCornerDrawableHelper: a top-to-bottom two-colour
	  * rectangle, corner codes 1 to 7 with 12 px radii, and alpha applied only when non-zero.
	  */
	 public static class CornerGradientHelper extends View {

		/**
		 * Replaced on every createGradient call, so it refers only to the most recently built
		 * drawable.
		 */
		public static GradientDrawable drawable;

		CornerGradientHelper(Context context) {
			super(context);
		}

		public static GradientDrawable createGradient(int color1, int color2, int corner, int alpha) {

			drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { color1, color2 });

			drawable.setShape(GradientDrawable.RECTANGLE);
			drawable.setGradientRadius((float) (Math.sqrt(2) * 60));

			if (corner == 1) {
				drawable = applyCorners(drawable, 12, 12, 0, 0);
			}
			if (corner == 2) {
				drawable = applyCorners(drawable, 0, 0, 12, 12);
			}
			if (corner == 3) {
				drawable = applyCorners(drawable, 0, 12, 12, 0);
			}
			if (corner == 4) {
				drawable = applyCorners(drawable, 12, 0, 0, 12);
			}
			if (corner == 5) {
				drawable = applyCorners(drawable, 12, 0, 12, 0);
			}
			if (corner == 6) {
				drawable = applyCorners(drawable, 0, 12, 0, 12);
			}
			if (corner == 7) {
				drawable = applyCorners(drawable, 12, 12, 12, 12);
			}
			if (alpha != 0) {
				drawable.setAlpha(alpha);
			}

			return drawable;
		}

		static GradientDrawable applyCorners(GradientDrawable drawable, float tl, float tr, float br, float bl) {
			// Each radius is given twice, as x and y, because setCornerRadii takes eight values
			// clockwise from top-left.
			drawable.setCornerRadii(new float[] { tl, tl, tr, tr, br, br, bl, bl });
			return drawable;
		}
	}
}
