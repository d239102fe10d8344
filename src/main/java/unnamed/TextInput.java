/*
 * Contract for editing text by character and reading back the text and input mode.
 */
package unnamed;

/**
 * Text input interface.
 */
public interface TextInput {

	public void insertChar(char ch);

	public void replaceLastChar(char ch);

	public String getText();

	public int getInputMode();

}
