import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The game canvas: the loop, the keys, the levels and their tile maps, the camera and the tile
 * collisions around the hero, and the enemies and elements that the map places.
 */
public class MyCanvas extends Canvas implements Runnable
{
    /**
     * Set once in the constructor; place, paint, the shutter and the hero's start read them as the
     * screen size.
     */
    static int                canvasWidth, canvasHeight;
    /** 1 to 6; level 2 is the race */
    static int                gameLevel;
    static boolean            isGroundTouched, isLeftSideCollided, isRightSideCollided, onStairs;
    static boolean            isReadyToClimb, isReadyToClimbOnRope, isReadyToGetDown, isOnRope;
    static boolean            isHang, isReadyToPush, isGroundShake, lockScreen, startRace;
    static Image              levelTileImg, levelTileImg1, effectsImg, obsEleImg;

    Hero                      hero;
    int                       life, score;
    /** 0 while playing; 9 and 18 close the shutter, then the level restarts or the next loads */
    int                       currPage, shutterY, shutterMaxY;
    /** [row][column], one character a 16 x 16 tile, '.' empty */
    char[][]                  levelTileMap;
    /** the map pixel at the screen's left and top */
    int                       viewX, viewY;
    int                       moveCamByX, moveCamByY;
    int                       HeroXposOnScr;
    int                       edgeOffX, edgeOffY, ladderOffX, ladderOffY;
    /** the digit key that HANG_FOR_KEY waits for */
    int                       Randnum;
    int                       shakeY, fallHeight;
    boolean                   isCameraOff, isCollided;
    byte                      frame;

    /** Key masks by digit key 0 to 9, as in Hero.keyArr. */
    private static final int  DIGIT_MASKS[]  = { 0, 128, 1, 2, 64, 256, 4, 32, 16, 8 };
    /**
     * Static, so key state outlives a canvas. Pressed and released gather between ticks and tick
     * clears them; held lasts until the key comes up.
     */
    private static int        keysPressed, keysHeld, keysReleased;
    private static Random     rand           = new Random();

    /** Map characters of the tiles that are drawn, and their colours. */
    private static final String TILES        = "#LSPbTE|=KZ";
    /**
     * One colour per TILES character, in the same order, eleven of each.
     */
    private static final int  TILE_COLOURS[] = { 0x8b5a2b, 0x6b4226, 0xc08040, 0x909090, 0xa07050, 0xd0b040,
                                                 0x00c000, 0xe0c000, 0xc0c0c0, 0xff40ff, 0xffffff };
    /**
     * 'b' is also in ELEMENTS, so its cell is ground and also carries an element.
     */
    private static final String SOLID        = "#LSPb";
    /** Map characters of the enemies, indexed by Enemy type. */
    private static final String ENEMIES      = "0123456789VAUYGFW";
    /**
     * These four tables hold one entry per ENEMIES character, seventeen, read by its index: 'Y' is
     * type 13.
     */
    private static final int  ENEMY_W[]      = { 16, 16, 16, 2, 20, 20, 19, 30, 12, 28, 10, 16, 128, 16, 6, 30, 16 };
    private static final int  ENEMY_H[]      = { 16, 16, 16, 12, 49, 45, 22, 17, 12, 79, 16, 16, 6, 16, 12, 59, 16 };
    private static final int  ENEMY_IMAGE[]  = { 0, 5, 0, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 4, 1, 1, 4 };
    private static final int  ENEMY_KIND[]   = { 0, 4, 0, 3, 3, 3, 3, 3, 3, 3, 3, 1, 2, 5, 3, 3, 6 };
    /** Map characters of the elements, indexed by Elements type (5 and 13 come from enemies). */
    private static final String ELEMENTS     = "bpesc\0rgunlkx";

