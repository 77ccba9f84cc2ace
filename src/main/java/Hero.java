import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The hero class takes care of the actions performed by player and the presentation of the hero on screen
 * @see MyCanvas
 */

public class Hero {
    private MyCanvas canvas;
    /**
     * x coordinate of the hero
     */
    public int xPosition;
    /**
     * y coordinate of the hero
     */
    public int yPosition;
    /**
     * width of the hero
     */
    public int width;
    /**
     * height of the hero
     */
    public int height;
    /**
     * direction in which the hero is facing
     */
    public byte dir = 1;
    /**
     * frame is always points to the frame that is to be set currently
     */
    public byte frame;
    /**
     * Very useful one especially checking for animation and redraw of screen
    */
    public byte frameCtr;
    /**
     * Index of the current frame in the clipping and placing tables
     */

    private byte framePtr;
    /**
     * Horizontal velocity of the hero
     */
    public byte xVel;
    /**
     * Vertical velocity of the hero while racing
     */
    public byte yVel;
    /**
     * Jumpcount reaches to jumplimit then the hero's jump is exhausted
    */
    public int jumpCtr;
    /**
     * To decide how much the hero has to be jumped
     */
    public int jumpLimit;
    /**
    *Set once the jump has reached its height
    */
    public boolean JumpHtReached;
    /**
    *Set when the hero slows down during the race
    */
    public boolean hasBraked;
    /**
     * Index into framePos for the current action
     */
    private byte actionFrmPtr = 0;
    /**
     * Set when the hero is hit; he flickers for a while and loses life once
     */
    public boolean isHit = false;
    public boolean generateNo;
    /**
     * Counts the frames since the hero was hit
     */
    private byte hitCounter = 0;

    /**
     * Set when a jump from a hang begins, so that the animation plays one cycle before rising.
     */
    private boolean startAnim;  /** Used to start the animation of the jump from a hang*/
    public int hitWidthCut = 0;
    public byte action = 0;	/**Current action of the hero**/
    /** Action set for standing position */
    public static final byte STAND = 0;
    /** Action set for run position  */
    public static final byte RUN = 1;
    /** Action set for Jump Upward */
    public static final byte JUMP = 2;
    /** Action set for Longjump */
    public static final byte LONGJUMP = 3;
    /** Action set for when Die*/
    public static final byte DIE = 5;
    /** Action set when hero is falling */
    public static final byte FALL = 6;
    /** Action set when running and falling */
    public static final byte RUN_FALL = 7;
    /** Action set when hang to edge*/
    public static final byte EDGE_HANG = 8;
    /** Action set when sliding to a stop after running */
    public static final byte SLIDE = 9;

    /** Action set when slipping down pole */
    public static final byte POLE_ROLL = 16;
    /** Action set when rolling down while jumping */
    public static final byte JUMP_ROLL = 17;

    /**Action when jumping up from a hang*/
    public static final byte EDGE_HANG_JUMP = 20;
    /** Action when hang on the rope */
    public static final byte ROPE_HANG = 21;
    /** Hang on breakables*/
    public static final byte HANG = 22;
    /** Actions when pushing the boulder */
    public static final byte PUSHPULL = 23;
    /** When climing on the ledges if any */
    public static final byte TOP_EDGE_CLIMB = 24;
    /** to get down when climb on the ledges */
    public static final byte TOP_EDGE_GETDOWN = 25;
    /** When hang and falling down */
    public static final byte HANG_FALL = 26;
    public static final byte HANG_MOVES = 27;     /**When he hang and move along x axis in so called HANG mode*/
    /**When hero performs race*/
    public static final byte RACE = 28;
    /**Hanging while waiting for the right key*/
    public static final byte HANG_FOR_KEY = 29;
    /**When crouching*/
    public static final byte CROUCH = 30;
    /**Index of the image used for the current action**/
    private byte imageNo;
    /**To unmirror n mirror the hero depending on his direction*/
    private byte imageRotation;
    /** Anchor used when drawing the hero*/
    private byte anchorPoint;  /**Limit to how much car can move in left direction*/
    private int carLeftlimit;/**Limit to how much car can move in right direction*/
    private int carRightlimit;
    /**
     * This holds the possible required keys for HANG_FOR_KEY, indexed by canvas.Randnum.
     */
    private int[] keyArr;
    public static Image image[];  // 0 for hero
    /** Source rectangles of the hero frames*/
    public short heroClipping[];

    private byte[] heroPlacingRt;
    private byte[] heroPlacingLf;

    private byte[] framePos;

    /**
     * Pass the required parameters
     * @param xPosition x coordinate of the hero
     * @param yPosition y coordinate of the hero
     * @param width width of the hero
     * @param height height of the hero
     * @param direction the direction in which the hero has to face
     * @param hidden unused
     * @param canvas canvas to which hero belongs
     *
     */

