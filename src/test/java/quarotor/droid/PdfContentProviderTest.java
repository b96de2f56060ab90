/*
 * Installs PdfContentProvider with Robolectric and checks, through a ContentResolver, that files
 * in the app's files dir come back with their exact bytes, the PDF MIME type, and their name and
 * size. A file in the cache dir gets no URI at all. Further tests read the maps kept by the
 * Runtime and TypeManager stubs to check that the provider registers and activates its managed
 * peer, and check that the GC-bridge methods fill and empty refList.
 */
package quarotor.droid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import mono.android.Runtime;
import mono.android.TypeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PdfContentProviderTest {
	/**
	 * getUriForFile looks up its roots by this authority, so it must be the one the provider is
	 * declared with.
	 */
	static final String AUTHORITY = "quarotor.droid.fileprovider";
	/**
	 * Compared with what the stubs recorded, so it must equal the provider's managed type string
	 * character for character.
	 */
	static final String MANAGED_TYPE = "QuaroTor.Droid.PdfContentProvider, QuaroTor.Droid, Version=2.6.0.0, Culture=neutral, PublicKeyToken=null";

	// FileProvider caches each authority's roots in a static map, while each test gets a new files dir.
	@Before
	public void forgetCachedRoots() throws Exception {
		// The field is private and read by reflection, so a renamed field makes getDeclaredField
		// throw NoSuchFieldException.
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	@Test
	public void handsTheAppsPdfsToOtherApps() throws Exception {
		Robolectric.setupContentProvider(PdfContentProvider.class);
		Context context = RuntimeEnvironment.getApplication();
		ContentResolver resolver = context.getContentResolver();
		String[] names = { "statement.pdf", "draft.pdf" };
		for (String name : names) {
			// Each file's content includes its own name, so serving one file's bytes for the
			// other's URI fails the comparison.
			byte[] bytes = ("%PDF-1.4 " + name).getBytes();
			File file = new File(context.getFilesDir(), name);
			Files.write(file.toPath(), bytes);

			Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
			assertEquals("content", uri.getScheme());
			try (InputStream in = resolver.openInputStream(uri)) {
				assertArrayEquals(bytes, in.readAllBytes());
			}
			assertEquals("application/pdf", resolver.getType(uri));
			try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
				assertTrue(cursor.moveToFirst());
				assertEquals(name, cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
				// SIZE must be the written byte count: "%PDF-1.4 draft.pdf" is 9 + 9 = 18 bytes,
				// and "%PDF-1.4 statement.pdf" is 22.
				assertEquals(bytes.length, cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)));
			}
		}
		File outside = new File(context.getCacheDir(), "other.pdf");
		// The cache dir lies outside the provider's roots, so no content URI can be made for it.
		assertThrows(IllegalArgumentException.class, () -> FileProvider.getUriForFile(context, AUTHORITY, outside));
	}

	@Test
	public void registersAndActivatesItsManagedPeerForTheExactClassOnly() throws Throwable {
		PdfContentProvider provider = Robolectric.setupContentProvider(PdfContentProvider.class);
		assertEquals(MANAGED_TYPE, Runtime.registered.get(PdfContentProvider.class));
		assertEquals(MANAGED_TYPE, TypeManager.activated.get(provider));
		// An anonymous subclass is a different class, and the test expects it never to be
		// activated. The identity map is keyed by reference, so only this new instance is looked
		// up.
		assertFalse(TypeManager.activated.containsKey(new PdfContentProvider() {}));
	}

	@Test
	public void keepsAndDropsTheGcBridgesReferences() throws Throwable {
		// Clearing before any reference has been added must not throw, even though refList is
		// still null then.
		new PdfContentProvider().monodroidClearReferences();
		PdfContentProvider provider = new PdfContentProvider();
		// refList stays null until the first add. Clearing empties it but keeps it, so it is empty
		// rather than null afterwards.
		assertNull(provider.refList);
		Object first = new Object();
		Object second = new Object();
		provider.monodroidAddReference(first);
		provider.monodroidAddReference(second);
		assertEquals(Arrays.asList(first, second), provider.refList);
		provider.monodroidClearReferences();
		assertTrue(provider.refList.isEmpty());
	}
}
