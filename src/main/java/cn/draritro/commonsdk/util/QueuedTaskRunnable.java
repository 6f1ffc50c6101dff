/*
 * Runs one task taken from a shared ConcurrentLinkedQueue, then keeps draining that queue on the
 * same pool thread until it is empty. The queues that create these runnables start one for every
 * add, so more than one may be draining the same queue at a time. Also nests a gradient factory
 * that behaves exactly like CommonUtil's corner helper.
 */
package cn.draritro.commonsdk.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import java.util.concurrent.ConcurrentLinkedQueue;

public class QueuedTaskRunnable implements Runnable {
	final ConcurrentLinkedQueue queue;
	final Runnable task;

	QueuedTaskRunnable(ConcurrentLinkedQueue taskQueue, Runnable runnable) {
		queue = taskQueue;
		task = runnable;
	}

	public void run() {
		task.run();

		// Removes whatever is at the head of the queue once the first task has returned.
		queue.poll();
		LogUtil.log("网络任务队列的个数--> " + queue.size());
		// 然后还在 母线程执行下一个任务
		Runnable r;
		// Each task is peeked, run, and only then polled, so it stays in the queue and is counted
		// in the logged size while it runs.
		while ((r = (Runnable) queue.peek()) != null) {
			r.run();
			queue.poll(); // 移除头部
			LogUtil.log("网络任务队列的个数--> " + queue.size());
		}
	}

	/**
	 * Same corner codes 1 to 7 and alpha rule as CommonUtil.RoundedCornerDrawableHelper; the
	 * static drawable is overwritten by every call.
	 */
	public static class RoundedGradientFactory extends View {
		public static GradientDrawable drawable;

		RoundedGradientFactory(Context context) {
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
			drawable.setCornerRadii(new float[] { tl, tl, tr, tr, br, br, bl, bl });
			return drawable;
		}
	}
}