    public Hero(int xPosition, int yPosition, int width, int height, int direction, boolean hidden, MyCanvas canvas) {
        // These are the race limits used in RACE. For example, a canvasWidth of 176 gives 47 and
        // 105. They are fixed when the hero is built, so a later width change does not move them.
        carLeftlimit = MyCanvas.canvasWidth / 2 - 41; //hard coded left limit for game 2
        carRightlimit = MyCanvas.canvasWidth / 2 + 17; //hard coded right limit for game 2
        // In HANG_FOR_KEY this is indexed by canvas.Randnum to pick the one key that lets the hero
        // jump up. That index must stay within 0 to 9.
        keyArr = new int[]{0, 128, 1, 2, 64, 256, 4, 32, 16, 8};
        /**
         * Source rectangles of the hero frames
         */

        heroClipping = new short[]{
            0, 0, 13, 39, 13, 1, 14, 38, 27, 3,
            25, 36, 52, 4, 20, 35, 72, 3, 11, 36,
            83, 3, 18, 36, 101, 3, 21, 36, 122, 4,
            12, 35, 134, 3, 19, 36,
            //---
            0, 50, 48, 47, 48, 26, 32, 71, 80, 26,
            29, 71, 109, 38, 45, 59, 154, 31, 59, 66,
            213, 0, 60, 97, 274, 0, 60, 97, 334, 31,
            59, 66,
            //---
            0, 1, 15, 37, 15, 8, 17, 30, 32, 9,
            19, 29, 52, 7, 17, 31, 69, 0, 19, 38, 88,
            3, 14, 35,
            //----
            0, 0, 10, 45, 10, 4, 14, 41, 24, 6,
            14, 39, 38, 15, 19, 30, 57, 21, 19, 24,
            //---
            0, 4, 15, 39, 15, 1, 17, 42, 32, 8,
            14, 35, 46, 12, 15, 31, 61, 0, 17, 43, 78,
            1, 16, 42, 94, 0, 16, 43, 110, 2, 17, 41, 127, 2, 17, 41,
            //---
            0, 6, 33, 40, 33, 5, 25, 41, 58, 4,
            29, 42, 87, 4, 26, 42, 113, 0, 32, 46, 145,
            0, 26, 46, 171, 2, 26, 44, 197, 0, 31, 46,
            //---
            0, 0, 20, 33, 20, 15, 24, 18, 45, 25,
            29, 8, 50, 0, 26, 44,
            //----
            0, 0, 22, 42, 23, 0, 26, 44,
            //--
            76, 0, 20, 44,
            //--
            0, 0, 19, 23, 19, 0, 19, 23
        };
        // These are drawing offsets per frame, as x,y pairs, used when dir is 1. They must keep
        // the same frame count and order as heroClipping.
        heroPlacingRt = new byte[]{
            0, 0, 0, 1, -8, 2, -5, 4, 2, 3,
            -2, 3, -5, 3, 2, 4, -1, 3, 0, 14,
            2, -11, 7, -12, -1, -1, -7, -6, -8, -37,
            -8, -37, -9, -37, -1, 1, -2, 3, 1, 0,
            2, -5, 2, 1, 1, 4, 5, -6, 5, -7,
            3, -7, 6, -17, 1, -25, -1, 0, -1, -3,
            0, -3, 0, -5, 1, -5, 1, -3, -1, -5,
            0, -5, 0, -5, -1, 12, 7, 12, 3, 12,
            6, 12, -7, 7, 0, 7, -1, 7, -6, 7,
            -2, 5, -4, 20, -7, 31, 0, 0, 0, 0,
            0, 0, 4, -1, -1, 16, 3, 16
        };
        // These are the same per-frame x,y offsets, used when dir is not 1. They are separate from
        // heroPlacingRt because the mirrored image needs different corrections.
        heroPlacingLf = new byte[]{
            0, 0, -1, 1, -4, 2, -2, 4, 0, 3,
            -3, 3, -3, 3, -1, 4, -5, 3, -4, 14,
            4, -11, 6, -12, 0, -1, -18, -6, -8, -37,
            -8, -37, -12, -37, -1, 1, -2, 3, -7, 0,
            -6, -5, -8, 1, -2, 4, -6, -9, -19, -7,
            -19, -7, -23, -17, 3, -25, -1, 0, -1, -3,
            0, -3, 0, -5, 1, -5, 1, -3, -1, -5,
            0, -5, 0, -5, -14, 12, -14, 12, -14, 12,
            -14, 12, -7, 7, -8, 7, -7, 7, -7, 7,
            -5, 5, -7, 20, -9, 31, 0, 0, 0, 0,
            0, 0, -2, -1, -5, 16, -8, 16
        };
        // These are the start frames of each actionFrmPtr value 0 to 9. An action's frame must
        // stay below the next entry, or it draws another action's picture. For example, CROUCH
        // uses 9, which starts at 52, so frame may only be 0 or 1.
        framePos = new byte[]{
            // deciding frame pointers..i.e which frame is to take from where
            // Imp for animation
            0, 2, 9, 17, 23, 28, 37, 45, 48, 52
        };
        this.canvas = canvas;
        this.xPosition = xPosition;
        this.yPosition = yPosition;
        this.width = width;
        this.height = height;
        this.dir = (byte) direction;
    }
    /**
     * This method loads images to the heros
     */
    public static void initResources() {
        try {
            image = new Image[10];
            if (MyCanvas.gameLevel == 2) {
                image[8] = Image.createImage("/hero_car.png");
            } else {
                image[0] = Image.createImage("/h_st_run.png");
                image[2] = Image.createImage("/h_longjump.png");
                image[3] = Image.createImage("/h_die.png");
                image[5] = Image.createImage("/h_eg_hang.png");
                image[6] = Image.createImage("/h_ropeMove.png");
                image[7] = Image.createImage("/h_push.png");
                image[9] = Image.createImage("/h_cruchwalk.png");
            }

        } catch (Exception e) {
            System.out.println("Error in Hero Image Creation :" + e.toString());
        }
    }
    // All the actions are handled here
    void updateHero() {
        try {
            switch (action) {
                case STAND://STANDING STATE OF THE HERO...BASIC STATE
                 {
                    if (MyCanvas.gameLevel == 2) {
                        action = RACE; //for game 2
                        frame = 1;
                    } else {
                        if (MyCanvas.haveKeyPressed(4))   //When pressed right it is reflected onto the dir stuff
                        {
                            dir = 1;
                        } else if (MyCanvas.haveKeyPressed(64)) {
                            dir = -1;
                        } else if (MyCanvas.haveKeyHold(4)) {
                            action = RUN;
                            dir = 1;
                        } else if (MyCanvas.haveKeyHold(64)) {
                            action = RUN;
                            dir = -1;
                        }
                        if (MyCanvas.haveKeyPressed(1)) {
                            action = JUMP;
                            frame = -1;
                            jumpLimit = 3;
                            jumpCtr = 0;
                            JumpHtReached = false;
                        } else if (MyCanvas.haveKeyPressed(2)) {


                            if (dir == 1) {
                                action = LONGJUMP;
                                frame = -1;
                                jumpLimit = 2;
                                jumpCtr = 0;
                                JumpHtReached = false;
                                // Here key 2 was just pressed, so dir is set to 1. In the mirrored
                                // branch below, the same test sets dir to -1 unless key 2 is also
                                // pressed.
                                dir = (byte) (MyCanvas.haveKeyPressed(2) ? 1 : -1);
                                xVel = 10;

                            } else {
                                dir = 1;
                            }
                        } else if (MyCanvas.haveKeyPressed(128)) {


                            if (dir == -1) {
                                action = LONGJUMP;
                                frame = -1;
                                jumpLimit = 2;
                                jumpCtr = 0;
                                JumpHtReached = false;
                                dir = (byte) (MyCanvas.haveKeyPressed(2) ? 1 : -1);
                                xVel = 10;

                            } else {
                                dir = -1;
                            }

                        }
                        // This runs after the jump check above, so on the same press a rope that
                        // is ready replaces the JUMP just set with ROPE_HANG.
                        if (MyCanvas.haveKeyPressed(1)) {
                            if (MyCanvas.isReadyToClimbOnRope && !MyCanvas.isReadyToGetDown) {
                                xPosition = canvas.ladderOffX;
                                action = ROPE_HANG;
                                frame = 7;
                            } else {
                                action = JUMP;
                                frame = -1;
                                jumpLimit = 3;
                                jumpCtr = 0;
                                JumpHtReached = false;
                            }
                        } else if (MyCanvas.haveKeyPressed(16)) {
                            if (MyCanvas.isReadyToGetDown) {
                                xPosition = canvas.ladderOffX;
                                // This is moved one step down first so that the rope-top test does
                                // not fire again right away on the way back up.
                                canvas.moveCamByY += 16; // so that when
                                // again going up..does
                                // not confuse
                                action = ROPE_HANG;
                                frame = 7;
                            } else {
                                action = CROUCH;
                                frame = 0;
                            }
                        }
                        if (MyCanvas.haveKeyPressed(256)) {
                            if (MyCanvas.isReadyToPush) {
                                action = PUSHPULL;
                                frame = 0;
                            }
                        }
                    }
                    break;
                }
                case RUN:
                case SLIDE: {

                    // On release, the hero slides only when neither side is blocked; against a
                    // wall he stops at once.
                    if (MyCanvas.haveKeyReleased(4) || MyCanvas.haveKeyReleased(64)) {
                        if (!MyCanvas.isLeftSideCollided && !MyCanvas.isRightSideCollided) {
                            action = SLIDE;
                        } else {
                            action = STAND;
                        }
                        frame = 0;
                        frameCtr = 0;
                    }
                    if (MyCanvas.haveKeyHold(4)) {
                        action = RUN;
                        dir = 1;
                    } else if (MyCanvas.haveKeyHold(64)) {
                        action = RUN;
                        dir = -1;
                    }
                    // A jump taken while running is always a LONGJUMP with a smaller forward speed
                    // (5) than one taken from standing (10).
                    if (MyCanvas.haveKeyPressed(1)) {

                        action = LONGJUMP;
                        frame = -1;
                        jumpLimit = 2;
                        jumpCtr = 0;
                        JumpHtReached = false;
                        xVel = 5;
                    }
                    break;
                }
                case JUMP:
                    // Holding the jump key raises the limit by one per tick, up to 4. A tap rises
                    // 3 steps of 8 pixels; a full hold rises 4.
                    if (MyCanvas.haveKeyHold(1) && jumpLimit < 4) {
                        jumpLimit++;
                    }
                    if (MyCanvas.haveKeyHold(4) || MyCanvas.haveKeyHold(2)) {
                        dir = 1;
                        xVel = 3;
                    } else if (MyCanvas.haveKeyHold(64) || MyCanvas.haveKeyHold(128)) {
                        dir = -1;
                        xVel = 3;
                    }
                    break;

                case LONGJUMP:
                    // A long jump starts at a limit of 2, so holding can add at most 2 more rise
                    // steps.
                    if ((MyCanvas.haveKeyHold(1) || MyCanvas.haveKeyHold(2) || MyCanvas.haveKeyHold(128)) && jumpLimit < 4) {
                        jumpLimit++;
                    }
                    if (MyCanvas.haveKeyHold(4)) {
                        dir = 1;
                        xVel = 5;
                    } else if (MyCanvas.haveKeyHold(64)) {
                        dir = -1;
                        xVel = 5;
                    }
                    break;
                case FALL:
                    // Horizontal drift is zero unless a direction is held this tick, in which case
                    // it is 2.
                    xVel = 0; //intital speed of fall is 0
                    if (MyCanvas.haveKeyHold(4) || (MyCanvas.haveKeyHold(2))) {
                        if (MyCanvas.isReadyToClimb) {
                            action = EDGE_HANG;
                            xPosition = canvas.edgeOffX;
                            yPosition = canvas.edgeOffY;
                            frame = -1;
                        }
                        dir = 1;
                        xVel = 2;
                    } else if (MyCanvas.haveKeyHold(64) || (MyCanvas.haveKeyHold(128))) {
                        if (MyCanvas.isReadyToClimb) {
                            action = EDGE_HANG;
                            xPosition = canvas.edgeOffX;
                            yPosition = canvas.edgeOffY;
                            frame = -1;
                        }
                        dir = -1;
                        xVel = 2;
                    }
                    break;
                case RUN_FALL:
                    xVel = 0;
                    if (MyCanvas.haveKeyHold(4) || (MyCanvas.haveKeyHold(2))) {
                        if (MyCanvas.isReadyToClimb) {
                            action = EDGE_HANG;
                            xPosition = canvas.edgeOffX;
                            yPosition = canvas.edgeOffY;
                            frame = -1;
                        }
                        dir = 1;
                        xVel = 2;
                    } else if (MyCanvas.haveKeyHold(64) || (MyCanvas.haveKeyHold(128))) {
                        if (MyCanvas.isReadyToClimb) {
                            action = EDGE_HANG;
                            xPosition = canvas.edgeOffX;
                            yPosition = canvas.edgeOffY;
                            frame = -1;
                        }
                        dir = -1;
                        xVel = 2;
                    }
                    break;
                case EDGE_HANG:
                    if (MyCanvas.haveKeyPressed(1)) {
                        if (MyCanvas.isReadyToClimb) {
                            action = TOP_EDGE_CLIMB;
                            xPosition = canvas.edgeOffX;
                            yPosition = canvas.edgeOffY;
                        }
                    } else if (MyCanvas.haveKeyPressed(16)) {
                        action = FALL;
                        // A drop of 4 pixels moves the hero off the edge so that FALL does not
                        // catch it again straight away.
                        yPosition += 16 >> 2;
                    }
                    break;
                case TOP_EDGE_GETDOWN:
                    break;
//ROPE CLIMB
                case ROPE_HANG:
                    if (MyCanvas.haveKeyHold(1)) {
                        if (MyCanvas.isReadyToGetDown) {
                            // At the top, the camera is moved by the full ladder offset to put the
                            // hero back on the ground above.
                            canvas.moveCamByY -= canvas.ladderOffY;
                            action = STAND;
                        } else {
                            canvas.moveCamByY -= 4;
                            frameCtr++;
                            if (frameCtr > 1) {
                                // Climbing alternates frames 7 and 8 every two ticks; any other
                                // frame is reset to 7.
                                frame = (frame == 7 ? ++frame : 7);
                                frameCtr = 0;
                            }
                        }
                    } else if (MyCanvas.haveKeyHold(16)) {
                        // Pressing down leaves the rope only when the ground is touched at the
                        // rope foot; otherwise the hero slides 4 pixels lower per tick.
                        if (MyCanvas.isGroundTouched && MyCanvas.isReadyToClimbOnRope && !MyCanvas.isReadyToGetDown) {
                            action = STAND;
                        } else {
                            canvas.moveCamByY += 4;
                            frame = 7;
                        }
                    }
                    break;
//BREAKABLE HANG
                case HANG:
                    if (MyCanvas.haveKeyPressed(1)) {
                        action = EDGE_HANG_JUMP;
                        jumpLimit = 4;
                        jumpCtr = 0;
                        JumpHtReached = false;
                        frame = 1;
                        startAnim = true;
                        System.out.println("setting action...");
                    } else if (MyCanvas.haveKeyPressed(16)) {
                        action = HANG_FALL;
                        // The 16-pixel drop keeps the hero clear of the hang spot so that
                        // HANG_FALL does not hang again on the next tick.
                        yPosition += 16; // to avoid pulling up again
                    }
                    if (MyCanvas.haveKeyPressed(4)) {
                        action = HANG_MOVES;
                        dir = 1;
                    } else if (MyCanvas.haveKeyPressed(64)) {
                        action = HANG_MOVES;
                        dir = -1;
                    }
                    break;
                case HANG_MOVES:
                    if (MyCanvas.haveKeyReleased(4) || MyCanvas.haveKeyReleased(64)) {
                        action = HANG;
                        frame = 1;
                    }
                    if (MyCanvas.haveKeyHold(4)) {
                        action = HANG_MOVES;
                        dir = 1;
                    } else if (MyCanvas.haveKeyHold(64)) {
                        action = HANG_MOVES;
                        dir = -1;
                    }
                    break;
                case HANG_FOR_KEY:
                    if (MyCanvas.anyKeyPressed()) {
                        // Any other key pressed while in HANG_FOR_KEY drops the hero instead of
                        // leaving him hanging.
                        if (MyCanvas.haveKeyPressed(keyArr[canvas.Randnum])) {
                            action = EDGE_HANG_JUMP;
                            jumpLimit = 4;
                            jumpCtr = 0;
                            JumpHtReached = false;
                            frame = 1;
                            startAnim = true;
                        } else {
                            action = HANG_FALL;
                            yPosition += 16; // to avoid pulling up
                            // again
                        }
                    }
                    break;
                case HANG_FALL:
                    break;
                case RACE:
                    frame = 1;
                    xVel = 0;
                    hitWidthCut = 0;
                    dir = 1;
                    if (MyCanvas.haveKeyPressed(1) || MyCanvas.haveKeyHold(1)) {
                        // Pressing the accelerate key adds 1 to yVel per tick up to 8 (16 >> 1).
                        // Braking removes 2 and is clamped at 0.
                        yVel += yVel < 16 >> 1 ? 1 : 0;
                     } else if (MyCanvas.haveKeyPressed(16) || MyCanvas.haveKeyHold(16)) {
                        if (yVel > 0) {
                            yVel -= 2;
                            hasBraked = true;
                        }
                        if (yVel < 0) {
                            yVel = 0;
                        }
                    } else if (MyCanvas.haveKeyPressed(4) || MyCanvas.haveKeyHold(4)) {
                        frame = 2;
                        // The limit is checked before moving, so the car can end one step of 4
                        // pixels past it.
                        if (xPosition <= carRightlimit) {
                            xVel = 4;
                        }
                    } else if (MyCanvas.haveKeyPressed(64) || MyCanvas.haveKeyHold(64)) {
                        frame = 0;
                        if (xPosition >= carLeftlimit) {
                            xVel = -4;
                        }
                    }
                    else if (MyCanvas.haveKeyPressed(128) || MyCanvas.haveKeyHold(128)) {
                        dir = 1;
                        frame = 3;
                        hitWidthCut = 10;
                        yVel += yVel < 16 >> 1 ? 1 : 0;
                    }
                    else if (MyCanvas.haveKeyPressed(2) || MyCanvas.haveKeyHold(2)) {
                        dir = -1;
                        frame = 3;
                        hitWidthCut = 10;
                        yVel += yVel < 16 >> 1 ? 1 : 0;
                        }
                    // Letting go of the accelerate key takes off one unit of speed once, not every
                    // tick.
                    if (MyCanvas.haveKeyReleased(1)) {
                        if (yVel > 0) {
                            yVel--;
                        }
                    }
                    break;
                case CROUCH: {
                    if (MyCanvas.haveKeyPressed(4) || MyCanvas.haveKeyHold(4)) {
                        dir = 1;
                        // The crawl frame advances every second tick and wraps between frames 0
                        // and 1, the only two CROUCH frames.
                        frameCtr++;
                        if (frameCtr > 1) {
                            frame++;
                            frameCtr = 0;
                        }
                        if (frame > 1) {
                            frame = 0;
                        }
                        canvas.moveCamByX += 4 * dir;
                    }
                    if (MyCanvas.haveKeyPressed(64) || MyCanvas.haveKeyHold(64)) {
                        dir = -1;
                        frameCtr++;
                        if (frameCtr > 1) {
                            frame++;
                            frameCtr = 0;
                        }
                        if (frame > 1) {
                            frame = 0;
                        }
                        canvas.moveCamByX += 4 * dir;
                    }
                    if (MyCanvas.haveKeyHold(1)) {
                        action = STAND;
                    }
                    if (MyCanvas.haveKeyReleased(4) || MyCanvas.haveKeyReleased(64)) {
                        frame = 0;
                    }
                    break;
                }
            }
        } catch (Exception e) {
            System.out.println("err in updateHero>>" + e);
        }
    }

