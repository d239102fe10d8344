package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;

/**
 * This class represents the T9 interface for text input
 * and selection on game screen.
 */
public final class T9Input {

    private TextInput textField = null;
    private static boolean upperCase;
    /**
     * Static, so one table is shared by every T9Input. It maps a key digit to the characters that
     * key cycles through, and is rebuilt when the mode changes.
     */
    private static Hashtable predictions = new Hashtable();
    private static Hashtable keyMaps = new Hashtable();
    private long lastKeyTime = 0L;
    private int cycleIndex;
    private String currentKey;
    private String lastKey;
    /**
     * Static as well, so a mode change seen by one instance is seen by all.
     */
    private static int lastMode;
    private static Hashtable modeCodes =
            new Hashtable();

    /*
     * Static initializer that fills the key maps.
     */
    static {

        // Built once per class load. letters maps keys 2 to 9 to their letter groups, numbers maps
        // each digit to itself, and alternative covers only keys 0 and 1.
        if (keyMaps.isEmpty()) {

            keyMaps.clear();

            Hashtable keys = new Hashtable(10);
            // Keys 0 and 1 carry no letters, so in letters-only mode they insert nothing.
            keys.put("0", "");
            keys.put("1", "");
            keys.put("2", "ABC");
            keys.put("3", "DEF");
            keys.put("4", "GHI");
            keys.put("5", "JKL");
            keys.put("6", "MNO");
            keys.put("7", "PQRS");
            keys.put("8", "TUV");
            keys.put("9", "WXYZ");

            keyMaps.put("letters", keys);

            keys = new Hashtable(10);

            keys.put("0", "0");
            keys.put("1", "1");
            keys.put("2", "2");
            keys.put("3", "3");
            keys.put("4", "4");
            keys.put("5", "5");
            keys.put("6", "6");
            keys.put("7", "7");
            keys.put("8", "8");
            keys.put("9", "9");

            keyMaps.put("numbers", keys);

            keys = new Hashtable(10);

            keys.put("0", " ");
            keys.put("1", ".-@");

            keyMaps.put("alternative", keys);

            upperCase = false;
        }

        if (modeCodes.isEmpty()) {

            // Code 3 ("none") has no case in rebuildTable. That mode leaves predictions empty, so
            // every key is reported as unhandled.
            modeCodes.put("all", Integer.toString(0));
            modeCodes.put("abc", Integer.toString(1));
            modeCodes.put("custom", Integer.toString(4));
            modeCodes.put("num", Integer.toString(2));
            modeCodes.put("none", Integer.toString(3));

        }

    }

    /*
     * Creates the T9 handler for the given text input.
     */
    public T9Input(TextInput textField) {

        this.textField = textField;
        // The mode passed in is textField.getInputMode(). handleKeyPress rebuilds the table
        // whenever that value differs from lastMode.
        this.rebuildTable(textField.getInputMode());

    }

    /*
     * Synchronizes the key map with the specified input mode.
     */
    private void rebuildTable(int mode) {

        // The table is cleared first, so any mode without a case leaves it empty.
        lastMode = mode;

        predictions.clear();

        if (keyMaps.get("letters") == null) {

            return;

        }

        // Keys come from the letters map, so only "0" to "9" ever get entries.
        Enumeration keys = (keyMaps.get("letters") == null) ? null : ((Hashtable) keyMaps.get("letters")).keys();

        Hashtable letters = (Hashtable) keyMaps.get("letters");
        Hashtable numbers = (Hashtable) keyMaps.get("numbers");
        Hashtable alternative = (Hashtable) keyMaps.get("alternative");

        switch (mode) {
            case 0: {

                /*
                 * Appends all character group, numbers and
                 * input symbols to each key code.
                 */

                while (keys.hasMoreElements()) {

                    // Order is letters, then digit, then symbols. Key "2" gives "ABC2", key "1"
                    // gives "1.-@" and key "0" gives "0 ".
                    final String keyCode = (String) keys.nextElement();

                    String keyValue = "";

                    if (letters.containsKey(keyCode)) {

                        keyValue = keyValue.concat((String) letters.get(keyCode));

                    }

                    if (numbers.containsKey(keyCode)) {

                        keyValue = keyValue.concat((String) numbers.get(keyCode));

                    }

                    if (alternative.containsKey(keyCode)) {

                        keyValue = keyValue.concat((String) alternative.get(keyCode));

                    }

                    predictions.put(keyCode, keyValue);

                }

                break;

            }

            case 1: {

                /* Appends all alphabetical characters to each key code. */

                while (keys.hasMoreElements()) {

                    final String keyCode = (String) keys.nextElement();

                    String keyValue = "";

                    if (letters.containsKey(keyCode)) {

                        keyValue = keyValue.concat((String) letters.get(keyCode));

                    }

                    predictions.put(keyCode, keyValue);

                }

                break;

            }

            case 2: {

                /* Appends only numbers to each key code. */

                while (keys.hasMoreElements()) {

                    final String keyCode = (String) keys.nextElement();

                    String keyValue = "";

                    if (numbers.containsKey(keyCode)) {

                        keyValue = keyValue.concat((String) numbers.get(keyCode));

                    }

                    predictions.put(keyCode, keyValue);

                }

                break;

            }

            /* Should be used with a custom key map. */
            case 4: {

                while (keys.hasMoreElements()) {
                    keys.nextElement();
                }

                break;

            }

        }

    }