    /** First frame of each enemy kind: trick players, trick player 11, bus, race, lamp, spiders. */
    static byte               enemyFramePos[] = { 0, 5, 7, 10, 22, 26, 29 };
    /** x, y, w, h of each enemy frame in its image */
    static short              enemyClipping[] = {
        0, 0, 24, 32, 24, 0, 24, 32, 48, 0, 24, 32, 72, 0, 24, 32, 96, 0, 24, 32,
        0, 32, 24, 32, 24, 32, 24, 32,
        0, 77, 128, 20, 0, 97, 128, 20, 0, 117, 128, 20,
        0, 0, 20, 49, 20, 0, 30, 59, 50, 0, 20, 45, 70, 0, 28, 79, 98, 0, 19, 22, 117, 0, 30, 17,
        147, 0, 12, 12, 159, 0, 12, 12, 171, 0, 10, 16, 181, 0, 10, 16, 191, 0, 6, 12, 197, 0, 2, 12,
        0, 0, 16, 16, 16, 0, 16, 16, 32, 0, 16, 16, 48, 0, 16, 16,
        0, 21, 16, 16, 16, 21, 16, 16, 32, 21, 16, 16,
        0, 37, 16, 16, 16, 37, 16, 16, 32, 37, 16, 16, 48, 37, 16, 16, 64, 37, 16, 16, 80, 37, 16, 16
    };
    /** x, y draw offsets of each enemy frame; the sprites are symmetric, so both sides match */
    static byte               enemyPlacingRt[] = {
        -4, -16, -4, -16, -4, -16, -4, -16, -4, -16,
        -4, -16, -4, -16,
        0, -20, 0, -20, 0, -20,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };
    /**
     * The same array, not a copy, so a change through either name shows in both. Frame i takes
     * enemyClipping 4i to 4i+3 and offsets 2i and 2i+1; both tables hold 35 frames.
     */
    static byte               enemyPlacingLf[] = enemyPlacingRt;

    /**
     * All three lists hold screen positions; play shifts them whenever the view moves.
     */
    Vector                    enemies        = new Vector();
    Vector                    elements       = new Vector();
    /**
     * Drawn after the hero, so these cover him.
     */
    Vector                    topLayer       = new Vector();
    private int               laserCnt, pushCtr;

    public MyCanvas()
    {
        canvasWidth = getWidth();
        canvasHeight = getHeight();
        gameLevel = 1;
        loadLevel();
    }

    /**
     * Loads the level gameLevel: the hero, the images, the map, and the camera on the map's '@'.
     */
    void loadLevel()
    {
        Hero.initResources();
        Enemy.initResources();
        try
        {
            levelTileImg = Image.createImage("/tiles.png");
            levelTileImg1 = Image.createImage("/tiles1.png");
            effectsImg = Image.createImage("/effects.png");
            obsEleImg = Image.createImage("/obstacles.png");
            // Each line is a map row with '\r' dropped; bytes become chars one to one, and rows
            // may differ in length. A final newline leaves an empty last row, which tileAt reads
            // as ground.
            InputStream in = getClass().getResourceAsStream("/level" + gameLevel + ".txt");
            Vector rows = new Vector();
            StringBuffer line = new StringBuffer();
            for (int b = in.read(); ; b = in.read())
            {
                if (b == '\n' || b == -1)
                {
                    rows.addElement(line.toString().toCharArray());
                    line.setLength(0);
                    if (b == -1)
                    {
                        break;
                    }
                }
                else if (b != '\r')
                {
                    line.append((char) b);
                }
            }
            in.close();
            levelTileMap = new char[rows.size()][];
            rows.copyInto(levelTileMap);
        }
        catch (Exception e)
        {
            System.out.println("Error in level loading :" + e.toString());
        }
        // The race hero has a larger box, 22 x 42 against 16 x 39.
        hero = gameLevel == 2 ? new Hero(canvasWidth / 2 - 12, canvasHeight - 80, 22, 42, 1, false, this)
                              : new Hero(canvasWidth / 2 - 16, canvasHeight - 80, 16, 39, 1, false, this);
        for (int r = 0; r < levelTileMap.length; r++)
        {
            for (int c = 0; c < levelTileMap[r].length; c++)
            {
                // Only the last '@' in scan order sets the view; its cell becomes empty.
                if (levelTileMap[r][c] == '@')
                {
                    levelTileMap[r][c] = '.';
                    // Puts the hero's left edge on the column and his feet on the row's bottom. On
                    // a 176-pixel screen he stands at 72, 96, so an '@' at row 5, column 3 gives
                    // viewX 48 - 72 = -24 and viewY 96 - 96 - 39 = -39.
                    viewX = (c << 4) - hero.xPosition;
                    viewY = ((r + 1) << 4) - hero.yPosition - hero.height;
                }
            }
        }
        // Score carries over levels and restarts; life and the flags start again.
        life = 100;
        currPage = 0;
        shakeY = fallHeight = moveCamByX = moveCamByY = 0;
        startRace = isCollided = false;
        Enemy.bIsbulletcar = Enemy.bIsTruck = Enemy.hiddenManhole = false;
        enemies.removeAllElements();
        elements.removeAllElements();
        topLayer.removeAllElements();
    }

