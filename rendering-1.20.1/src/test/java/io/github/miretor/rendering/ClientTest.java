package io.github.miretor.rendering;

import net.minecraft.class_286;
import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/** Starts the client once (Rendering runs from fabric.mod.json), reloads, and clears the recorded draws before each test. */
abstract class ClientTest {
	/**
	 * This is shared by every test class and set once in start.
	 */
	static class_310 client;

	@BeforeAll
	static void start() {
		client = class_310.method_1551();
		// Blocks until the reload finishes, so tests see loaded resources.
		client.method_1521().join();
	}

	@BeforeEach
	void clearDraws() {
		// DRAWS is static, so without this one test's draws would show up in the next.
		class_286.DRAWS.clear();
	}
}
