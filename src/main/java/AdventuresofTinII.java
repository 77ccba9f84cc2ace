/*
 * Starts the game: the first startApp builds the canvas, shows it and runs it on a new thread;
 * destroyApp clears the display and drops the canvas.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class AdventuresofTinII extends MIDlet
{
    static AdventuresofTinII  instance;
    static MyCanvas           canvas;

    public AdventuresofTinII()
    {
        instance = this;
    }

    public void startApp()
    {
        // A resumed MIDlet keeps its running canvas and thread.
        if(canvas == null)
        {
            canvas = new MyCanvas();
            Display.getDisplay(this).setCurrent(canvas);
            new Thread(canvas).start();
        }
    }

    public void pauseApp()
    {
        notifyPaused();
    }

    public void destroyApp(boolean unconditional)
    {
        Display.getDisplay(this).setCurrent(null);
        notifyDestroyed();
        canvas = null;
    }
}