    /** The game loop; it ends when the MIDlet no longer holds this canvas. */
    public void run()
    {
        while (AdventuresofTinII.canvas == this)
        {
            long start = System.currentTimeMillis();
            tick();
            repaint();
            serviceRepaints();
            // Aims at 90 ms a tick; a slow tick still sleeps 10 ms, so the loop never runs without
            // a pause.
            long wait = 90 - (System.currentTimeMillis() - start);
            try
            {
                Thread.sleep(wait > 10 ? wait : 10);
            }
            catch (InterruptedException e)
            {
            }
        }
    }

    /** One tick of the game; the enemies and elements run when they are drawn. */
    void tick()
    {
        // The shutter closes 2 pixels a tick; with shutterMaxY 32 the level reloads after 16
        // ticks.
        if (currPage == 9 || currPage == 18)
        {
            shutterY += 2;
            if (shutterY >= shutterMaxY)
            {
                // Only 18 advances; 9 restarts the same level. Level 6 wraps to 1, as 6 % 6 + 1.
                if (currPage == 18)
                {
                    gameLevel = gameLevel % 6 + 1;
                }
                loadLevel();
            }
        }
        // While 9 closes the world stands still; under 18 play goes on.
        if (currPage != 9)
        {
            play();
        }
        // Held keys stay; pressed and released last one tick.
        keysPressed = keysReleased = 0;
    }

    private void play()
    {
        // Counts 0 to 35 and wraps, 36 ticks a cycle.
        laserCnt = laserCnt < 35 ? laserCnt + 1 : 0;
        if (shakeY != 0)
        {
            // Flips sign and shrinks by one each tick: 5, -4, 3, -2, 1, 0.
            shakeY = shakeY > 0 ? 1 - shakeY : -1 - shakeY;
        }
        if (life <= 0 && currPage == 0 && hero.action != Hero.DIE)
        {
            // The race has no death frames; its shutter starts at once and restarts the level.
            if (gameLevel == 2)
            {
                currPage = 9;
                shutterY = 0;
                shutterMaxY = 16 * 2;
                return;
            }
            hero.action = Hero.DIE;
            hero.frame = hero.frameCtr = 0;
        }
        // The view before this tick's moves; the objects are shifted by the difference below.
        int oldX = viewX, oldY = viewY, y = hero.yPosition;
        if (gameLevel != 2)
        {
            sense();
        }
        hero.update();
        if (gameLevel == 2)
        {
            // Once set, it stays set until the level loads again.
            startRace |= hero.yVel > 0;
            // In the race only the vertical move goes to the camera; the x move stays with the
            // hero.
            viewY += hero.yPosition - y;
            hero.yPosition = y;
        }
        else
        {
            // A move of the hero's own belongs to the camera, so he stays where the screen keeps him.
            viewX += hero.xPosition - HeroXposOnScr;
            viewY += hero.yPosition - y;
            hero.xPosition = HeroXposOnScr;
            hero.yPosition = y;
            // solid() reads this in the next sense, so rope tops stop being ground while he hangs.
            isOnRope = hero.action == Hero.ROPE_HANG;
            byte a = hero.action;
            // On stairs with no ground under him, pulls him down up to a tile so he keeps to the
            // steps.
            if (onStairs && !isGroundTouched && (a == Hero.STAND || a == Hero.RUN || a == Hero.SLIDE || a == Hero.CROUCH))
            {
                moveCamByY += 16;
            }
            moveHero(moveCamByX, moveCamByY);
        }
        moveCamByX = moveCamByY = 0;
        // Objects keep screen positions, so a view moved right by 3 moves them left by 3.
        shift(enemies, oldX - viewX, oldY - viewY);
        shift(elements, oldX - viewX, oldY - viewY);
        shift(topLayer, oldX - viewX, oldY - viewY);
        int bx = viewX + hero.xPosition, by = viewY + hero.yPosition;
        // Only while playing, so an exit under a closing shutter does not start it again; 'Z'
        // exits like 'E'.
        if (currPage == 0 && has("EZ", bx, by, bx + hero.width, by + hero.height))
        {
            currPage = 18;
            shutterY = 0;
            shutterMaxY = 16 * 2;
        }
        // Runs after the view is final, so new objects start at this tick's screen positions.
        place();
    }

