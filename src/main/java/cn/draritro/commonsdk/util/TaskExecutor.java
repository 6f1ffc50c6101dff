/*
 * Process-wide holder of a cached thread pool. getInstance lazily creates the shared instance
 * under the class lock, and execute passes non-null runnables to the pool and ignores null. The
 * inner queue works like ServerResponseHandler's: each add schedules a QueuedTaskRunnable on this
 * same pool.
 */
package cn.draritro.commonsdk.util;

import java.util.Timer;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
	private ExecutorService threadPool = Executors.newCachedThreadPool(); // 母线程池

	private Timer timer;
	private ExecutorTaskQueue taskQueue; // 网络任务的队列
	private static TaskExecutor instance;

	/**
	 * Synchronized so that concurrent first calls still get the same instance.
	 */
	public synchronized static TaskExecutor getInstance() {
		if (instance == null)
			instance = new TaskExecutor();

		return instance;
	}

	public TaskExecutor() {
		timer = new Timer();
		taskQueue = new ExecutorTaskQueue();
	}

	public void execute(Runnable runnable) {
		if (runnable != null) {
			threadPool.execute(runnable);
		}
	}

	class ExecutorTaskQueue extends ConcurrentLinkedQueue {
		private ExecutorTaskQueue() {
		}

		/**
		 * 序列化的将任务放到母线程池中
		 */
		@Override
		public boolean add(Object object) {
			return enqueue((Runnable) object);
		}

		public boolean enqueue(Runnable object) {
			super.add(object);
			LogUtil.log("网络任务队列的个数--> " + size());
			if (size() >= 1) {
				threadPool.execute(new QueuedTaskRunnable(ExecutorTaskQueue.this, object));
			}

			return true;
		}
	}

}
