/*
 * Keeps string settings and string vectors in memory and stores them as one serialized record in
 * an MIDP RecordStore. The private constructor, reached through getInstance, loads that record
 * once. The put methods change only the in-memory Hashtable, and nothing reaches storage until
 * save rewrites the whole record. Vectors share the key space with plain values and are told apart
 * on disk by a key prefix.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class PrefsStore {

    /**
     * Serves only as a key in values: every save puts "NO" under it.
     */
    private static String storeName = "wlib-fs";

    /**
     * Name of the RecordStore that holds the single data record.
     */
    private static String prefsRecord = "wlib.prefs";
    private static String vectorKeyPrefix = "wlib.VectorKey:";


    /**
     * getBoolean treats any stored value other than falseValue as true.
     */
    private static String falseValue = "0", trueValue = "1";

    private static PrefsStore instance = null;

    /**
     * Stored as a counted list of strings ahead of the key/value entries.
     */
    private Vector stringList;

    private Hashtable values;

    public static PrefsStore getInstance() {
        if (instance == null) {
            instance = new PrefsStore();
        }
        return instance;
    }

    private PrefsStore() {
        load();

    }

    public final void save()
    {
        values.put(storeName, "NO");

        try {
            byte b[];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);

            // Layout: the list count and its strings, then the entry count and each entry, written
            // either as key and value or as prefixed key, element count and elements.
            dos.writeInt(stringList.size());
            for (int i = 0; i < stringList.size(); i++) {
                dos.writeUTF((String) stringList.elementAt(i));
            }

            dos.writeInt(values.size());
            String key;
            Enumeration keys = values.keys();
            while (keys.hasMoreElements()) {
                key = (String) keys.nextElement();
                Object obj = values.get(key);
                // A value that is neither a Vector nor a String makes the cast below throw, so
                // save stops before writeRecord and the stored record stays as it was.
                if (obj instanceof Vector) {
                    String dosKey = vectorKeyPrefix + key; //HACK: Distinguish vectors.

                    Vector v = (Vector) obj;
                    dos.writeUTF(dosKey);
                    dos.writeInt(v.size());
                    for (int i = 0; i < v.size(); i++) {
                        try {
                            // Every counted element is written; a null one as "".
                            dos.writeUTF(v.elementAt(i) == null ? "" : v.elementAt(i).toString());
                        } catch (Exception ex) {
                        }
                    }

                } else {

                    dos.writeUTF(key);

                    dos.writeUTF((String) obj);
                }
            }

            b = bos.toByteArray();

            writeRecord(b, prefsRecord);

            dos.close();
            bos.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void putBoolean(boolean value, String key) {
        values.put(key, value == true ? trueValue : falseValue);
    }
    public final void putInt(int value, String key) {
        values.put(key, Integer.toString(value));
    }
    public final void putString(String value, String key) {
        values.put(key, value);
    }
    public final void putVector(Vector value, String key) {
        values.put(key, value);
    }

    /**
     * Vectors loaded from storage hold only Strings, whatever element types were saved; a key
     * holding a String makes this cast throw.
     */
    public final Vector getVector(String key) {
        return (Vector)values.get(key);
    }

    public final boolean getBoolean(String key, boolean def) {
        String v = (String) values.get(key);
        // A stored "1" or "yes" gives true, "0" gives false, and a missing key gives def.
        Boolean result = v == null ? null : v.equals(falseValue) ? new Boolean(false) : new Boolean(true);
        return result == null ? def : result.booleanValue();
    }
    public final String getString(String key, String def) {
        String result = (String) values.get(key);
        return result == null ? def : result;
    }

    private void load()
    {
        String key;
        stringList = new Vector();
        values = new Hashtable();

        // A missing store or a failed read yields null, which leaves both collections empty.
        byte b[] = readRecord(prefsRecord);
        if (b == null) {
            return;
        }

        ByteArrayInputStream bais = new ByteArrayInputStream(b);
        DataInputStream dis = new DataInputStream(bais);

        // A malformed record stops reading at the point of failure; entries read before it stay in
        // values and the exception is swallowed.
        try {
            int count = dis.readInt();
            for (int i = 0; i < count; i++) {
                stringList.addElement(dis.readUTF());
            }

            count = dis.readInt();
            for (int i = 0; i < count; i++) {

                key = dis.readUTF();

                //HACK: Vectors are stored in a special manner, indicated by key prefix.
                if (key.startsWith(vectorKeyPrefix)) {
                    int size = dis.readInt();
                    Vector v = new Vector(size);
                    for (int k = 0; k < size; k++) {
                        v.addElement(dis.readUTF());
                    }
                    // Strips the prefix so callers use the same key they gave putVector.
                    String vKey = key.substring(vectorKeyPrefix.length());
                    values.put(vKey, v);
                } else {
                    String value = dis.readUTF();
                    values.put(key, value);
                }
            }

            dis.close();
            bais.close();
        } catch (Exception e) {
        }
    }

    /**
     * The parameter shadows the storeName field and receives prefsRecord. Returns the first record
     * the enumeration yields, or null on any failure, including a missing store.
     */
    private static byte[] readRecord(String storeName) {
        byte b[];
        try { // READ IT from the rstore
            RecordStore rs;
            rs = RecordStore.openRecordStore(storeName, false);

            RecordEnumeration re = rs.enumerateRecords(null, null, false);
            b = re.nextRecord();
            rs.closeRecordStore();
        } catch (Exception e) {
            b = null;
        }
        return b;
    }

    /**
     * Deletes the whole store before adding the record, so a successful write leaves exactly one
     * record. Every exception is swallowed, so save cannot tell whether the write happened.
     */
    private static void writeRecord(byte[] b, String recordStoreName) {
        try { // attempt to write the data to the rstore
            try {
                RecordStore.deleteRecordStore(recordStoreName);
            } catch (Exception e) { // not here
            }
            RecordStore c = RecordStore.openRecordStore(recordStoreName, true);
            c.addRecord(b, 0, b.length);
            c.closeRecordStore();
        } catch (Exception e) { // failed to write
        }

    }

}