    /** Sets the flags and offsets of the tiles around the hero, and starts what Hero leaves to the canvas. */
    private void sense()
    {
        // Every probe here is in map pixels; each side and ground probe is a strip one pixel wide
        // just outside the box.
        int w = hero.width, bx = viewX + hero.xPosition, by = viewY + hero.yPosition, feet = by + hero.height;
        int cx = bx + (w >> 1), cc = cx >> 4;
        isGroundTouched = has(solid(), bx, feet, bx + w, feet + 1);
        isLeftSideCollided = has(solid(), bx - 1, by, bx, feet);
        isRightSideCollided = has(solid(), bx + w, by, bx + w + 1, feet);
        // Stairs are sought a tile out on each side and from a tile above the feet to one below.
        onStairs = has("S", bx - 16, feet - 16, bx + w + 16, feet + 17);
        isGroundShake = has("b", bx, feet, bx + w, feet + 1);

        // A ledge's corner at the hands, on the side held, or else faced.
        int d = haveKeyHold(4 | 2) ? 1 : haveKeyHold(64 | 128) ? -1 : hero.dir;
        // top rounds the head down to the next tile edge: by 100 gives 112, by 96 stays 96.
        int ex = d == 1 ? bx + w : bx - 1, top = (by + 15) >> 4 << 4;
        // The ledge tile must have open space above it to climb onto.
        isReadyToClimb = tileAt(ex >> 4, top >> 4) == 'L' && !has(solid(), ex, top - 16, ex + 1, top);
        // Where he stands to climb, in screen x: against the column's left side going right, its
        // right side going left.
        edgeOffX = (d == 1 ? (ex >> 4 << 4) - w : (ex >> 4 << 4) + 16) - viewX;
        edgeOffY = top - viewY;

        isReadyToClimbOnRope = has("|T", cx, by, cx + 1, feet);
        // Centres him on the rope column: column 5 with width 16 gives 80 + 8 - 8 = 80, less
        // viewX.
        ladderOffX = (cc << 4) + 8 - (w >> 1) - viewX;
        // How far the feet reach into their tile, 0 to 15.
        ladderOffY = feet - (feet >> 4 << 4);
        // He gets down a rope top only from its upper half.
        isReadyToGetDown = ladderOffY <= 8 && tileAt(cc, feet >> 4) == 'T';

        // The tile at his centre column and head row.
        char hand = tileAt(cc, by >> 4);
        isHang = hand == '=';
        int pushX = hero.dir == 1 ? bx + w : bx - 1;
        isReadyToPush = has("P", pushX, by, pushX + 1, feet);

        byte a = hero.action;
        if ((hand == '=' || hand == 'K')
            && (a == Hero.JUMP || a == Hero.LONGJUMP || a == Hero.FALL || a == Hero.RUN_FALL))
        {
            // The first catch of a bar, or of the key hang, which waits for a digit.
            hero.action = hand == '=' ? Hero.HANG : Hero.HANG_FOR_KEY;
            // 1 to 9, never 0, since key 0 has mask 0 and could never answer.
            Randnum = random(1, 9);
            hero.frame = 1;
            // Snaps his top to the bar's tile top.
            hero.yPosition = (by >> 4 << 4) - viewY;
        }
        else if (a == Hero.STAND && haveKeyPressed(16) && !isReadyToGetDown)
        {
            // Down at a ledge's edge hangs the hero on its corner, facing it.
            int ec = (d == 1 ? bx + w - 1 : bx) >> 4, fr = feet >> 4;
            // With no ground under the front edge, the ledge is the column behind it.
            if (SOLID.indexOf(tileAt(ec, fr)) < 0)
            {
                ec -= d;
            }
            // A ledge only where the next column out is open.
            if (tileAt(ec, fr) == 'L' && SOLID.indexOf(tileAt(ec + d, fr)) < 0)
            {
                hero.action = Hero.TOP_EDGE_GETDOWN;
                hero.frame = 4;
                hero.dir = (byte) -d;
                // Hangs just outside the ledge column on the open side; edgeOffY is the ledge's
                // top in screen y.
                edgeOffX = (d == 1 ? (ec + 1) << 4 : (ec << 4) - w) - viewX;
                edgeOffY = (fr << 4) - viewY;
            }
        }
        else if (a == Hero.PUSHPULL)
        {
            // Hero has no push of its own: the block and the hero move a tile every fourth tick.
            int k = haveKeyHold(4) ? 1 : haveKeyHold(64) ? -1 : 0, pc = pushX >> 4, pr = (feet - 1) >> 4;
            // Letting go of fire ends the push at once.
            if (!haveKeyHold(256))
            {
                hero.action = Hero.STAND;
            }
            else if (k != 0)
            {
                hero.frame = (byte) ((hero.frame + 1) & 7);
                // pushCtr grows every tick a direction is held, so a blocked move waits and then
                // goes on the first free tick. A push needs an empty cell beyond the block; a pull
                // needs the hero's back side free.
                if (++pushCtr > 3 && tileAt(pc, pr) == 'P'
                    && (k == hero.dir ? tileAt(pc + k, pr) == '.' : !(k == 1 ? isRightSideCollided : isLeftSideCollided)))
                {
                    pushCtr = 0;
                    // The map changes first; moveHero then carries the camera the same 16 pixels.
                    levelTileMap[pr][pc] = '.';
                    levelTileMap[pr][pc + k] = 'P';
                    moveCamByX += 16 * k;
                }
            }
        }
    }

