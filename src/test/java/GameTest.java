/*
 * Plays the game canvas through Harness, one tick and paint at a time, and checks it through its
 * fields and key masks: the loop that the MIDlet starts and ends, the key masks, running, jumps,
 * falls, crouching, death and the level exits. Most tests load a test map numbered above 6 through
 * level(), which builds a fresh MyCanvas. The key masks are static and outlive a canvas, so the
 * tests release the keys they press. The first test instead reads the MIDlet's own canvas, whose
 * loop advances without any ticks from the harness.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The loop, the keys, the basic moves, life and the levels. */
public class GameTest extends Harness
{
    @Test
    public void phoneStartsOneLoopOnLevelOneThatEndsWithTheMidlet() throws Exception
    {
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        Class type = midlet.getClass();
        Field canvasField = type.getDeclaredField("canvas");
        canvasField.setAccessible(true);
        // canvas is a static field of the MIDlet, so it is read with a null receiver.
        Object shown = canvasField.get(null);
        assertNotNull(shown);
        assertTrue(Display.getDisplay(midlet).getCurrent() == shown);
        assertEquals(1, field(shown, "gameLevel"));
        assertEquals(100, field(shown, "life"));
        // The laser counter steps once per play tick, and a tick takes at least 90 ms, so a
        // running loop changes it within 300 ms.
        Method counter = shown.getClass().getDeclaredMethod("getLaserCnt");
        counter.setAccessible(true);
        Object before = counter.invoke(shown);
        Thread.sleep(300);
        assertFalse(before.equals(counter.invoke(shown)));

        // run() loops only while the MIDlet's canvas is this one. The 200 ms lets a tick already
        // under way, and its sleep, end before the counter is sampled; after that, a frozen
        // counter proves that the loop stopped.
        Method destroy = type.getDeclaredMethod("destroyApp", boolean.class);
        destroy.setAccessible(true);
        destroy.invoke(midlet, true);
        assertNull(canvasField.get(null));
        Thread.sleep(200);
        before = counter.invoke(shown);
        Thread.sleep(300);
        assertEquals(before, counter.invoke(shown));
    }

    private static int field(Object o, String name) throws Exception
    {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.getInt(o);
    }

    @Test
    public void digitAndArrowKeysSetTheMasksForOneTick()
    {
        level(11);
        // Key 6 maps to DIGIT_MASKS[6] = 4, the same mask as RIGHT, so releasing RIGHT below
        // clears it. FIRE maps to 256.
        press(Canvas.KEY_NUM6);
        press(Canvas.FIRE);
        assertTrue(MyCanvas.haveKeyPressed(4) && MyCanvas.haveKeyHold(4) && MyCanvas.haveKeyHold(256));
        assertFalse(MyCanvas.haveKeyHold(64));
        // tick() clears the pressed and released masks but leaves the held mask.
        ticks(1);
        assertFalse(MyCanvas.anyKeyPressed());
        assertTrue(MyCanvas.haveKeyHold(4));
        release(Canvas.RIGHT);
        assertTrue(MyCanvas.haveKeyReleased(4));
        assertFalse(MyCanvas.haveKeyHold(4));
        ticks(1);
        assertFalse(MyCanvas.haveKeyReleased(4));
        // Key 0 maps to mask 0, so pressing it sets nothing.
        press(Canvas.KEY_NUM0);
        assertFalse(MyCanvas.anyKeyPressed());
        release(Canvas.FIRE);
    }

    @Test
    public void heroTurnsRunsSlidesAndStopsAtOnceAtAWall()
    {
        level(11);
        int x = heroX();
        // heroX is a map position: play keeps the hero at his screen x and moves viewX instead.
        tap(Canvas.LEFT);
        assertEquals(-1, canvas.hero.dir);
        assertEquals(x, heroX());
        press(Canvas.RIGHT);
        ticks(4);
        assertEquals(Hero.RUN, canvas.hero.action);
        assertEquals(x + 24, heroX());
        release(Canvas.RIGHT);
        ticks(1);
        assertEquals(Hero.SLIDE, canvas.hero.action);
        ticks(1);
        assertEquals(Hero.STAND, canvas.hero.action);
        assertEquals(x + 27, heroX());

        press(Canvas.RIGHT);
        ticks(20);
        // The hero is 16 wide on any level but 2, so a wall at x 144 stops his left side at 128.
        assertEquals(9 * 16 - 16, heroX());
        assertTrue(MyCanvas.isRightSideCollided);
        release(Canvas.RIGHT);
        ticks(1);
        assertEquals(Hero.STAND, canvas.hero.action);
        assertEquals(9 * 16 - 16, heroX());
    }

