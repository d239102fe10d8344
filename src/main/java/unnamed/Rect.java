package unnamed;

/**
 * {@code Rect} is a group of four values: {@link #x}, {@link #y}, {@link #width} and 
 * {@link #height}.
 */
public final class Rect {

    private int x;
        
    private int y;

    /**
     * Rect’s width.
     */
    public int width;

    /**
     * Rect’s height.
     */
    public int height;
    
    /**
     * Constructs a {@code Rect} with all of its fields initialized to zero.
     */
    public Rect() {
        this(0, 0, 0, 0);
    }
    
    /**
     * Constructs a {@code Rect} with the specified {@link #x}, {@link #y},
     * {@link #width}, and {@link #height}.
     */
    public Rect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * A non-Rect falls to Object.equals, which is false because the object cannot be this Rect.
     */
    public final boolean equals(Object o) {
        if (!(o instanceof Rect)) return super.equals(o);
        Rect r = (Rect) o;
        return (x == r.x && y == r.y && width == r.width && height == r.height);
    }

    /**
     * Uses the same four fields as equals, so equal rects hash alike; overflow wraps. An all-zero
     * Rect gives 161 * 23 * 23 * 23 = 1958887.
     */
    public final int hashCode() {
        return (((((161 + x) * 23 + y) * 23 + width) * 23 + height));
    }

    /**
     * The class name comes from getClass(), so it is printed in full with its package.
     */
    public final String toString() {
        return new StringBuffer()
                .append(getClass().getName())
                .append("[x=")
                .append(x)
                .append(",y=")
                .append(y)
                .append(",width=")
                .append(width)
                .append(",height=")
                .append(height)
                .append("]")
                .toString();
    }
    
}