    /**
     * Do all the necessary updation here
     */
    void update() {
        // updateHero runs first so that keys can change action and dir before the mirroring and
        // per-action movement below use them.
        try {
            // On page 18, input is ignored, but the current action still animates and moves.
            if (canvas.currPage != 18) {
                updateHero();
            }
            // dir checked for mirror images of the hero..
            if (dir == 1) {
                imageRotation = Sprite.TRANS_NONE;
                // Facing right shifts the on-screen x left by the hero's width so that the
                // mirrored and unmirrored sprites line up around the screen centre.
                canvas.HeroXposOnScr = (MyCanvas.canvasWidth >> 1) - width;
            } else {
                imageRotation = Sprite.TRANS_MIRROR;
                canvas.HeroXposOnScr = (MyCanvas.canvasWidth >> 1);
            }
            switch (action) {
                case STAND:
                    xVel = 0;
                    actionFrmPtr = 0;
                    frameCtr++;
                    if (frameCtr > 3) {
                        frame++;
                        frameCtr = 0;
                    }
                    imageNo = 0;
                    if (frame > 1) {
                        frame = 0;
                    }
                    // Losing ground without stairs switches straight to the falling frame, so FALL
                    // starts from frame 4 of the jump set.
                    if (!MyCanvas.isGroundTouched && !MyCanvas.onStairs) {
                        actionFrmPtr = 3;
                        imageNo = 2;
                        frame = 4;
                        action = FALL;
                    }
                    MyCanvas.isOnRope=false;
                    break;
                case SLIDE:
                    frameCtr++;
                    frame = 3;
                    imageNo = 0;
                    actionFrmPtr = 1;
                    // A slide lasts two ticks: one tick of 3 pixels of drift, then STAND.
                    if (frameCtr > 1) {
                        frame = 0;
                        frameCtr = 0;
                        action = STAND;
                        actionFrmPtr = 0;
                    } else {
                        canvas.moveCamByX += 3 * dir;
                    }
                    break;
                case RUN:
                    actionFrmPtr = 1;
                    frame++;
                    imageNo = 0;
                    // Running cycles frames 0 to 6, the seven run frames, and moves 8 pixels per
                    // tick.
                    if (frame > 6) {
                        frame = 0;
                    }
                    canvas.moveCamByX += 8 * dir;
                    if (!MyCanvas.isGroundTouched && !MyCanvas.onStairs) {
                        imageNo = 2;
                        frame = 4;
                        action = FALL;
                        actionFrmPtr = 3;
                    }
                    break;
                case JUMP:
                    actionFrmPtr = 3;
                    imageNo = 2;
                    canvas.moveCamByX += xVel * dir;
                    // Once the peak is reached the jump hands over to FALL. The frame is kept at
                    // or below 3 on the way down.
                    if (JumpHtReached && !MyCanvas.isGroundTouched) {
                        frame = (frame < 3) ? ++frame : frame;
                        action = FALL;
                        canvas.moveCamByY += 16 >> 2;
                    } else if (JumpHtReached && MyCanvas.isGroundTouched) {
                        frame = 3;
                        action = FALL;
                        canvas.moveCamByY += 16 >> 2;
                    } else if (jumpCtr < jumpLimit) {
                        frame = (frame < 2) ? ++frame : frame;
                        // Frame 0 is a take-off tick with no rise, so the climb only starts once
                        // the frame has advanced.
                        if (frame != 0) {
                            // rise
                            canvas.moveCamByY -= 16 >> 1;
                            jumpCtr++;
                        }
                        if (jumpCtr >= jumpLimit) {
                            JumpHtReached = true;
                        }
                    }

                    break;
                case LONGJUMP:
                    actionFrmPtr = 3;
                    imageNo = 2;
                    canvas.moveCamByX += xVel * dir;

                    // The long jump ends in RUN_FALL, which keeps the hero moving 4 pixels per
                    // tick forward.
                    if (JumpHtReached && !MyCanvas.isGroundTouched) {
                        frame = (frame < 2) ? ++frame : frame;
                        action = RUN_FALL;
                        // 16 >> 4 is 1 pixel, a much slower fall than the 4 used elsewhere.
                        canvas.moveCamByY += 16 >> 4; // falling speed is
                        // slower here
                    } else if (JumpHtReached && MyCanvas.isGroundTouched) {
                        frame = 2;
                        action = RUN_FALL;
                        canvas.moveCamByY += 16 >> 4; // falling speed is
                        // slower here
                    } else if (jumpCtr < jumpLimit) {
                        frame = (frame < 1) ? ++frame : frame;

                        // rise
                        canvas.moveCamByY -= 16 >> 1;
                        jumpCtr++;
                        if (jumpCtr >= jumpLimit) {
                            JumpHtReached = true;
                        }
                    }
                    break;
                case DIE:
                    imageNo = 3;
                    actionFrmPtr = 7;
                    // Each death frame lasts 9 ticks. After frame 2 the frame stays at 2 and the
                    // game moves to page 9 with the shutter starting to close.
                    if (frameCtr < 8) {
                        frameCtr++;
                    } else {
                        frame++;
                        frameCtr = 0;
                    }
                    if (frame > 2) {
                        frame = 2;
                        canvas.currPage = 9;
                        canvas.shutterY = 0;
                        canvas.shutterMaxY = 16 * 2;

                    }
                    break;
                case FALL:
                    actionFrmPtr = 3;
                    if (!MyCanvas.isGroundTouched) {
                        canvas.moveCamByX += xVel * dir;
                        imageNo = 2;
                        frame = 4;
                        canvas.moveCamByY += 16 >> 2; // defines falling
                        // speed
                        canvas.fallHeight++;
                    } else {
                        frameCtr++;
                        JumpHtReached = false;
                        xVel = 0;
                        // The drift is cleared on landing so that the camera stops moving
                        // sideways.
                        canvas.moveCamByX = 0;
                        frame = 0;
                        imageNo = 0;
                        action = STAND;
                        // fallHeight grows by one each falling tick of 4 pixels. Damage starts
                        // above 20 ticks, so 21 ticks (84 pixels) costs 21 life. Shorter falls
                        // cost nothing.
                        if (canvas.fallHeight > 20) {
                            canvas.life -= canvas.fallHeight;
                        }
                        // The counter is reset on every landing so that separate falls never add
                        // up.
                        canvas.fallHeight = 0;
                        actionFrmPtr = 0;
                        frameCtr = 0;
                        // A landing on shaking ground starts a 6-step screen shake.
                        if (MyCanvas.isGroundShake) {
                            canvas.shakeY = 6;
                        }
                    }
                    break;

                case RUN_FALL:
                    canvas.moveCamByX += 4 * dir;
                    actionFrmPtr = 3;
                    imageNo = 2;
                    if (!MyCanvas.isGroundTouched) {
                        frame = 4;
                        canvas.moveCamByY += 16 >> 2; // defines falling speed
                    } else {
                        JumpHtReached = false;
                        xVel = 0;
                        canvas.moveCamByX = 0;
                        frame = 0;
                        imageNo = 0;
                        action = STAND;
                        actionFrmPtr = 0;
                    }
                    break;
                case EDGE_HANG:
                    actionFrmPtr = 4;
                    imageNo = 5;
                    frame = 0;
                    break;
                case TOP_EDGE_CLIMB:
                    actionFrmPtr = 4;
                    imageNo = 5;
                    // The climb plays frames 0 to 3. On frame 4 the hero is placed one height
                    // higher and 16 pixels ahead in the facing direction.
                    frame++;
                    if (frame > 3) {
                        actionFrmPtr = 0;
                        imageNo = 0;
                        action = STAND;
                        yPosition -= height;
                        xPosition += 16 * dir;
                    }
                    break;
                case TOP_EDGE_GETDOWN:
                    actionFrmPtr = 4;
                    imageNo = 5;
                    xPosition = canvas.edgeOffX;
                    yPosition = canvas.edgeOffY;
                    // Getting down plays the climb frames in reverse and switches back to hanging
                    // below frame 2.
                    frame--;
                    if (frame < 2) {
                        action = EDGE_HANG;
                    }
                    break;
                case ROPE_HANG:
                    imageNo = 6;
                    actionFrmPtr = 5;
                    dir = 1;
                    // Leaving the rope area in the air turns the climb into a normal fall.
                    if (!MyCanvas.isReadyToClimbOnRope && !MyCanvas.isGroundTouched)
                    {
                        imageNo = 2;
                        frame = 4;
                        action = FALL;
                        actionFrmPtr = 3;
                    }
                    break;

                case EDGE_HANG_JUMP:
                    imageNo = 6;
                    actionFrmPtr = 5;
                    if (JumpHtReached && !MyCanvas.isGroundTouched) {
                        frame = 1;
                        action = HANG_FALL;
                        canvas.moveCamByY += 16 >> 2;
                    } else if (JumpHtReached && MyCanvas.isGroundTouched) {
                        frame = 1;
                        action = HANG_FALL;
                        canvas.moveCamByY += 16 >> 2;
                    } else if (jumpCtr < jumpLimit) {
                        // A press starts one run of frames 2 and 3 before returning to 1. The hero
                        // only rises on frame 1, 8 pixels per step.
                        if (startAnim) {
                            if (++frame >= 4) {
                                frame = 1;
                            }
                            startAnim = !(frame == 1);  // reset animation
                        }
                        if (frame == 1) {
                            // rise
                            canvas.moveCamByY -= 16 >> 1;
                            jumpCtr++;
                        }
                        if (jumpCtr >= jumpLimit) {
                            JumpHtReached = true;
                        }
                    }
                    break;
                case HANG_MOVES:
                    actionFrmPtr = 5;
                    frame++;
                    imageNo = 6;
                    // The hang-move frames are 4 to 6; anything outside that range wraps to 4.
                    frame = (frame < 4) ? 4 : frame;
                    frame = (frame > 6) ? 4 : frame;
                    canvas.moveCamByX += 2 * dir; //defines move speed in breakable hang
                    if (!MyCanvas.isHang) {
                        frame = 2;
                        action = HANG_FALL;
                    }
                    break;
                case HANG:
                    imageNo = 6;
                    actionFrmPtr = 5;
                    if (!MyCanvas.isHang) {
                        frame = 2;
                        action = HANG_FALL;
                    }
                    break;
                case HANG_FOR_KEY:
                    imageNo = 6;
                    actionFrmPtr = 5;

                    break;

                case HANG_FALL:
                    imageNo = 6;
                    actionFrmPtr = 5;
                    // Landing resets to STAND and ends the fall, but the isHang test below still
                    // runs and can switch straight back to HANG in the same tick.
                    if (MyCanvas.isGroundTouched) {
                        JumpHtReached = false;
                        xVel = 0;
                        canvas.moveCamByX = 0;
                        frame = 0;
                        imageNo = 0;
                        action = STAND;
                        actionFrmPtr = 0;
                    }
                    if (MyCanvas.isHang) {
                        frame = 1;
                        action = HANG;
                    } else if (action == HANG_FALL) {
                        frame = 2;
                        canvas.moveCamByY += 16 >> 2; // defines falling speed
                        // here
                    }
                    break;


                case PUSHPULL:
                    actionFrmPtr = 6;
                    imageNo = 7;
                     break;

                case RACE:
                    imageNo = 8;
                    actionFrmPtr = 8;
                    // In the race the car moves on screen by its own velocities instead of through
                    // the camera; yVel is subtracted so that speeding up moves the car upward.
                    xPosition += xVel;
                    yPosition -= yVel;
                    break;

                case CROUCH:
                    actionFrmPtr = 9;
                    imageNo = 9;
                    if (!MyCanvas.isGroundTouched && !MyCanvas.onStairs) {
                        imageNo = 2;
                        frame = 4;
                        action = FALL;
                        actionFrmPtr = 3;
                    }
                    break;

            }
            // The frame index is the action's start in framePos plus the frame within that action.
            // For example, RUN has actionFrmPtr 1, so framePos gives 2; frame 3 then gives
            // framePtr 5. It is computed after the action switch, so draw always uses the action
            // and frame chosen in this tick.
            framePtr = (byte) (framePos[actionFrmPtr] + frame);  // combines the
            //frame numbers with the frames in the actionFrmPtr so as to animate
            // the hero according to the action actually
            if (isHit) {
                if (!MyCanvas.lockScreen && (action == STAND || action == SLIDE
                        || action == RUN || action == CROUCH) && hitCounter == 0) {
                    canvas.life -= 5;
                }
                hitCounter++;
                if (hitCounter > 15) {
                    isHit = false;
                    hitCounter = 0;
                }
            }
        } catch (Exception e) {
            System.out.println("err in hero update>>" + e);
        }
    }

