// Stand-in for the Xamarin.Android runtime's mono.android.Runtime, a host that can't be had here:
// register keeps the managed type that each Java peer class names, so that a run can read it back.
package mono.android;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Runtime {
	public static final Map<Class<?>, String> registered = new ConcurrentHashMap<>();

	/**
	 * Ignores methods, which Xamarin.Android binds to managed code.
	 */
	public static void register(String managedType, Class<?> javaClass, String methods) {
		registered.put(javaClass, managedType);
	}
}
