/*
 * Exercises the hazards and enemies of the flat test level by writing one map character into
 * canvas.levelTileMap, playing ticks, and then checking the element and enemy lists, the hero's
 * life and the hit flag. The put, element and enemy helpers rebuild the level for each case and
 * read the first entry of canvas.elements or canvas.enemies. Each check therefore assumes the
 * placed cell is the only hazard on the level. A cell must be written after level(17) and before
 * the tick that places it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The elements and enemies that the maps place outside the race; the hero stands on row 9, column 4. */
public class HazardsTest extends Harness
{
    /** Puts one map character in a cell of the flat test level and plays a tick to place it. */
    private void put(char t, int r, int c)
    {
        // Rebuilding the level first clears the previous case's hazards, so index zero in
        // element() and enemy() is the cell just written.
        level(17);
        canvas.levelTileMap[r][c] = t;
        ticks(1);
    }

    private Elements element()
    {
        // If no element was placed, elementAt(0) throws, so the test fails with an exception
        // rather than a failed assertion.
        return (Elements) canvas.elements.elementAt(0);
    }

    private Enemy enemy()
    {
        return (Enemy) canvas.enemies.elementAt(0);
    }

    /** The lowest life over n ticks; a lost life is given back each tick so that the hero lives. */
    private int lowestLife(int n)
    {
        // The start value matches the life restored each tick, so ticks without damage never lower
        // the result.
        int lowest = 100;
        for (int i = 0; i < n; i++)
        {
            canvas.life = 100;
            // Clearing the hit flag as well as life lets every tick start from an unhit hero, so
            // the minimum shows the damage of one tick alone.
            canvas.hero.isHit = false;
            ticks(1);
            lowest = Math.min(lowest, canvas.life);
        }
        return lowest;
    }

    @Test
    public void mapCellsInViewPlaceTheirKindWhereTheyStand()
    {
        put('r', 4, 4);
        assertEquals(6, element().type);
        // Positions are screen coordinates: the column times the 16-pixel tile, minus the view
        // offset. For example, column 4 with viewX 0 gives 64.
        assertEquals(4 * 16 - canvas.viewX, element().xPosition);
        assertEquals(4 * 16 - canvas.viewY, element().yPosition);
        ticks(3);
        // Three more ticks leave one element, so a cell already in view is not placed a second
        // time.
        assertEquals(1, canvas.elements.size());

        put('W', 9, 8);
        assertEquals(16, enemy().type);
        // The walker's map cell reads '.' once its enemy exists.
        assertEquals('.', canvas.levelTileMap[9][8]);
        assertEquals(9 * 16 - canvas.viewY, enemy().yPosition);
    }

    @Test
    public void fixedHazardsKeepGoingOffScreenOthersGoAndEnemiesComeBack()
    {
        // The flat test level gets a laser, a rock, a trick player and an 'x' hazard all at once;
        // three become elements and one becomes an enemy.
        level(17);
        canvas.levelTileMap[4][4] = 'r';
        canvas.levelTileMap[9][5] = 'k';
        canvas.levelTileMap[9][6] = '0';
        canvas.levelTileMap[5][4] = 'x';
        ticks(1);
        assertEquals(3, canvas.elements.size());
        assertEquals(1, canvas.enemies.size());
        press(Canvas.RIGHT);
        ticks(16);
        release(Canvas.RIGHT);
        ticks(2);
        // Sixteen ticks to the right take all four cells out of view. One element is dropped, the
        // laser (type 6) and a type 12 element stay, and the enemy is removed.
        assertEquals(2, canvas.elements.size());
        assertEquals(6, element().type);
        assertEquals(12, ((Elements) canvas.elements.elementAt(1)).type);
        assertEquals(0, canvas.enemies.size());
        // The enemy's map cell keeps its character while off screen, which lets it be placed again
        // later.
        assertEquals('0', canvas.levelTileMap[9][6]);
        press(Canvas.LEFT);
        ticks(16);
        release(Canvas.LEFT);
        // Scrolling back for the same number of ticks restores the dropped element and the enemy,
        // and clears the enemy's cell again.
        assertEquals(3, canvas.elements.size());
        assertEquals(1, canvas.enemies.size());
        assertEquals('.', canvas.levelTileMap[9][6]);
    }

    @Test
    public void eachLaserKillsOnlyWhileItIsLit()
    {
        char[] lasers = { 'r', 'g', 'u' };
        // Lit windows of getLaserCnt: 7 to 23 for 'r', 13 to 29 for 'g', and 19 to 35 for 'u'.
        // Each is 17 counts long and starts 6 counts after the previous one.
        int[][] lit = { { 7, 23 }, { 13, 29 }, { 19, 35 } };
        for (int i = 0; i < lasers.length; i++)
        {
            put(lasers[i], 4, 4);
            for (int n = 0; n < 36; n++)
            {
                // Life is restored before each tick, so a kill at one count does not hide the
                // result at the next.
                canvas.life = 100;
                ticks(1);
                int count = canvas.getLaserCnt();
                // Life reaches 0 exactly when the count is inside the window. For 'g', a count of
                // 12 leaves 100 and a count of 13 kills.
                assertEquals(lasers[i] + " at " + count, count >= lit[i][0] && count <= lit[i][1], canvas.life == 0);
            }
        }
    }

