// Stand-in for Fabric API's Event: handlers in registration order, reached through invoker().
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class Event<T> {
	private final List<T> handlers = new ArrayList<>();
	private final Function<List<T>, T> invoker;

	public Event(Function<List<T>, T> invoker) {
		this.invoker = invoker;
	}

	/**
	 * Unlike Fabric, a null handler is accepted.
	 */
	public void register(T handler) {
		handlers.add(handler);
	}

	public T invoker() {
		return invoker.apply(handlers);
	}
}
