/*
 * Walks the hero through the climbing and ground features of levels 13 to 16 using key presses,
 * taps and ticks, then checks the hero's action, its tile positions and MyCanvas flags. Heights
 * are compared in map pixels, where a multiple of 16 is a tile edge and viewY plus the hero's
 * screen y gives the map y. Some tests edit levelTileMap after level() to change the ground before
 * the hero moves.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Ledges, ropes, hang bars, the key hang, stairs, the push block and breakable ground. */
public class SurroundingsTest extends Harness
{
    /**
     * Presses a key for n ticks, releases it, then plays two more ticks so the next step starts
     * after the release has taken effect.
     */
    private void hold(int key, int n)
    {
        press(key);
        ticks(n);
        release(key);
        ticks(2);
    }

    @Test
    public void heroCatchesALedgeClimbsItGetsDownItsEdgeAndLetsGo()
    {
        level(13);
        hold(Canvas.RIGHT, 12);
        // Twelve ticks to the right bring the hero against a wall, which sets isRightSideCollided.
        assertTrue(MyCanvas.isRightSideCollided);
        press(Canvas.RIGHT);
        // Tapping up while still holding right jumps at the wall. Ten ticks later the hero hangs
        // with its top at map y 80, the top of row 5.
        tap(Canvas.UP);
        ticks(10);
        release(Canvas.RIGHT);
        assertEquals(Hero.EDGE_HANG, canvas.hero.action);
        assertEquals(5 * 16, canvas.viewY + canvas.hero.yPosition);
        // Tapping up again climbs the ledge to stand on row 5 at column 8, x 128.
        tap(Canvas.UP);
        ticks(4);
        assertEquals(Hero.STAND, canvas.hero.action);
        assertEquals(5 * 16, heroFeet());
        assertEquals(8 * 16, heroX());

        hold(Canvas.RIGHT, 3);
        ticks(2);
        // After walking right to the ledge's far side, tapping down hangs from that edge facing
        // left at column 11, x 176.
        tap(Canvas.DOWN);
        ticks(3);
        assertEquals(Hero.EDGE_HANG, canvas.hero.action);
        assertEquals(-1, canvas.hero.dir);
        assertEquals(11 * 16, heroX());
        tap(Canvas.DOWN);
        // A second down tap lets go, and the hero lands on row 8.
        ticks(15);
        assertEquals(Hero.STAND, canvas.hero.action);
        assertEquals(8 * 16, heroFeet());
    }

    @Test
    public void heroClimbsARopeStepsOffAtTheTopAndComesBackDown()
    {
        level(14);
        hold(Canvas.RIGHT, 8);
        // Eight ticks to the right reach the rope and set isReadyToClimbOnRope.
        assertTrue(MyCanvas.isReadyToClimbOnRope);
        tap(Canvas.UP);
        assertEquals(Hero.ROPE_HANG, canvas.hero.action);
        assertTrue(MyCanvas.isOnRope);
        // Grabbing the rope snaps the hero to column 6, x 96.
        assertEquals(6 * 16, heroX());
        press(Canvas.UP);
        ticks(30);
        release(Canvas.UP);
        assertEquals(Hero.STAND, canvas.hero.action);
        // Climbing off the top leaves the hero standing on row 5. Five more ticks confirm it stays
        // there and off the rope.
        assertEquals(5 * 16, heroFeet());
        ticks(5);
        assertEquals(5 * 16, heroFeet());
        assertFalse(MyCanvas.isOnRope);

        tap(Canvas.DOWN);
        assertEquals(Hero.ROPE_HANG, canvas.hero.action);
        // Tapping down at the top grabs the rope again with the feet at row 6. Holding down then
        // ends standing on the ground at row 10.
        assertEquals(6 * 16, heroFeet());
        press(Canvas.DOWN);
        ticks(30);
        release(Canvas.DOWN);
        assertEquals(Hero.STAND, canvas.hero.action);
        assertEquals(10 * 16, heroFeet());
    }

    @Test
    public void aJumpCatchesABarTheHeroMovesAlongAndDropsAtItsEnd()
    {
        level(15);
        hold(Canvas.RIGHT, 4);
        tap(Canvas.UP);
        ticks(3);
        assertEquals(Hero.HANG, canvas.hero.action);
        // The jump catches the bar with the hero's top at map y 96, row 6.
        assertEquals(6 * 16, canvas.viewY + canvas.hero.yPosition);
        int x = heroX();
        press(Canvas.RIGHT);
        ticks(3);
        assertEquals(Hero.HANG_MOVES, canvas.hero.action);
        assertTrue(heroX() > x);
        ticks(30);
        release(Canvas.RIGHT);
        ticks(20);
        assertEquals(Hero.STAND, canvas.hero.action);
        // Past the bar's end the hero drops and lands on row 10.
        assertEquals(10 * 16, heroFeet());
    }

