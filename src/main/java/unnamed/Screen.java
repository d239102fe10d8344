/*
 * Declares the lifecycle, input, painting and chaining calls a screen exposes, including its links
 * to a next and a parent GameListener.
 */
package unnamed;

public  interface Screen
{
    public int getSize();
    public void handleKey(int key);
    public void paintOverlay(Painter spr,int progress);
    public void reset();
    public  void exit();
    public  long getDelay(int size);
    public void paintLayer(Painter g, int layer);
    public  GameListener getNext();
    public  void setNext(GameListener sc);
    public  void setParent(GameListener sc);
    public boolean isFinished();

}
