// Stand-in for the Xamarin.Android runtime's mono.android.IGCUserPeer, a host that can't be had here:
// the interface through which the Mono GC bridge keeps and drops a Java peer's references.
package mono.android;

public interface IGCUserPeer {
	void monodroidAddReference(Object obj);

	void monodroidClearReferences();
}
