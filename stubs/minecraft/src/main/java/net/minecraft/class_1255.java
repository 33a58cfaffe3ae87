// Stand-in for Minecraft's BlockableEventLoop (class_1255): tasks wait until the client thread runs them.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public abstract class class_1255 implements Executor {
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

	@Override
	public void execute(Runnable task) {
		tasks.add(task);
	}

	public void method_5383() {
		for (Runnable task; (task = tasks.poll()) != null; ) task.run();
	}
}