    /*
     * Checks the input idle-timeout.
     */
    public boolean isTyping() {

        // True within 750 ms of the last accepted key press.
        if (System.currentTimeMillis() - this.lastKeyTime < 750) {

            return true;

        }

        return false;
    }

    /*
     * Handles the numeric key event by
     * locating the input key value in the map.
     */
    public boolean handleKeyPress(int keyCode) {

        /* Checks if any input mode change has been made. */

        if (lastMode != textField.getInputMode()) {

            // Rebuilt lazily on the first key press after the mode value changes.
            this.rebuildTable(textField.getInputMode());

        }

        switch (keyCode) {

            case Canvas.KEY_NUM0: {

                this.currentKey = "0";
                break;

            }

            case Canvas.KEY_NUM1: {

                this.currentKey = "1";
                break;

            }

            case Canvas.KEY_NUM2: {

                this.currentKey = "2";
                break;

            }

            case Canvas.KEY_NUM3: {

                this.currentKey = "3";
                break;

            }

            case Canvas.KEY_NUM4: {

                this.currentKey = "4";
                break;

            }

            case Canvas.KEY_NUM5: {

                this.currentKey = "5";
                break;

            }

            case Canvas.KEY_NUM6: {

                this.currentKey = "6";
                break;

            }

            case Canvas.KEY_NUM7: {

                this.currentKey = "7";
                break;

            }

            case Canvas.KEY_NUM8: {

                this.currentKey = "8";
                break;

            }

            case Canvas.KEY_NUM9: {

                this.currentKey = "9";
                break;

            }

            case Canvas.KEY_POUND: {

                /* Switch between lower- and
                 * uppercase of string output.
                 */
                upperCase = !upperCase;
                // Let the event pass.
                this.currentKey = null;
                break;

            }

            default: {

                // Any other key is not handled here.
                this.currentKey = null;
                break;

            }

        }

        if (this.currentKey == null) {

            // False means the key was not consumed: an unmapped key, '#', an empty table or a key
            // with no characters.
            return false;

        }

        if (predictions == null || predictions.isEmpty()) {

            return false;

        }

        /* Located value of the input pressed key. */

        if (this.currentKey != null) {

            /* Sets the string inputConverter to the current value of
               the input field. */
            String textFieldValue = textField.getText();

            /* Sets the string converter to the output value of the
               input key received by the hashtable. */
            String converter = (String) predictions.get(this.currentKey);

            if (converter == null || converter.length() == 0) {

                this.currentKey = null;
                return false;

            }

            /* Switches between uppercase and lowercase in the input converter. */
            if (upperCase == true) {

                // Case is applied on every press, so '#' affects the very next character.
                converter = converter.toUpperCase();

            } else {

                converter = converter.toLowerCase();

            }

            /* Compares input time between same key values,
               let the system register the next character on the same key. */

            if (this.currentKey.equals(this.lastKey) && (System.currentTimeMillis() - this.lastKeyTime) <= 750) {

                /* Cycles to the next character of the same key
                 * and passes it to the input field. */
                if (this.cycleIndex < (converter.length() - 1)) {

                    // Cycles with wraparound. In mode 0, lowercase, repeated presses of 2 give a,
                    // b, c, 2, then a again.
                    this.cycleIndex++;

                } else {

                    this.cycleIndex = 0;

                }

                // Each repeat restarts the 750 ms window, so a chain of quick taps keeps cycling.
                this.lastKeyTime = System.currentTimeMillis();
                // The repeat path hands the cycled character to replaceLastChar and has no length
                // check.
                this.textField.replaceLastChar(converter.charAt(this.cycleIndex));

            } else {

                /* Adds the input to the input converter value only
                 * if its length is less than 15. */
                if (textFieldValue.length() < 15) {

                    // Only reached below 15 characters. At 15, a new key inserts nothing, lastKey
                    // keeps its old value and the method still returns true.
                    this.lastKey = this.currentKey;
                    this.cycleIndex = 0;
                    this.lastKeyTime = System.currentTimeMillis();
                    this.textField.insertChar(converter.charAt(this.cycleIndex));

                }

            }

            this.currentKey = null;

            if (converter.length() <= 1) {

                // A key with one character has nothing to cycle, so the next press of that key
                // inserts a new character instead.
                this.lastKey = null;
            }

        }

        // True for every mapped key press, even when the length limit blocked the insert.
        return true;

    }

}
