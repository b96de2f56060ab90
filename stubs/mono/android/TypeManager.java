// Stand-in for the Xamarin.Android runtime's mono.android.TypeManager, a host that can't be had here:
// Activate keeps each instance whose managed peer it was asked to create, with that managed type.
package mono.android;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

public class TypeManager {
	public static final Map<Object, String> activated = Collections.synchronizedMap(new IdentityHashMap<>());

	/**
	 * Only records; Xamarin.Android's Activate constructs the managed peer.
	 */
	public static void Activate(String managedType, String signature, Object instance, Object[] parameters) {
		activated.put(instance, managedType);
	}
}
