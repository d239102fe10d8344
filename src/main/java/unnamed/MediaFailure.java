package unnamed;

import javax.microedition.media.MediaException;

/**
 * An exception indicating a general failure from the MMAPI playback environment.
 *
 */
public final class MediaFailure extends MediaException 
{
    /** Constructs a MediaFailure without a message. */
    public MediaFailure() 
    {
        // As a MediaException subtype it passes through any throws MediaException clause.
        super();
    }
    
	/**
	 * Constructs a MediaFailure with a message.
	 * @param aMessage A message indicating the cause of the exception.
	 */
	public MediaFailure(String aMessage) 
	{
	    super(aMessage);
	}
}