    /** The highest the feet rise in a jump, and life after it. */
    private int jump(boolean held)
    {
        // Map y grows downwards, so the highest point is the smallest feet value.
        int ground = heroFeet(), top = ground;
        press(Canvas.UP);
        for (int i = 0; i < 20; i++)
        {
            ticks(1);
            if (!held)
            {
                release(Canvas.UP);
            }
            top = Math.min(top, heroFeet());
        }
        release(Canvas.UP);
        assertEquals(Hero.STAND, canvas.hero.action);
        assertEquals(ground, heroFeet());
        return ground - top;
    }

    @Test
    public void aTappedJumpRisesLowerThanAHeldOneAndShortFallsCostNothing()
    {
        level(11);
        assertEquals(24, jump(false));
        assertEquals(32, jump(true));
        assertEquals(100, canvas.life);
    }

    @Test
    public void longJumpsWithKeysOneAndThreeAndWithJumpWhileRunning()
    {
        level(11);
        int x = heroX();
        tap(Canvas.KEY_NUM3);
        assertEquals(Hero.LONGJUMP, canvas.hero.action);
        ticks(20);
        assertEquals(Hero.STAND, canvas.hero.action);
        assertTrue(heroX() > x + 40);

        x = heroX();
        tap(Canvas.LEFT);
        tap(Canvas.KEY_NUM1);
        assertEquals(Hero.LONGJUMP, canvas.hero.action);
        ticks(20);
        assertTrue(heroX() < x - 40);

        press(Canvas.RIGHT);
        ticks(2);
        press(Canvas.UP);
        ticks(1);
        assertEquals(Hero.LONGJUMP, canvas.hero.action);
        release(Canvas.UP);
        release(Canvas.RIGHT);
    }

    @Test
    public void aLongFallCostsLife()
    {
        level(12);
        press(Canvas.RIGHT);
        ticks(8);
        release(Canvas.RIGHT);
        ticks(40);
        assertEquals(Hero.STAND, canvas.hero.action);
        // Feet at 176 stand on top of row 11.
        assertEquals(11 * 16, heroFeet());
        assertTrue(canvas.life < 100 - 20);
    }

    @Test
    public void heroCrouchesCrawlsAndStandsUp()
    {
        level(11);
        int x = heroX();
        // Down while standing starts a ledge hang only at a ledge's edge; here the hero crouches.
        tap(Canvas.DOWN);
        assertEquals(Hero.CROUCH, canvas.hero.action);
        press(Canvas.RIGHT);
        ticks(3);
        release(Canvas.RIGHT);
        assertEquals(Hero.CROUCH, canvas.hero.action);
        assertEquals(x + 12, heroX());
        tap(Canvas.UP);
        assertEquals(Hero.STAND, canvas.hero.action);
    }

    @Test
    public void deathClosesTheShutterAndRestartsTheLevel()
    {
        level(11);
        // The hero dies on any level but 2; the race closes the shutter at once instead.
        canvas.life = 0;
        ticks(1);
        assertEquals(Hero.DIE, canvas.hero.action);
        for (int i = 0; i < 60 && canvas.currPage != 9; i++)
        {
            ticks(1);
        }
        assertEquals(9, canvas.currPage);
        // Only page 18 advances gameLevel, so the reload after death keeps test map 11.
        ticks(8);
        assertTrue(canvas.shutterY > 0);
        ticks(10);
        assertEquals(0, canvas.currPage);
        assertEquals(11, MyCanvas.gameLevel);
        assertEquals(100, canvas.life);
        assertEquals(Hero.STAND, canvas.hero.action);
    }

    /** Puts the level's exit under the hero and plays until the next level loads. */
    private int exit(int level)
    {
        level(level);
        // The row above the feet and the left column lie inside the hero's box, so the exit check
        // in the next play sets page 18.
        int r = (heroFeet() - 1) >> 4, c = heroX() >> 4;
        canvas.levelTileMap[r][c] = 'E';
        ticks(1);
        assertEquals(18, canvas.currPage);
        // The shutter grows 2 a tick up to 32, so it closes after 16 ticks and loadLevel resets
        // the page to 0.
        ticks(20);
        assertEquals(0, canvas.currPage);
        return MyCanvas.gameLevel;
    }

    @Test
    public void theExitLoadsTheNextLevelAndTheLastLeadsToTheFirst()
    {
        // gameLevel % 6 + 1 turns 1 into 2 and 6 into 1.
        assertEquals(2, exit(1));
        assertEquals(Hero.RACE, canvas.hero.action);
        assertEquals(1, exit(6));
    }
}
