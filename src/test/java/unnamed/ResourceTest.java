/*
 * Checks that open and readBytes return the whole file with or without a leading slash, and null
 * when it is absent. It then checks that load reads a pack whose entries are served by name. The
 * pack is deleted straight after load, so the later reads come from what load kept.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;

/** Resource lookup: the program's own files, and packs read first. */
public class ResourceTest {

	@Test
	public void openHandsBackTheWholeResourceOrNull() throws Exception {
		int size = (int) new File(ResourceTest.class.getResource("/config.xml").toURI()).length();
		assertEquals(size, ResourceStream.open("config.xml").available());
		assertEquals(size, ResourceStream.open("/config.xml").available());
		assertEquals(size, ResourceLoader.readBytes("/config.xml").length);
		assertNull(ResourceStream.open("/no-such-file"));
		assertNull(ResourceLoader.readBytes("/no-such-file"));
	}

	@Test
	public void packEntriesAreServedBeforeTheFiles() throws Exception {
		File pack = new File(new File(ResourceTest.class.getResource("/config.xml").toURI()).getParentFile(), "test.pak");
		// Pack layout: an entry count, then for each entry a UTF name, a length and that many
		// bytes.
		DataOutputStream out = new DataOutputStream(new FileOutputStream(pack));
		out.writeInt(2);
		out.writeUTF("1.mid");
		out.writeInt(3);
		out.write(new byte[] {1, 2, 3});
		out.writeUTF("extra.bin");
		out.writeInt(1);
		out.write(7);
		out.close();
		try {
			ResourceStream.load("/test.pak");
		} finally {
			pack.delete();
		}
		assertEquals(3, ResourceStream.open("/1.mid").available());
		assertEquals(7, ResourceStream.open("extra.bin").read());

		// A missing pack makes load throw IOException, whereas open returns null for a missing
		// file.
		try {
			ResourceStream.load("/missing.pak");
			fail();
		} catch (IOException expected) {
		}
	}
}
