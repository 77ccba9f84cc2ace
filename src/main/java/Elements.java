/*
 * Each instance is one level hazard or short effect, and its numeric type picks both how it is
 * drawn and how it moves. Every draw call renders the sprite from a canvas image and then advances
 * that type's state: frame counters, a swinging or looping offset, or a falling speed. It then
 * calls checkCollision, which tests the element's current box against canvas.hero. A hit can lower
 * or zero canvas.life, or advance the breakable ground's stage. Movement happens only inside draw,
 * so an element advances one step per draw call, and hidden is set by types whose animation has
 * ended or that have left the view.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Elements are moving platforms, cutters, spikes on the ceiling
 * ground that breaks, rocks on the ground etc
 */
public class Elements
{
    /**
     * Gives access to the drawing helpers, the images, the hero, life and the level tile map that
     * the types read or change.
     */
    private MyCanvas canvas;
    Hero hero;
    /**
     * Top-left position; width and height are used for the off-screen test and as the hit box for
     * types 0, 3, 6, 7 and 8.
     */
    public int xPosition, yPosition;
    public int width, height;
    /**
     * The constructor casts int speeds to byte, so values outside -128..127 wrap. dir counts drop
     * frames for type 0 and sets the step direction for type 11. stage runs 0 to 2 for type 0.
     */
    public byte xVel, yVel, dir, stage;
    /**
     * Chooses the case in both draw and checkCollision; a type with no case draws nothing and has
     * no hit test.
     */
    public byte type;
    public boolean hidden;
    private int length;
    private int rand;
    /**
     * isEnd marks the return half of a swing for types 3 and 9 and a finished first leg for type
     * 10; the three isGoing flags drive type 10's rectangular loop.
     */
    private boolean isEnd, isGoingDown, isGoingUp, isGoingLeft;
    /**
     * Vertical offset of the blade below the stand for types 4 and 12; it starts at 4.
     */
    public int yCutterEnd = 16 / 4;
    private boolean isCutterEnd;
    /**
     * Indexes canvas.levelTileMap as [tileY][tileX], so tileY is the row and tileX the column.
     */
    int tileX, tileY; // to be used in type 0 ie for ground that breaks
    /**
     * frame is also the animation counter for types 1, 4, 5, 12 and 13.
     */
    public byte frame = 0, frameCnt = 0; // used in rock type 11
    public boolean collided;
    /**
     * Both start at 32. Type 3 uses xEnd as the saw's horizontal reach, type 9 uses xEnd as the
     * bolt's vertical drop, and type 10 uses xEnd and yEnd as its loop offsets.
     */
    public int xEnd = 16 * 2, yEnd = 16 * 2; // for moving plat

    /**
     * Copies the arguments into fields; only type 11 does extra set-up.
     */
    public Elements(int x, int y, int w, int h, int xv, int yv,
                    boolean ih, int type, int tx, int ty, MyCanvas cv)
    {
        canvas = cv;
        xPosition = x;
        yPosition = y;
        width = w;
        height = h;
        xVel = (byte) xv;
        yVel = (byte) yv;
        hidden = ih;
        tileX = tx;
        tileY = ty;
        this.type = (byte) type;
        if (type == 11)
        {
            // Starting each rock at a random frame keeps several rocks from animating in step.
            // Because dir is still 0, the rock first counts down.
            frame = (byte) MyCanvas.random(0, 15); // only if rock type is 11
        }
    }

