package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * A whole resource held in memory, so available() gives its size. Resources come from the packs
 * that load has read, else from the program's own files.
 */
public final class ResourceStream extends DataInputStream {

	// The entries of the packs read so far, by name without a leading '/'.
	private static Hashtable entries = new Hashtable();

	private ResourceStream(byte[] data) {
		super(new ByteArrayInputStream(data));
	}

	/**
	 * Reads a pack: an int count, then per entry its name (UTF), an int length and the bytes.
	 *
	 * @throws IOException when the pack is missing or cut short
	 */
	public static void load(String pak) throws IOException {
		InputStream in = ResourceStream.class.getResourceAsStream(pak);
		if (in == null) {
			throw new IOException("No resource pack " + pak);
		}
		DataInputStream data = new DataInputStream(in);
		try {
			int count = data.readInt();
			for (int i = 0; i < count; i++) {
				String name = data.readUTF();
				byte[] bytes = new byte[data.readInt()];
				data.readFully(bytes);
				entries.put(name, bytes);
			}
		} finally {
			data.close();
		}
	}

	/**
	 * Opens the named resource, with or without a leading '/'; null when there is none.
	 */
	public static ResourceStream open(String name) {
		String key = name.startsWith("/") ? name.substring(1) : name;
		byte[] bytes = (byte[]) entries.get(key);
		if (bytes == null) {
			InputStream in = ResourceStream.class.getResourceAsStream("/" + key);
			if (in == null) {
				return null;
			}
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
				in.close();
				bytes = out.toByteArray();
			} catch (IOException e) {
				return null;
			}
		}
		return new ResourceStream(bytes);
	}
}
