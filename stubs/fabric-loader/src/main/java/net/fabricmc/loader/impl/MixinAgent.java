// Stand-in for Fabric Loader's mixin bootstrap: a -javaagent that applies the mixin configs named by fabric.mod.json.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
	private static final String[] SKIPPED = {"org.spongepowered.", "org.objectweb.asm.", "com.google.", "net.fabricmc.loader.", "java.", "jdk.", "sun."};

	public static void premain(String args, Instrumentation inst) throws Exception {
		MixinBootstrap.init();
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		for (JsonObject mod : FabricLoader.mods()) {
			if (!mod.has("mixins")) continue;
			for (JsonElement config : mod.getAsJsonArray("mixins")) {
				Mixins.addConfiguration(config.isJsonObject() ? config.getAsJsonObject().get("config").getAsString() : config.getAsString());
			}
		}
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		inst.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
				// Bootstrap-loaded classes, redefinitions and names under SKIPPED pass through
				// unchanged, so no mixin reaches them; Fabric Loader applies mixins in its own
				// class loader rather than through a JVM transformer.
				if (loader == null || name == null || redefined != null) return null;
				String dotted = name.replace('/', '.');
				for (String prefix : SKIPPED) {
					if (dotted.startsWith(prefix)) return null;
				}
				try {
					IMixinTransformer transformer = MixinService.transformer;
					byte[] result = transformer.transformClassBytes(dotted, dotted, bytes);
					return result == bytes ? null : result;
				} catch (Throwable t) {
					// the JVM would swallow this and load the class untransformed
					t.printStackTrace();
					return null;
				}
			}
		});
	}
}