    /**
     * Draws and then advances the element by one step. An exception inside the switch is only
     * printed, so the off-screen test and the hit check below still run after a failed draw.
     */
    public void draw(Graphics g)
    {
        try
        {
            switch (type)
            {
                case 0: // breakable ground
                    System.out.println("in falling draw");
                    switch (stage)
                    {
                        case 0: // start falling
                            if (MyCanvas.gameLevel == 5)
                            {
                                // The left piece is drawn with drawClip and the same region is
                                // drawn mirrored at xPosition + 8, which gives a two-sided tile.
                                // Level 5 uses larger 48x39 regions, and other levels use a 16x16
                                // region.
                                canvas.drawClip(g, xPosition - 16, yPosition - 7,
                                    MyCanvas.levelTileImg, 64, 0, 48, 39);
                                g.drawRegion(MyCanvas.levelTileImg, 64, 0, 48, 39, Sprite.TRANS_MIRROR,
                                    xPosition + 16 / 2, yPosition - 7, 0);
                            }
                            else
                            {
                                canvas.drawClip(g, xPosition - 16, yPosition - 3,
                                    MyCanvas.levelTileImg, 48, 17, 16, 16);
                                g.drawRegion(MyCanvas.levelTileImg, 48, 17, 16, 16, Sprite.TRANS_MIRROR,
                                    xPosition + 16 / 2, yPosition - 7, 0);
                            }
                            break;
                        case 1: // after falling, before reappearing
                            // Stage 1 draws the same layout as stage 0, but on level 5 it reads
                            // the region at source x 112.
                            if (MyCanvas.gameLevel == 5)
                            {
                                canvas.drawClip(g, xPosition - 16, yPosition - 7,
                                    MyCanvas.levelTileImg, 112, 0, 48, 39);
                                g.drawRegion(MyCanvas.levelTileImg, 112, 0, 48, 39, Sprite.TRANS_MIRROR,
                                    xPosition + 16 / 2, yPosition - 7, 0);
                            }
                            else
                            {
                                canvas.drawClip(g, xPosition - 16, yPosition - 3,
                                    MyCanvas.levelTileImg, 48, 17, 16, 16);
                                g.drawRegion(MyCanvas.levelTileImg, 48, 17, 16, 16, Sprite.TRANS_MIRROR,
                                    xPosition + 16 / 2, yPosition - 7, 0);
                            }
                            break;
                        case 2: // after reappearing and falling
                            // Stage 2 moves the tile 4 pixels down on every draw. dir starts at 0
                            // and reaches 6 on the sixth call, so the piece drops 24 pixels before
                            // it is hidden.
                            yPosition = yPosition + 4;
                            if (MyCanvas.gameLevel == 5)
                            {
                                canvas.drawClip(g, xPosition - 16, yPosition - 7,
                                    MyCanvas.levelTileImg, 161, 0, 52, 43);
                                g.drawRegion(MyCanvas.levelTileImg, 161, 0, 52, 43, Sprite.TRANS_MIRROR,
                                    xPosition + 16 / 2, yPosition - 7, 0);
                            }
                            else
                            {
                                canvas.drawClip(g, xPosition - 16, yPosition - 3,
                                    MyCanvas.levelTileImg, 48, 17, 16, 16);
                                g.drawRegion(MyCanvas.levelTileImg, 48, 17, 16, 16, Sprite.TRANS_MIRROR,
                                    xPosition + 16 / 2, yPosition - 7, 0);
                            }
                            hidden = ++dir > 5; // keep falling for some more time.
                            if (hidden) // just completed falling. remove from tileMap
                            {
                                // Writes 0x2e into the cell at row tileY, column tileX, so the map
                                // no longer holds this tile's original value once the drop ends.
                                canvas.levelTileMap[tileY][tileX] = 0x2e; // remove from tile
                            }
                            break;
                    }
                    break;
                case 1: // used in Slider& level 6(pulley)
                    // Steps across a strip of 42-pixel-wide frames. Frames 0 to 4 are drawn, and
                    // frame becomes 5 on the fifth call, which hides the effect.
                    canvas.drawClip(g, xPosition, yPosition, MyCanvas.effectsImg, frame * 42, 0, 42, 38);
                    frame++;
                    if (frame > 4)
                    {
                        hidden = true;
                    }
                    break;

                case 2: // electric bolt falling from ceiling
                    canvas.drawClip(g, xPosition, yPosition, MyCanvas.obsEleImg, 50, 0, 16, 16);
                    // The speed grows by 1 per draw up to a cap of 20, and the position is updated
                    // after drawing. Starting from 0, the bolt has moved 1+2+3 = 6 pixels after
                    // three draws.
                    if (yVel < 20)
                    {
                        yVel++;
                    }
                    yPosition += yVel;
                    // delete if out of wndow
                    hidden = yPosition > MyCanvas.canvasHeight;

                    break;

                case 3: // rotatory saw stand
                    canvas.drawClip(g, xPosition, yPosition - 3, MyCanvas.levelTileImg, 57, 83, 14, 7);
                    g.setColor(255, 0, 0);
                    if (!canvas.isCameraOff)
                    {
                        // Red line from the stand to a point 80 pixels below, shifted sideways by
                        // xEnd. It is skipped while canvas.isCameraOff is set, and so is the hit
                        // test.
                        g.drawLine(xPosition + 7, yPosition + 5,
                            xPosition + xEnd, yPosition + 16 * 5);
                    }
                    // xEnd swings between 48 and -32 in steps of xVel. On the call that sets
                    // isEnd, the block below also runs, so the turn takes effect at once. Starting
                    // from 32 with xVel 4, the steps go 36, 40, 44, 48, and that same call brings
                    // xEnd back to 44.
                    if (!isEnd)
                    {
                        if (xEnd < 16 * 3)
                        {
                            xEnd += xVel;
                        }
                        if (xEnd >= 16 * 3)
                        {
                            isEnd = true;
                        }
                    }

                    if (isEnd)
                    {
                        xEnd -= xVel;
                        if (xEnd <= -16 * 2)
                        {
                            isEnd = false;
                        }
                    }
                    break; // end of rotatory saw

                case 4: // cutters
                    // Draws the cutter stand region mirrored and rotated.
                    g.drawRegion(MyCanvas.levelTileImg1, 0, 28, 32, 7, Sprite.TRANS_MIRROR_ROT270,
                        xPosition, yPosition, 0);
                    // Incrementing before the switch makes the blade alternate each draw. From 0,
                    // frame becomes 1 and the image at source x 113 is drawn. Next it becomes 2,
                    // which falls to default: the image at 99 is drawn and frame resets to 0.
                    frame++;
                    switch (frame)
                    {
                        case 0:
                            g.drawRegion(MyCanvas.levelTileImg1, 99, 0, 14, 13, Sprite.TRANS_MIRROR,
                                xPosition - 5, yPosition + yCutterEnd, 0);
                            break;

                        case 1:
                            g.drawRegion(MyCanvas.levelTileImg1, 113, 0, 14, 13, Sprite.TRANS_MIRROR,
                                xPosition - 5, yPosition + yCutterEnd, 0);
                            break;

                        default:
                            g.drawRegion(MyCanvas.levelTileImg1, 99, 0, 14, 13, Sprite.TRANS_MIRROR,
                                xPosition - 5, yPosition + yCutterEnd, 0);
                            frame = 0;
                    }

                    // The blade moves by xVel between 27 (16*2-5) and 0 (-16/4+4). With xVel 3
                    // from the starting 4, it climbs 7, 10 ... 28. The call that reaches 28 flips
                    // the direction and takes it back to 25.
                    if (!isCutterEnd)
                    {
                        if (yCutterEnd < 16 * 2 - 5)
                        {
                            yCutterEnd += xVel;
                        }
                        if (yCutterEnd >= 16 * 2 - 5)
                        {
                            isCutterEnd = true;
                        }
                    }

                    if (isCutterEnd)
                    {
                        yCutterEnd -= xVel;
                        if (yCutterEnd <= -16 / 4 + 4)
                        {
                            isCutterEnd = false;
                        }
                    }
                    break; // end of cutter case

                case 5: // debris
                    // when crates fall
                    if (MyCanvas.gameLevel == 2)
                    {
                        // Only level 2 draws the debris image; on other levels the element just
                        // counts frames until it hides.
                        canvas.drawClip(g, xPosition, yPosition + 30,
                            Enemy.image[2], frame * 27, 0, 28, 32);
                    }
                    frame++;
                    if (frame > 4) // to remove hit if not removed already
                    {
                        hidden = true;
                        // Only the element that finishes while Enemy.bIsTruck is set zeroes life,
                        // because the flag is cleared right after.
                        if (Enemy.bIsTruck)
                        {
                            canvas.life = 0;
                            Enemy.bIsTruck = false;
                        }
                    }
                    break;

                case 6: // laser from top down
                    // Draws the laser stand; the beam below is drawn only inside this laser's
                    // counter window.
                    canvas.drawClip(g, xPosition, yPosition - 3, MyCanvas.levelTileImg, 57, 83, 14, 7);
                    g.setColor(255, 0, 0);
                    // Each laser shares one counter, getLaserCnt(), with its own window: red lights
                    // between 7 and 23, green between 13 and 29, and blue from 19 up. Their
                    // collision checks use the same bounds, so drawn beams and lethal beams match.
                    if (canvas.getLaserCnt() > 6 && canvas.getLaserCnt() < 24)
                    {
                        // Vertical beam 96 pixels long (16*6), starting just under the stand.
                        g.drawLine(xPosition + 6, yPosition + 5,
                            xPosition + 6, yPosition + 16 * 6);
                    }
                    break;

                case 7: // laser from top to ground
                    canvas.drawClip(g, xPosition, yPosition - 3, MyCanvas.levelTileImg, 57, 83, 14, 7);
                    g.setColor(0, 255, 0);
                    if (canvas.getLaserCnt() > 12 && canvas.getLaserCnt() < 30)
                    {
                        g.drawLine(xPosition + 6, yPosition + 5,
                            xPosition + 6, yPosition + 16 * 6);
                    }
                    break;

                case 8: // laser from top to ground
                    canvas.drawClip(g, xPosition, yPosition - 3, MyCanvas.levelTileImg, 57, 83, 14, 7);
                    g.setColor(0, 0, 255);
                    if (canvas.getLaserCnt() > 18)
                    {
                        g.drawLine(xPosition + 6, yPosition + 5,
                            xPosition + 6, yPosition + 16 * 6);
                    }
                    break;

                case 9: // nut bolts
                    // Picks case 0 or case 1 at random on each draw and writes it into the shared
                    // canvas.frame. The two 11-pixel-high image rows alternate randomly, which
                    // makes the bolt flicker.
                    canvas.frame = (byte) MyCanvas.random(0, 1);
                    switch (canvas.frame)
                    {
                        case 0:
                            canvas.drawClip(g, xPosition, yPosition + xEnd, Enemy.image[4],
                                0, 0, 15, 11);
                            break;
                        case 1:
                            canvas.drawClip(g, xPosition, yPosition + xEnd, Enemy.image[4],
                                0, 10, 15, 11);
                            break;
                    }
                    g.setColor(128, 128, 128);

                    // for slider(metal sliding block) needs adjustment
                    if (MyCanvas.gameLevel == 3)
                    {
                        // On level 3 the chain starts 2 pixels higher, so it meets the slider.
                        g.drawLine(xPosition + 7, yPosition - 2, xPosition + 7, yPosition + xEnd);
                    }
                    else
                    { // rest are okay
                        g.drawLine(xPosition + 7, yPosition, xPosition + 7, yPosition + xEnd);
                    }
                    // Assigning yVel inside the step stores the last step size, so the return trip
                    // always uses 6 and the constructor's yVel is overwritten. The two ifs run in
                    // order in one call, so from 30 the bolt goes to 32 and then to 38. It extends
                    // to 80, jumps back to 74 in the same call, and retracts by 6 until it is at
                    // or below 6.
                    if (!isEnd)
                    {
                        if (xEnd < 16 * 2)
                        {
                            xEnd += (yVel = 2);
                        }
                        if (xEnd >= 16 * 2 && xEnd <= 16 * 5)
                        {
                            xEnd += (yVel = 6);
                        }

                        if (xEnd >= 16 * 5)
                        {
                            isEnd = true;
                        }
                    }

                    if (isEnd)
                    {
                        xEnd -= yVel;
                        if (xEnd <= -16 / 4 + 10)
                        {
                            isEnd = false;
                        }
                    }
                    break; // end of case 9 nut bolts

                // xEnd and yEnd move the bolt around a rectangle in four legs: right, down, left
                // and up. Each leg's if runs in order, so on a call where one leg ends, the next
                // leg's first step happens in that same call.
                case 10: // loose bolts
                    canvas.frame = (byte) MyCanvas.random(0, 1);
                    switch (canvas.frame)
                    {
                        case 0:
                            canvas.drawClip(g, xPosition + xEnd, yPosition + yEnd, Enemy.image[4],
                                0, 0, 15, 11);
                            break;
                        case 1:
                            canvas.drawClip(g, xPosition + xEnd, yPosition + yEnd, Enemy.image[4],
                                0, 10, 15, 11);
                            break;
                    }

                    if (!isEnd)
                    {
                        xEnd += xVel;
                        // On level 3 the rightward leg ends at 32 instead of 60, and since xEnd
                        // starts at 32 the first call already turns the bolt downward.
                        if (MyCanvas.gameLevel == 3)   // for gear level
                        {
                            if (xEnd >= 16 * 2)
                            {
                                isEnd = true;
                                isGoingDown = true;
                            }
                        }
                        else
                        {
                            if (xEnd >= 16 * 4 - 4)
                            {
                                isEnd = true;
                                isGoingDown = true;
                            }
                        }
                    }

                    // going down
                    if (isGoingDown)
                    {
                        // Goes down until yEnd reaches 64, left until xEnd is below 16, then up
                        // until yEnd is at most 28. Clearing isEnd there starts the next rightward
                        // leg.
                        yEnd += yVel;
                        if (yEnd >= 16 * 4)
                        {
                            isGoingLeft = true;
                            isGoingDown = false;
                        }
                    }

                    // going left
                    if (isGoingLeft)
                    {
                        xEnd -= xVel;
                        if (xEnd < 16)
                        {
                            isGoingUp = true;
                            isGoingLeft = false;
                        }
                    }

                    // going up
                    if (isGoingUp)
                    {
                        yEnd -= yVel;
                        if (yEnd <= 16 + 12)
                        {
                            isGoingUp = false;
                            isEnd = false;
                        }
                    }
                    break; // end of case 10

                case 11: // falling rocks
                    // Frames 0 to 3 grow the rock. Every frame from 4 to 15 draws the same 39x25
                    // region, so the rock holds its largest image for most of the cycle.
                    switch (frame)
                    {
                        case 0: // frame 0
                            canvas.drawClip(g, xPosition + 2, yPosition, MyCanvas.levelTileImg1, 56, 107, 25, 13);
                            break;
                        case 1: // frame 1
                            canvas.drawClip(g, xPosition - 1, yPosition, MyCanvas.levelTileImg1, 82, 107, 29, 14);
                            break;
                        case 2: // frame 2
                            canvas.drawClip(g, xPosition - 3, yPosition - 1, MyCanvas.levelTileImg1, 113, 107, 32, 17);
                            break;
                        case 3: // frame 3
                            canvas.drawClip(g, xPosition - 7, yPosition - 1, MyCanvas.levelTileImg1, 145, 107, 39, 21);
                            break;
                        default: // frames > 3
                            canvas.drawClip(g, xPosition - 7, yPosition - 1, MyCanvas.levelTileImg1, 185, 107, 39, 25);
                            break;
                    }

                    // frame changes only once every 5 draws. Any dir other than 1, including the
                    // starting 0 and -1, counts down. Below 0 it restarts at 1 counting up, and
                    // above 15 it clamps to 15 and counts down again.
                    frameCnt++;
                    if (frameCnt > 4)
                    {
                        if (dir == 1)
                        {
                            frame++;
                            if (frame > 15)
                            {
                                frame = 15;
                                dir = -1;
                            }
                        }
                        else
                        {
                            frame--;
                            if (frame < 0)
                            {
                                frame = 1;
                                dir = 1;
                            }
                        }
                        frameCnt = 0;
                    }
                    break; // end of case 11: falling rocks

                case 12: // cutters for level 5
                    // Same alternating blade as type 4, but the swing uses yVel between 22
                    // (16*2-10) and -4 (-16/4).
                    g.drawRegion(MyCanvas.levelTileImg1, 0, 28, 32, 7, Sprite.TRANS_MIRROR_ROT270,
                        xPosition, yPosition, 0);
                    frame++;
                    switch (frame)
                    {
                        case 0:
                            g.drawRegion(MyCanvas.levelTileImg1, 99, 0, 14, 13, Sprite.TRANS_MIRROR,
                                xPosition - 5, yPosition + yCutterEnd, 0);
                            break;

                        case 1:
                            g.drawRegion(MyCanvas.levelTileImg1, 113, 0, 14, 13, Sprite.TRANS_MIRROR,
                                xPosition - 5, yPosition + yCutterEnd, 0);
                            break;

                        default:
                            g.drawRegion(MyCanvas.levelTileImg1, 99, 0, 14, 13, Sprite.TRANS_MIRROR,
                                xPosition - 5, yPosition + yCutterEnd, 0);
                            frame = 0;
                    }

                    if (!isCutterEnd)
                    {
                        if (yCutterEnd < 16 * 2 - 10)
                        {
                            yCutterEnd += yVel;
                        }

                        if (yCutterEnd >= 16 * 2 - 10)
                        {
                            isCutterEnd = true;
                        }
                    }

                    if (isCutterEnd)
                    {
                        yCutterEnd -= yVel;
                        if (yCutterEnd <= -16 / 4)
                        {
                            isCutterEnd = false;
                        }
                    }
                    break; // end of case 12 

                case 13: // gunflash
                    // frame starts at 0, which has no image, so the first draw shows nothing.
                    // Frames 1 to 3 follow on level 2, and the flash hides after four draws.
                    if (MyCanvas.gameLevel == 2)
                    {
                        switch (frame)
                        {
                            case 1:
                                canvas.drawClip(g, xPosition, yPosition, Enemy.image[1], 26, 75, 14, 14);
                                break;

                            case 2:
                                canvas.drawClip(g, xPosition, yPosition, Enemy.image[1], 40, 75, 14, 14);
                                break;

                            case 3:
                                canvas.drawClip(g, xPosition, yPosition, Enemy.image[1], 26, 89, 14, 14);
                                break;
                        }
                    }

                    frame++;
                    if (frame > 3)
                    {
                        hidden = true;
                    }
                    break; // end of case 13 gunflash
            }

        }
        catch (Exception e)
        {
            // The type is printed, so a failing case can be told apart.
            System.out.println("err in Elements draw " + type + " type>>" + e);
        }
        // The listed types stay active off-screen. Every other type, including unknown ones, is
        // hidden once canvas.isInView rejects its box.
        if (type != 0 // ground
            && type != 3 // rotatory saw stand
            && type != 4 // cutters
            && type != 6 // laser top down
            && type != 9 // nut bolt stand
            && type != 7 // laser top to ground
            && type != 8 // laser top to ground
            && type != 10
            && type != 12 // cutters for level 5
            && !canvas.isInView(xPosition, yPosition, width, height))
        {
            hidden = true;
        }
        // Runs after this draw's movement, so the hit box uses the offsets just drawn. The hidden
        // check is left to each case.
        checkCollision();

    } // end of method draw()

