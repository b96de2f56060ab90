/*
 * Ties this FileProvider subclass to a managed peer type: the static block registers the class
 * with the mono.android runtime, the constructor activates the managed counterpart, and a list
 * holds object references that the runtime adds and later clears.
 */
package quarotor.droid;

import android.support.v4.content.FileProvider;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class PdfContentProvider extends FileProvider implements IGCUserPeer {
	static final String __md_methods;
	ArrayList refList;

	static {
		__md_methods = "";
		mono.android.Runtime.register(
				"QuaroTor.Droid.PdfContentProvider, QuaroTor.Droid, Version=2.6.0.0, Culture=neutral, PublicKeyToken=null",
				PdfContentProvider.class, __md_methods);
	}

	public PdfContentProvider() throws Throwable {
		// Activation runs only when the exact class is constructed, so subclass instances skip it
		// here.
		if (getClass() == PdfContentProvider.class) {
			TypeManager
					.Activate("QuaroTor.Droid.PdfContentProvider, QuaroTor.Droid, Version=2.6.0.0, Culture=neutral, PublicKeyToken=null",
							"", this, new java.lang.Object[] {});
		}
	}

	@Override
	public void monodroidAddReference(java.lang.Object obj) {
		// The list is created lazily on the first add.
		if (refList == null)
			refList = new ArrayList();
		refList.add(obj);
	}

	@Override
	public void monodroidClearReferences() {
		// A clear before any add finds no list and does nothing.
		if (refList != null)
			refList.clear();
	}
}