    /** Moves the camera with the hero a pixel at a time, stopped by solid tiles; he walks up stairs. */
    private void moveHero(int dx, int dy)
    {
        // x goes first, then y, each stopping at the first blocked pixel.
        int w = hero.width, bx = viewX + hero.xPosition, by = viewY + hero.yPosition, feet = by + hero.height;
        for (int step = dx > 0 ? 1 : -1; dx != 0; dx -= step)
        {
            int ex = step > 0 ? bx + w : bx - 1;
            if (has(solid(), ex, by, ex + 1, feet))
            {
                // The climb to the top of the tile the feet are in: feet 160 rise 16, feet 150
                // rise 6.
                int rise = feet - ((feet - 1) >> 4 << 4);
                // He steps up only onto a stair, and only if the raised box is free.
                if (tileAt(ex >> 4, (feet - 1) >> 4) != 'S' || has(solid(), ex, by - rise, ex + 1, feet - rise))
                {
                    break;
                }
                viewY -= rise;
                by -= rise;
                feet -= rise;
            }
            viewX += step;
            bx += step;
        }
        for (int step = dy > 0 ? 1 : -1; dy != 0; dy -= step)
        {
            // Probes the row under the feet going down, the row above the head going up.
            int ey = step > 0 ? feet : by - 1;
            if (has(solid(), bx, ey, bx + w, ey + 1))
            {
                break;
            }
            viewY += step;
            by += step;
            feet += step;
        }
    }

