/*
 * Mutable rectangle whose fields start at zero; the constructor leaves them there.
 */
package unnamed;

final class Bounds {

	public int x = 0;
	public int y = 0;
	public int width = 0;
	public int height = 0;

	Bounds(Sprite sprite) {}

}
