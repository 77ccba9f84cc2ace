/*
 * Drives the level 2 race with key presses and ticks, then checks the car's speed, the road
 * scroll, the steering range, traffic damage and the two ways the race ends. The put helper writes
 * one road cell and returns the last enemy, so a test can follow the vehicle it placed. Several
 * checks read static fields of MyCanvas and Enemy, such as startRace, gameLevel and bIsbulletcar.
 * Each test starts with level(2).
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The race on level 2; the car starts on row 117 of the road, columns 5 and 6. */
public class RaceTest extends Harness
{
    /** Puts one map character on the road and plays a tick to place it. */
    private Enemy put(char t, int r, int c)
    {
        canvas.levelTileMap[r][c] = t;
        ticks(1);
        // The last enemy is the new vehicle only when the tick adds one and removes none.
        return (Enemy) canvas.enemies.lastElement();
    }

    @Test
    public void theCarSpeedsUpScrollsTheRoadAndSteersBetweenItsLimits()
    {
        level(2);
        assertEquals(Hero.RACE, canvas.hero.action);
        Enemy car = put('4', 112, 3);
        int carY = car.yPosition, viewY = canvas.viewY, y = canvas.hero.yPosition;
        ticks(3);
        // Before UP is pressed, the placed car stays still and startRace stays false.
        assertEquals(carY, car.yPosition);
        assertFalse(MyCanvas.startRace);
        press(Canvas.UP);
        ticks(10);
        release(Canvas.UP);
        assertTrue(MyCanvas.startRace);
        assertEquals(8, canvas.hero.yVel);
        // Speed rises by one per tick up to 8. Ten ticks therefore scroll the view up by 1 to 8
        // plus two more 8s, 52 pixels, while the car's screen y stays fixed.
        assertEquals(viewY - (1 + 2 + 3 + 4 + 5 + 6 + 7 + 8 + 8 + 8), canvas.viewY);
        assertEquals(y, canvas.hero.yPosition);
        press(Canvas.RIGHT);
        ticks(20);
        release(Canvas.RIGHT);
        // The right steering limit is half the 176-pixel screen plus 17 plus 4, which is 109.
        assertTrue(canvas.hero.xPosition > 100 && canvas.hero.xPosition <= 176 / 2 + 17 + 4);
        press(Canvas.LEFT);
        ticks(30);
        release(Canvas.LEFT);
        // The left steering limit is 88 minus 41 minus 4, which is 43.
        assertTrue(canvas.hero.xPosition < 50 && canvas.hero.xPosition >= 176 / 2 - 41 - 4);
        press(Canvas.KEY_NUM3);
        ticks(1);
        assertEquals(3, canvas.hero.frame);
        // Holding key 3 shows frame 3 and narrows the car's hit width by 10.
        assertEquals(10, canvas.hero.hitWidthCut);
        release(Canvas.KEY_NUM3);
    }

    @Test
    public void trafficCostsLifeOnceAndTheBluePickupHeals()
    {
        char[] kinds = { '4', '5', '6', 'F', '7', '8' };
        // Expected life per kind: '4', '5' and 'F' cost 15, '6' and '7' cost 10, and '8' raises 90
        // to 100.
        int[] life = { 85, 85, 90, 85, 90, 100 };
        for (int i = 0; i < kinds.length; i++)
        {
            level(2);
            canvas.life = kinds[i] == '8' ? 90 : 100;
            put(kinds[i], 115, 5);
            ticks(5);
            assertEquals(kinds[i] + "", life[i], canvas.life);
        }
    }

    @Test
    public void theTrucksDebrisEndsTheRaceWhichStartsAgain()
    {
        level(2);
        put('9', 115, 5);
        ticks(6);
        // Debris switches to page 9. Twenty ticks later the page is 0 again, still on level 2 with
        // full life.
        assertEquals(9, canvas.currPage);
        ticks(20);
        assertEquals(0, canvas.currPage);
        assertEquals(2, MyCanvas.gameLevel);
        assertEquals(100, canvas.life);
    }

    @Test
    public void aBottleBulletSpeedsUpTheGunCarWhoseHitFlashes()
    {
        level(2);
        Enemy gunCar = put('3', 110, 5);
        int y = gunCar.yPosition;
        ticks(1);
        // Before the bottle, the gun car moves 2 pixels up per tick.
        assertEquals(y - 2, gunCar.yPosition);
        put('G', 112, 3);
        y = gunCar.yPosition;
        ticks(1);
        assertTrue(Enemy.bIsbulletcar);
        // Placing 'G' sets bIsbulletcar, and the gun car then moves 14 pixels down per tick.
        assertEquals(y + 14, gunCar.yPosition);
        for (int i = 0; i < 10 && canvas.life == 100; i++)
        {
            ticks(1);
        }
        // The gun car's hit costs 15 life.
        assertEquals(85, canvas.life);
        boolean flash = false;
        for (int i = 0; i < canvas.topLayer.size(); i++)
        {
            // A type 13 element in the top layer is taken as the hit flash.
            flash |= ((Elements) canvas.topLayer.elementAt(i)).type == 13;
        }
        assertTrue(flash);
    }

    @Test
    public void theBusCatchesACarThatStandsStill()
    {
        level(2);
        press(Canvas.UP);
        // A car kept moving for 30 ticks stays on page 0. Standing still for the same 30 ticks
        // leads to page 9.
        ticks(30);
        release(Canvas.UP);
        assertEquals(0, canvas.currPage);
        level(2);
        ticks(30);
        assertEquals(9, canvas.currPage);
    }

    @Test
    public void crossingTheZebraEndsTheRaceAndLoadsLevelThree()
    {
        // The next line makes row 110, columns 3 to 8, a zebra crossing seven rows ahead of the
        // car's start.
        level(2);
        "ZZZZZZ".getChars(0, 6, canvas.levelTileMap[110], 3);
        press(Canvas.UP);
        ticks(16);
        release(Canvas.UP);
        // Crossing shows page 18. Twenty ticks later level 3 is loaded with the hero standing.
        assertEquals(18, canvas.currPage);
        ticks(20);
        assertEquals(3, MyCanvas.gameLevel);
        assertEquals(Hero.STAND, canvas.hero.action);
    }
}