    /** Creates the enemies and elements whose map cells are in the view. */
    private void place()
    {
        // Only visible cells; the last pixel column and row set the far edge.
        for (int r = viewY >> 4; r <= (viewY + canvasHeight - 1) >> 4; r++)
        {
            for (int c = viewX >> 4; c <= (viewX + canvasWidth - 1) >> 4; c++)
            {
                char t = tileAt(c, r);
                int x = (c << 4) - viewX, y = (r << 4) - viewY, type = ENEMIES.indexOf(t);
                if (type >= 0)
                {
                    enemies.addElement(new Enemy(x, y, ENEMY_W[type], ENEMY_H[type], -1, 1, type,
                        ENEMY_IMAGE[type], ENEMY_KIND[type], this, c, r, t));
                    // Cleared so the enemy is made once; leaving the view and coming back does not
                    // bring it again.
                    levelTileMap[r][c] = '.';
                }
                type = ELEMENTS.indexOf(t);
                // An element's map character stays, so it is made again whenever its cell is in
                // view and no listed element has that cell. The '\0' at index 5 matches no map
                // character.
                for (int i = 0; type >= 0 && i < elements.size(); i++)
                {
                    Elements e = (Elements) elements.elementAt(i);
                    type = e.tileX == c && e.tileY == r ? -1 : type;
                }
                if (type >= 0)
                {
                    elements.addElement(new Elements(x, y, 16, 16, 4, 4, false, type, c, r, this));
                }
            }
        }
        for (int i = 0; i < enemies.size(); i++)
        {
            // A falling enemy (type 13) drops once the hero comes under it.
            Enemy e = (Enemy) enemies.elementAt(i);
            // The test box reaches from the enemy down by the screen height. isCollided only turns
            // true here; loadLevel clears it.
            isCollided |= e.type == 13 && intersectsOfSprites(e.xPosition, e.yPosition, e.width, canvasHeight,
                hero.xPosition, hero.yPosition, hero.width, hero.height);
        }
    }

    /** Stops a falling enemy on solid ground, where its death frames run. */
    void checkEnemyTilesCollision(Enemy e)
    {
        int bottom = viewY + e.yPosition + e.height, x = viewX + e.xPosition;
        // Only SOLID counts, so rope tops never stop a falling enemy.
        if (has(SOLID, x, bottom - 1, x + e.width, bottom))
        {
            // Sets its bottom on the top of the tile it reached.
            e.yPosition = ((bottom - 1) >> 4 << 4) - viewY - e.height;
            e.isDead = true;
        }
    }

    public void paint(Graphics g)
    {
        g.setColor(gameLevel == 2 ? 0x606060 : 0x101830);
        g.fillRect(0, 0, canvasWidth, canvasHeight);
        // The shake moves the world but not the status line, drawn after translating back.
        g.translate(0, shakeY);
        // One more row and column than place scans, to cover tiles cut by the edge.
        for (int r = viewY >> 4; r <= (viewY + canvasHeight) >> 4; r++)
        {
            for (int c = viewX >> 4; c <= (viewX + canvasWidth) >> 4; c++)
            {
                char t = tileAt(c, r);
                int x = (c << 4) - viewX, y = (r << 4) - viewY, k = TILES.indexOf(t);
                // Characters outside TILES, such as '.', enemies and elements, draw nothing.
                if (k >= 0)
                {
                    g.setColor(TILE_COLOURS[k]);
                }
                if (t == '|')
                {
                    g.fillRect(x + 7, y, 2, 16);
                }
                else if (t == '=' || t == 'K')
                {
                    g.fillRect(x, y, 16, 3);
                }
                else if (t == 'Z')
                {
                    // 'Z' draws from an enemy image, not a colour.
                    drawClip(g, x, y, Enemy.image[3], 0, 0, 16, 16);
                }
                else if (k >= 0)
                {
                    g.fillRect(x, y, 16, 16);
                }
            }
        }
        drawElements(g, elements);
        // Enemies are hidden while the death shutter closes; drawing is also what runs them.
        for (int i = 0; currPage != 9 && i < enemies.size(); i++)
        {
            Enemy e = (Enemy) enemies.elementAt(i);
            e.draw(g);
            if (e.hidden)
            {
                // Steps back so the next one is not skipped.
                enemies.removeElementAt(i--);
            }
        }
        hero.draw(g);
        drawElements(g, topLayer);
        g.translate(0, -shakeY);
        g.setColor(0xffffff);
        g.drawString("LIFE " + life + "  SCORE " + score, 2, 2, Graphics.TOP | Graphics.LEFT);
        if (hero.action == Hero.HANG_FOR_KEY)
        {
            g.drawString("PRESS " + Randnum, canvasWidth >> 1, 20, Graphics.TOP | Graphics.HCENTER);
        }
        if (currPage == 9 || currPage == 18)
        {
            // Each bar reaches half the screen at shutterMaxY: 176 high with shutterY 16 gives 176
            // * 16 / 64 = 44. Multiplying first keeps the ratio from truncating to 0.
            int bar = canvasHeight * shutterY / (shutterMaxY * 2);
            g.setColor(0);
            g.fillRect(0, 0, canvasWidth, bar);
            g.fillRect(0, canvasHeight - bar, canvasWidth, bar);
        }
    }