    /** Jumps into the key hang and shows the digit to press. */
    private void keyHang()
    {
        level(15);
        hold(Canvas.RIGHT, 18);
        // Adding half a tile before shifting by 4 gives the column under the hero's centre. For
        // example, x 176 gives 184 >> 4 = 11.
        assertEquals(11, (heroX() + 8) >> 4);
        tap(Canvas.UP);
        ticks(3);
        assertEquals(Hero.HANG_FOR_KEY, canvas.hero.action);
        assertTrue(canvas.Randnum >= 1 && canvas.Randnum <= 9);
    }

    @Test
    public void theKeyHangJumpsUpOnItsDigitAndDropsOnAnyOther()
    {
        keyHang();
        // MIDP key codes for the digits are consecutive, so KEY_NUM0 plus the digit is that
        // digit's key.
        tap(Canvas.KEY_NUM0 + canvas.Randnum);
        ticks(12);
        assertEquals(Hero.HANG, canvas.hero.action);
        // The right digit lifts the hero to hang in row 4.
        assertEquals(4, (canvas.viewY + canvas.hero.yPosition) >> 4);

        keyHang();
        // Randnum % 9 + 1 maps each digit to a different one in 1 to 9 (1 to 2, 8 to 9, 9 to 1),
        // so this key is always wrong.
        tap(Canvas.KEY_NUM0 + canvas.Randnum % 9 + 1);
        ticks(12);
        assertEquals(Hero.STAND, canvas.hero.action);
    }

    @Test
    public void heroWalksUpAndDownStairsWithoutFalling()
    {
        level(16);
        canvas.levelTileMap[7][6] = '.';
        press(Canvas.RIGHT);
        ticks(18);
        release(Canvas.RIGHT);
        ticks(2);
        assertEquals(5 * 16, heroFeet());
        press(Canvas.LEFT);
        for (int i = 0; i < 12; i++)
        {
            ticks(1);
            // Every tick of the walk back down is checked, so a single tick of falling fails the
            // test. The walk ends on row 8.
            assertFalse(canvas.hero.action == Hero.FALL);
        }
        release(Canvas.LEFT);
        assertEquals(8 * 16, heroFeet());
    }

    @Test
    public void fireAtTheBlockPushesAndPullsItUntilLetGo()
    {
        level(16);
        hold(Canvas.RIGHT, 8);
        // Eight ticks to the right reach the block and set isReadyToPush.
        assertTrue(MyCanvas.isReadyToPush);
        int x = heroX();
        press(Canvas.FIRE);
        ticks(1);
        assertEquals(Hero.PUSHPULL, canvas.hero.action);
        Image shot = Image.createImage(176, 176);
        canvas.hero.draw(shot.getGraphics());
        int[] pixel = new int[1];
        // Samples one pixel 8 right and 20 down from the hero's top-left corner of the drawn
        // frame.
        shot.getRGB(pixel, 0, 1, canvas.hero.xPosition + 8, canvas.hero.yPosition + 20, 1, 1);
        assertEquals("the hero is drawn pushing", 0xFFD800, pixel[0] & 0xFFFFFF);
        press(Canvas.RIGHT);
        ticks(4);
        release(Canvas.RIGHT);
        // Four ticks to the right push the block one tile to column 7, and the hero moves 16
        // pixels with it.
        assertEquals('P', canvas.levelTileMap[7][7]);
        assertEquals(x + 16, heroX());
        press(Canvas.LEFT);
        ticks(4);
        release(Canvas.LEFT);
        // Moving left with fire held pulls the block back to column 6 and the hero to its start.
        assertEquals('P', canvas.levelTileMap[7][6]);
        assertEquals(x, heroX());
        release(Canvas.FIRE);
        ticks(1);
        assertEquals(Hero.STAND, canvas.hero.action);
    }

    @Test
    public void landingTwiceOnBreakableGroundShakesItAndItFalls()
    {
        level(16);
        hold(Canvas.RIGHT, 3);
        // Three ticks to the right leave the hero on ground that sets isGroundShake.
        assertTrue(MyCanvas.isGroundShake);
        int shakes = 0;
        for (int jump = 0; jump < 2; jump++)
        {
            tap(Canvas.UP);
            for (int i = 0; i < 12; i++)
            {
                ticks(1);
                // A shakeY of magnitude 5 is counted once per landing, so the two jumps give 2.
                shakes += Math.abs(canvas.shakeY) == 5 ? 1 : 0;
            }
        }
        assertEquals(2, shakes);
        ticks(16);
        // Sixteen ticks after the second landing, cell (8, 3) is empty and the hero's feet are
        // below row 9.
        assertEquals('.', canvas.levelTileMap[8][3]);
        assertTrue(heroFeet() > 9 * 16);
    }
}
