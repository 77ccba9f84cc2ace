import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

/**
 * Sets up MicroEmulator's default phone without a window, as its Headless launcher does, and
 * plays the game canvas tick by tick: each tick is the loop's tick and paint.
 */
public abstract class Harness
{
    static Graphics g;
    MyCanvas        canvas;

    @BeforeClass
    public static void phone() throws Exception
    {
        // JUnit runs this once per test class; the check starts the phone only once per run.
        if (g == null)
        {
            // Headless keeps its emulator private; it is read to start the MIDlet without a
            // window.
            Field emulator = Headless.class.getDeclaredField("emulator");
            emulator.setAccessible(true);
            Common phone = (Common) emulator.get(new Headless());
            ArrayList midlet = new ArrayList();
            midlet.add("AdventuresofTinII");
            phone.initParams(midlet, new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml",
                true, false), J2SEDevice.class);
            phone.initMIDlet(true);
            // paint draws into an off-screen 176 x 176 image.
            g = Image.createImage(176, 176).getGraphics();
        }
    }

    /** Loads a level: 1 to 6 are the game's, higher ones are the test maps. */
    MyCanvas level(int n)
    {
        // The constructor loads level 1, then the level is set and loaded again. This canvas is
        // not the MIDlet's, so that loop does not drive it.
        canvas = new MyCanvas();
        MyCanvas.gameLevel = n;
        canvas.loadLevel();
        ticks(1);
        return canvas;
    }

    void ticks(int n)
    {
        for (int i = 0; i < n; i++)
        {
            canvas.tick();
            canvas.paint(g);
        }
    }

    /** A digit key is its own code; a game action is the phone's key for it. */
    int code(int key)
    {
        // Digit codes start at KEY_NUM0, 48, above every game action constant.
        return key >= Canvas.KEY_NUM0 ? key : canvas.getKeyCode(key);
    }

    void press(int key)
    {
        canvas.keyPressed(code(key));
    }

    void release(int key)
    {
        canvas.keyReleased(code(key));
    }

    /** Presses a key for one tick and lets it go. */
    void tap(int key)
    {
        press(key);
        ticks(1);
        release(key);
        ticks(1);
    }

    /** The hero's box on the map. */
    int heroX()
    {
        return canvas.viewX + canvas.hero.xPosition;
    }

    int heroFeet()
    {
        return canvas.viewY + canvas.hero.yPosition + canvas.hero.height;
    }
}