    private void drawElements(Graphics g, Vector list)
    {
        for (int i = 0; i < list.size(); i++)
        {
            Elements e = (Elements) list.elementAt(i);
            e.draw(g);
            if (e.hidden)
            {
                list.removeElementAt(i--);
            }
        }
    }

    private static void shift(Vector list, int dx, int dy)
    {
        // Anything not an Enemy is taken for Elements, so the lists hold only these two.
        for (int i = 0; i < list.size(); i++)
        {
            Object o = list.elementAt(i);
            if (o instanceof Enemy)
            {
                ((Enemy) o).xPosition += dx;
                ((Enemy) o).yPosition += dy;
            }
            else
            {
                ((Elements) o).xPosition += dx;
                ((Elements) o).yPosition += dy;
            }
        }
    }

    /** The tile at a map cell; outside the map is ground. */
    private char tileAt(int c, int r)
    {
        // Rows may differ in length; any cell off the map is ground, so the map's edges act as
        // walls.
        return r < 0 || r >= levelTileMap.length || c < 0 || c >= levelTileMap[r].length ? '#' : levelTileMap[r][c];
    }

    /** A rope's top is ground, but not to the hero on the rope. */
    private String solid()
    {
        return isOnRope ? SOLID : SOLID + "T";
    }

    /** Whether a tile of one of these kinds overlaps the map rectangle. */
    private boolean has(String kinds, int left, int top, int right, int bottom)
    {
        // The rectangle is half-open: right and bottom are one past the last pixel. The shift
        // rounds negatives down, so pixel -1 is cell -1 and reads as ground.
        for (int r = top >> 4; r <= (bottom - 1) >> 4; r++)
        {
            for (int c = left >> 4; c <= (right - 1) >> 4; c++)
            {
                if (kinds.indexOf(tileAt(c, r)) >= 0)
                {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the screen rectangle overlaps or touches the screen. */
    boolean isInView(int x, int y, int w, int h)
    {
        // Inclusive, so a box just touching an edge counts, unlike intersectsOfSprites.
        return x <= canvasWidth && x + w >= 0 && y <= canvasHeight && y + h >= 0;
    }

    void addTopLayerElement(Elements e)
    {
        topLayer.addElement(e);
    }

    /** The lasers' shared counter, 0 to 35. */
    int getLaserCnt()
    {
        return laserCnt;
    }

    protected void keyPressed(int keyCode)
    {
        int mask = keyMask(keyCode);
        keysPressed |= mask;
        keysHeld |= mask;
    }

    protected void keyReleased(int keyCode)
    {
        int mask = keyMask(keyCode);
        keysReleased |= mask;
        keysHeld &= ~mask;
    }

    private int keyMask(int keyCode)
    {
        // Digits come first, so 2, 4, 5, 6 and 8 give the same masks as up, left, fire, right and
        // down; 0 gives none.
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9)
        {
            return DIGIT_MASKS[keyCode - KEY_NUM0];
        }
        switch (getGameAction(keyCode))
        {
            case UP:
                return 1;
            case DOWN:
                return 16;
            case LEFT:
                return 64;
            case RIGHT:
                return 4;
            case FIRE:
                return 256;
        }
        return 0;
    }

    /** The key went down since the last tick. */
    static boolean haveKeyPressed(int mask)
    {
        return (keysPressed & mask) != 0;
    }

    static boolean haveKeyHold(int mask)
    {
        return (keysHeld & mask) != 0;
    }

    /** The key came up since the last tick. */
    static boolean haveKeyReleased(int mask)
    {
        return (keysReleased & mask) != 0;
    }

    static boolean anyKeyPressed()
    {
        return keysPressed != 0;
    }

    /** A random number from min to max, both included. */
    static int random(int min, int max)
    {
        // max must be at least min, or nextInt throws.
        return min + rand.nextInt(max - min + 1);
    }

    static boolean intersectsOfSprites(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2)
    {
        // Boxes that only touch do not intersect.
        return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
    }

    void drawClip(Graphics g, int x, int y, Image img, int sx, int sy, int w, int h)
    {
        g.drawRegion(img, sx, sy, w, h, Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