    /**
     * Tests the element's current box against canvas.hero, with the hero box 2 pixels taller in
     * most cases. Lasers and the saw set life to 0. Cutters and bolts subtract 2 and set
     * hero.isHit, and types 4, 10 and 12 skip their test while isHit is true. Types 1, 2, 5, 11
     * and 13 have no test, and any exception is printed rather than thrown.
     */
    private void checkCollision()
    {
        try
        {
            switch (type)
            {
                case 0:
                    // check if player fallen on ground, only when ground not broken yet
                    if (stage < 2
                        && MyCanvas.isGroundShake // used in layer type0, canvas gameState 6
                        && Math.abs(canvas.shakeY) == 5
                        && !hidden
                        && MyCanvas.intersectsOfSprites(xPosition, yPosition, width, height,
                        canvas.hero.xPosition, canvas.hero.yPosition, canvas.hero.width, canvas.hero.height + 2) // greater than obEle
                        && stage < 2)
                    {
                        stage++;
                    }
                    break;

                case 3: // rotating saw
                    if (!hidden && !canvas.isCameraOff)
                    {
                        // The saw's box sits 64 pixels below the stand and is shifted by the same
                        // xEnd as the drawn line.
                        if (MyCanvas.intersectsOfSprites(xPosition + xEnd, yPosition + 16 * 4,
                            width, height,
                            canvas.hero.xPosition, canvas.hero.yPosition, canvas.hero.width, canvas.hero.height + 2)) // greater than obEle
                        {
                            canvas.life = 0;
                        }
                    }
                    break;
                case 4: // cutter
                    // While the hero crouches, only the lower half of the body can be hit;
                    // the y offset and height both change together.
                    if (!hidden && !canvas.hero.isHit
                        && MyCanvas.intersectsOfSprites(xPosition, yPosition + 5 + yCutterEnd, 7, 7,
                        canvas.hero.xPosition, canvas.hero.yPosition + (canvas.hero.action == Hero.CROUCH ? canvas.hero.height / 2 : 1),
                        canvas.hero.width, canvas.hero.height / (canvas.hero.action == Hero.CROUCH ? 2 : 1)))
                    {
                        canvas.life -= 2;
                        canvas.hero.isHit = true;
                    }
                    break;

                case 6: // laser from top down
                    if (!hidden)
                    {
                        if (canvas.getLaserCnt() > 6 && canvas.getLaserCnt() < 24)
                        {
                            // The laser box is placed 10 pixels right of the stand and 64 pixels
                            // down, using the element's own width and height.
                            if (MyCanvas.intersectsOfSprites(xPosition + 10, yPosition + 16 * 4, width, height,
                                canvas.hero.xPosition, canvas.hero.yPosition, canvas.hero.width, canvas.hero.height + 2)) // greater than obEle
                            {
                                canvas.life = 0;
                            }
                        }
                    }
                    break;

                case 7: // laser from top to ground
                    if (!hidden)
                    {
                        if (canvas.getLaserCnt() > 12 && canvas.getLaserCnt() < 30)
                        {
                            if (MyCanvas.intersectsOfSprites(xPosition + 10, yPosition + 16 * 4, width, height,
                                canvas.hero.xPosition, canvas.hero.yPosition, canvas.hero.width, canvas.hero.height + 2)) // greater than obEle
                            {
                                canvas.life = 0;
                            }
                        }
                    }
                    break;
                case 8: // laser from top to ground
                    if (!hidden)
                    {
                        if (canvas.getLaserCnt() > 18)
                        {
                            if (MyCanvas.intersectsOfSprites(xPosition + 10, yPosition + 16 * 4, width, height,
                                canvas.hero.xPosition, canvas.hero.yPosition, canvas.hero.width, canvas.hero.height + 2)) // greater than obEle
                            {
                                canvas.life = 0;
                            }
                        }
                    }
                    break;
                case 9: // nut bolts
                    // The 15x11 box follows the bolt's drop offset xEnd, the same size as the
                    // drawn bolt image.
                    if (!hidden && MyCanvas.intersectsOfSprites(xPosition, yPosition + xEnd, 15, 11,
                        canvas.hero.xPosition, canvas.hero.yPosition, canvas.hero.width, canvas.hero.height + 2)) // greater than obEle
                    {
                        canvas.life -= 2;
                        canvas.hero.isHit = true;
                    }
                    break;

                case 10: // loose bolts
                    if (!hidden && !canvas.hero.isHit
                        && MyCanvas.intersectsOfSprites(xPosition + xEnd, yPosition + yEnd, 15, 11,
                        canvas.hero.xPosition, canvas.hero.yPosition + (canvas.hero.action == Hero.CROUCH ? canvas.hero.height / 2 : 1),
                        canvas.hero.width, canvas.hero.height / (canvas.hero.action == Hero.CROUCH ? 2 : 1)))
                    {
                        canvas.life -= 2;
                        canvas.hero.isHit = true;
                    }
                    break;

                case 12: // cutters in level 5
                    if (!hidden && !canvas.hero.isHit
                        && MyCanvas.intersectsOfSprites(xPosition + 10, yPosition + yCutterEnd, 7, 7,
                        canvas.hero.xPosition, canvas.hero.yPosition + (canvas.hero.action == Hero.CROUCH ? canvas.hero.height / 2 : 1),
                        canvas.hero.width, canvas.hero.height / (canvas.hero.action == Hero.CROUCH ? 2 : 1)))
                    {
                        canvas.life -= 2;
                        canvas.hero.isHit = true;
                    }
                    break;
            }
        }
        catch (Exception e)
        {
            // The type is printed, so a failing hit test can be traced to its element kind.
            System.out.println("err in elements type " + type + " checkCollision>>" + e);
        }
    } // end of method checkCollision()
}

////end of file