    @Test
    public void theSawEndsLifeCuttersAndBoltsCostTwoAndMarkTheHit()
    {
        put('s', 5, 4);
        // Over 40 ticks the saw brings life to 0 at least once.
        assertEquals(0, lowestLife(40));
        char[] costly = { 'c', 'x', 'n', 'l' };
        int[][] cells = { { 6, 4 }, { 7, 4 }, { 5, 4 }, { 6, 2 } };
        for (int i = 0; i < costly.length; i++)
        {
            put(costly[i], cells[i][0], cells[i][1]);
            // Each of these hazards brings the per-tick lowest life to 98, a two-point hit.
            assertEquals(costly[i] + "", 98, lowestLife(60));
        }
        canvas.life = 100;
        // Life is no longer restored here. The loop waits up to 60 ticks for the last placed
        // hazard to set the hit flag.
        for (int i = 0; i < 60 && !canvas.hero.isHit; i++)
        {
            ticks(1);
        }
        int life = canvas.life;
        ticks(12);
        // Twelve ticks after the flag is set, life is exactly 5 below its value at that moment.
        assertEquals(life - 5, canvas.life);
    }

    @Test
    public void rocksSparksAndEffectsNeverHurt()
    {
        char[] harmless = { 'k', 'e', 'p' };
        // Each harmless kind gets its own row: the rock on the hero's row 9, 'e' on row 1 and 'p'
        // on row 8.
        int[] rows = { 9, 1, 8 };
        for (int i = 0; i < harmless.length; i++)
        {
            put(harmless[i], rows[i], 4);
            ticks(40);
            assertEquals(harmless[i] + "", 100, canvas.life);
            assertFalse(canvas.hero.isHit);
        }
    }

    @Test
    public void trickPlayersHitOnceAndTheHeroFlickers()
    {
        char[] players = { '0', '2', 'A' };
        for (int i = 0; i < players.length; i++)
        {
            // Each trick player stands on the hero's row, one column to the right.
            put(players[i], 9, 5);
            for (int n = 0; n < 30 && !canvas.hero.isHit; n++)
            {
                ticks(1);
            }
            assertTrue(canvas.hero.isHit);
            ticks(8);
            // Eight ticks after the hit, life is 95. That is one 5-point hit, with no further
            // damage while the hero flickers.
            assertEquals(players[i] + "", 95, canvas.life);
        }
    }

    @Test
    public void theLampFallsSplashesOnTheGroundAndComesAgainFromAbove()
    {
        put('1', 2, 8);
        Enemy lamp = enemy();
        int y = lamp.yPosition;
        ticks(1);
        // The lamp falls 12 pixels per tick.
        assertEquals(y + 12, lamp.yPosition);
        for (int i = 0; i < 20 && !lamp.isDead; i++)
        {
            ticks(1);
        }
        // The lamp stops with its bottom on the top edge of row 10. That edge is at 160 minus
        // viewY, and the lamp's height is subtracted from it.
        assertEquals(10 * 16 - canvas.viewY - lamp.height, lamp.yPosition);
        ticks(4);
        assertFalse(lamp.isDead);
        // Four ticks after landing, the lamp is alive again above the top of the screen, with a
        // negative y.
        assertTrue(lamp.yPosition < 0);
        assertEquals(100, canvas.life);
    }

    @Test
    public void theSpiderFallsOnceTheHeroComesUnderItAndDiesOnTheGround()
    {
        put('Y', 2, 6);
        Enemy spider = enemy();
        int y = spider.yPosition;
        ticks(5);
        // The spider does not move while the hero is away from its column.
        assertEquals(y, spider.yPosition);
        press(Canvas.RIGHT);
        // Five ticks to the right bring the hero under the spider.
        ticks(5);
        release(Canvas.RIGHT);
        ticks(20);
        assertEquals(0, canvas.enemies.size());
        // The spider falls and is removed without isCollided being set.
        assertFalse(canvas.isCollided);
    }

    @Test
    public void theWalkerTurnsAtTheScreensEdgesAndHitsTheHero()
    {
        put('W', 9, 8);
        Enemy walker = enemy();
        int x = walker.xPosition;
        ticks(1);
        // The walker starts toward the hero at 4 pixels per tick.
        assertEquals(x - 4, walker.xPosition);
        for (int i = 0; i < 40 && !canvas.hero.isHit; i++)
        {
            ticks(1);
        }
        assertTrue(canvas.hero.isHit);
        // After the hit, the loop waits up to 60 ticks for the walker's direction to turn
        // positive.
        for (int i = 0; i < 60 && walker.dir < 0; i++)
        {
            ticks(1);
        }
        assertEquals(1, walker.dir);
        // The walker turns only once its x drops below 4, at the left edge of the screen.
        assertTrue(walker.xPosition < 4);
    }
}