    /**
     * drawing of hero happens here
     * @param g graphic object of the canvas
     */
    public void draw(Graphics g) {
        try {
            // An odd hitCounter skips drawing, which makes the hero flicker while isHit is
            // counting. DIE is always drawn.
            if (hitCounter % 2 == 0 || action == DIE) {
                // Each frame takes four shorts in heroClipping (x, y, width, height) and two bytes
                // in each placing table (x and y offsets). So framePtr 5 reads clipping entries 20
                // to 23 and placing entries 10 and 11. The tables hold 54 frames: 216 shorts and
                // 108 bytes.
                g.drawRegion(image[imageNo], heroClipping[framePtr * 4],
                        heroClipping[framePtr * 4 + 1], heroClipping[framePtr * 4 + 2],
                        heroClipping[framePtr * 4 + 3], imageRotation,
                        xPosition + (dir == 1 ? heroPlacingRt[framePtr * 2]
                        : heroPlacingLf[framePtr * 2]),
                        yPosition + (dir == 1 ? heroPlacingRt[framePtr * 2 + 1]
                        : heroPlacingLf[framePtr * 2 + 1]),
                        anchorPoint);
            }
        } catch (Exception e) {
            System.out.println("err in hero draw>>" + e + frame);
        }
    }

    /**
     * Gives the current action of the hero
     * @return returns the current action of the player
     */
    public byte getAction() {
        return action; 
    }
} //Hero
