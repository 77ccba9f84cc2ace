/*
 * Holds one enemy or road object, and the sprite sheets that all of them share. Each frame the
 * canvas calls draw. Draw first runs update, which moves the object by its type and tests its box
 * against the hero. A hit can change life, score, hit flags or the page. Draw then paints the
 * sheet region that framePtr selects. framePtr indexes enemyClipping, which holds four values per
 * frame (sheet x, y, width, height), and enemyPlacingRt or enemyPlacingLf, which hold two draw
 * offsets picked by facing. initResources must load the static images before any draw.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Enemy
{
    private MyCanvas      canvas;
    /**
     * Screen-space position in pixels. Type 1 rebuilds x from tileX and canvas.viewX when it
     * respawns, so x is relative to the scrolled view.
     */
    int                   xPosition;
    int                   yPosition;
    int                   width;
    int                   height;
    /**
     * Gap between this object's horizontal centre and the hero's centre; in this class only type
     * 16 sets it.
     */
    int                   xDistance;
    int                   yDistance;
    /**
     * Facing: 1 mirrors the sprite and uses the right-hand offsets. Type 16 moves 4 px times dir
     * per tick and flips its sign at the edges.
     */
    byte                  dir;
    /**
     * Selects the behaviour branch in update; the switch handles values 0 to 16.
     */
    byte                  type;
    byte                  action;
    /**
     * Set when the object is used up or leaves view; the car, manhole and pickup branches skip
     * their hero tests once it is set.
     */
    boolean               hidden;
    boolean               isDead;
    boolean               isAttack;
    /**
     * Direction of the ping-pong animation in types 0, 2 and 11: true steps frames up, false steps
     * them down.
     */
    boolean               isEnd;
    private int           tempX;
    private int           tempY;
    private int           xEnd;
    private int           yEnd;
    private int           rand;
    public byte           hitCounter   = 1;
    public byte           hits;
    /**
     * Index into image for the sheet this object draws from; slots 1 to 3 are loaded only on level
     * 2.
     */
    private byte          imageNo;
    private byte          imageRotation;
    public byte           frame;
    /**
     * Types 1, 12 and 13 advance their frame only on ticks where this is zero; in this class only
     * type 16 changes it, to count its death ticks.
     */
    public byte           frameCtr;
    /**
     * Computed at the end of each update, so the hit tests inside update use the value from the
     * previous tick.
     */
    private byte          framePtr;
    public byte           xVel;
    public  byte           yVel;
    /**
     * Index into enemyFramePos giving the first frame of this object's animation; frame is added
     * to it.
     */
    public byte           actionFrmPtr;
    private byte          damage;
    Hero                  hero;
    /**
     * Pause counter for the ping-pong animation: after an end frame it counts up to 10, wraps to
     * 0, and only then do frames move again.
     */
    private byte          waitCtr;
    private byte          counter;
    private byte          deadCtr;
    /**
     * Tile column and row this object came from. They are used to restore the tile and, in type 1,
     * to respawn at tileX*16.
     */
    int                   tileX;
    int                   tileY;

    /**
     * Tile character written back into levelTileMap when the object leaves view.
     */
    char tileType;
    /**
     * Shared by every enemy. hiddenManhole marks a manhole touch that still awaits damage.
     * bIsTruck records a truck hit. bIsbulletcar marks a bottle bullet in flight.
     */
    static boolean hiddenManhole,bIsBlink,bIsTruck,bIsbulletcar;
    /**
     * ManholeCnt counts this object's manhole touch ticks; damage is charged only when it equals
     * 1.
     */
    private byte  ManholeCnt,BlinkCnt;
    /**
     * Sprite sheets indexed by imageNo. Slots 0, 4 and 5 always load, slots 1 to 3 load only on
     * level 2, and the rest stay null.
     */
    public static Image   image[];
    
    int distX, distY;

    /**
     * Stores the spawn values. The int arguments are narrowed to byte, so values outside -128..127
     * wrap. Animation counters and flags start at zero or false.
     */
    public Enemy(int cx, int cy, int w, int h, int direction, int hit, int typ, int img, int act, MyCanvas canv,int tx,int ty,char tileType)
    {
        canvas  = canv;
        xPosition       = cx;
        yPosition       = cy;
        width   = w;
        height  = h;
        dir     = (byte) direction;
        type    = (byte) typ;
        imageNo = (byte) img;
        actionFrmPtr = (byte) act;
        hitCounter = (byte) hit;
        tileX = tx;
        tileY = ty;
        this.tileType = tileType; 
    }

    /**
     * Builds a fresh array, replacing sheets from an earlier level. Call it after gameLevel is
     * set, because the level-2 slots depend on it. A failed load is printed, and that slot and
     * every later one stay null.
     */
    public static void initResources()
    {
        try
        {
            image = new Image[10];
            image[0] = Image.createImage("/OT.png");
            image[4] = Image.createImage("/spider.png");
            image[5] = Image.createImage("/Lamp.png");
            if (MyCanvas.gameLevel == 2) {
				image[1] = Image.createImage("/car_level_elements.png");
            	image[2] = Image.createImage("/Car_Explosion.png");
            	image[3] = Image.createImage("/zebracross.png");
            }
     
        }
        catch (Exception e)
        {
            System.out.println("Error in Enemy Image Creation :" +e.toString());
        }
    }

    /**
     * Runs one tick of behaviour for the current type, then derives the rotation and framePtr that
     * draw uses. An exception in the type logic is printed and skips the rest of the try block,
     * but the off-view check after it still runs.
     */
    private void update(Graphics g)
    {
  
        try
        {
            switch(type)
            {
                case 0://for Circus trick player

                    // Ping-pong between frames 0 and 4 with a pause. Stepping down to 0 sets isEnd
                    // and waitCtr 1. waitCtr then climbs to 10 and wraps to 0, ten ticks in all.
                    // The frame then steps up to 4, which sets waitCtr to 1 again.
                    if(waitCtr==0){
                        if(isEnd){
                            frame = (byte) (frame < 4 ? frame+1 : 4);
                            isEnd = frame!=4;
                            waitCtr = (byte)(isEnd?0:1);
                        }else{
                            frame = (byte) (frame >0 ? frame-1 : 0);
                            isEnd = frame==0;
                            waitCtr = (byte)(isEnd?1:0);
                        }

                    }else{
                        waitCtr = (byte)(waitCtr < 10 ? waitCtr+1 : 0);
                    }
                    // The hero can be hit only while frame is below 2. Once isHit is set this test
                    // is skipped, so it never clears the flag.
                    if(frame<2 && !canvas.hero.isHit){
                        canvas.hero.isHit = MyCanvas.intersectsOfSprites(canvas.hero.xPosition, canvas.hero.yPosition,
                                                                  canvas.hero.width,
                                                                  canvas.hero.height,
                                                                  xPosition+(dir==1?MyCanvas.enemyPlacingRt[framePtr*2]:MyCanvas.enemyPlacingLf[framePtr*2]),
                                                                  yPosition+(dir==1?MyCanvas.enemyPlacingRt[framePtr*2+1]:MyCanvas.enemyPlacingLf[framePtr*2+1]),
                                                                  MyCanvas.enemyClipping[framePtr*4+2],
                                                                  MyCanvas.enemyClipping[framePtr*4+3]);
                    }
                    break;
                case 1:

                    // Dead state advances frames on ticks where frameCtr is 0. Past frame 3 it
                    // respawns above the screen at its spawn column: with tileX 5 and viewX 32, x
                    // becomes 80 - 32 = 48 and y becomes -height.
                    if(isDead){
                        if(frameCtr == 0){
                            frame++;
                            if(frame>3){
                                frame = 0;
                                tempY = 0;
                                isDead = false;
                                xPosition = (tileX*16) - canvas.viewX;
                                yPosition  = -height;
                            }
                        }
                    }
                    else
                    {
                        // Live state falls 12 px per tick, then lets the canvas resolve tile
                        // collisions before the hero test.
                        yPosition += 12;
                        tempX = xPosition + (width>>1);
                        tempY = 0;
                        if(checkHeroAttack()){
                            isDead = true;
                            canvas.score += 100;
                            break;
                        }
                        canvas.checkEnemyTilesCollision(this);
                        // A contact marks the hero hit and kills this enemy, which then replays
                        // its dead frames and respawns.
                        if(!canvas.hero.isHit)
                        if(MyCanvas.intersectsOfSprites(canvas.hero.xPosition, canvas.hero.yPosition,
                                canvas.hero.width,
                                canvas.hero.height,
                                xPosition+(dir==1?MyCanvas.enemyPlacingRt[framePtr*2]:MyCanvas.enemyPlacingLf[framePtr*2]),
                                yPosition+(dir==1?MyCanvas.enemyPlacingRt[framePtr*2+1]:MyCanvas.enemyPlacingLf[framePtr*2+1]),
                                MyCanvas.enemyClipping[framePtr*4+2],
                                MyCanvas.enemyClipping[framePtr*4+3])){
                            canvas.hero.isHit = true;
                            isDead = true;
                        }
                    }
                    break;
                case 2:

                    // Same pulsing animation and hit window as type 0.
                    if(waitCtr==0){
                        if(isEnd){
                            frame = (byte) (frame < 4 ? frame+1 : 4);
                            isEnd = frame!=4;
                            waitCtr = (byte)(isEnd?0:1);
                        }else{
                            frame = (byte) (frame >0 ? frame-1 : 0);
                            isEnd = frame==0;
                            waitCtr = (byte)(isEnd?1:0);
                        }

                    }else{
                        waitCtr = (byte)(waitCtr < 10 ? waitCtr+1 : 0);
                    }
                    if(frame<2 && !canvas.hero.isHit){
                        canvas.hero.isHit = MyCanvas.intersectsOfSprites(canvas.hero.xPosition, canvas.hero.yPosition,
                                                                  canvas.hero.width,
                                                                  canvas.hero.height,
                                                                  xPosition+(dir==1?MyCanvas.enemyPlacingRt[framePtr*2]:MyCanvas.enemyPlacingLf[framePtr*2]),
                                                                  yPosition+(dir==1?MyCanvas.enemyPlacingRt[framePtr*2+1]:MyCanvas.enemyPlacingLf[framePtr*2+1]),
                                                                  MyCanvas.enemyClipping[framePtr*4+2],
                                                                  MyCanvas.enemyClipping[framePtr*4+3]);
                    }
                    break;
                case 3://Car
                			// Falls at 14 px per tick while a bottle bullet is in flight or once
                			// the hero has braked; otherwise it rises 2 px per tick.
                			if (bIsbulletcar == true)
                                yVel = 14;
                            else if (canvas.hero.hasBraked)
                				yVel = 14;
                			else
                				yVel = -2;
                			yPosition += yVel;
                			frame	 = 11;
                			if(!hidden)
                			{
                				// Uses a fixed 2 by 12 box against the hero box made 2 px taller.
                				// One contact costs 15 life and hides the car, so it cannot hit
                				// again.
                				if(MyCanvas.intersectsOfSprites(xPosition, yPosition, 2, 12,
                														canvas.hero.xPosition, canvas.hero.yPosition,
                														canvas.hero.width,
                														canvas.hero.height + 2))
                				{
                					canvas.life	=	canvas.life - 15;
                					hidden = true;
                				}
                			}
                            break;
                case 4:	//Car1
                			// Cars stand still until the race starts. The hero box is narrowed by
                			// hitWidthCut and made 2 px taller.
                			yVel 	 =  +3;
                            if (MyCanvas.startRace)
                    			 yPosition += yVel;	 
                			frame	 = 0;
                			if(!hidden)
                			{
                				// A 20 by 49 box; contact costs 15 life once.
                				if(MyCanvas.intersectsOfSprites(xPosition, yPosition, 20, 49,
                														canvas.hero.xPosition, canvas.hero.yPosition,
                														canvas.hero.width - canvas.hero.hitWidthCut,
                														canvas.hero.height + 2))
                				{
                					canvas.life	=	canvas.life - 15;
                					hidden = true;
                				}
                			}
                            break;
                case 5:	//Car2
                			yVel 	 =  +3;
                            if (MyCanvas.startRace)
                    			 yPosition += yVel;	 
                			frame	 = 2;
                			if(!hidden)
                			{
                				// Same as type 4, with a 20 by 45 box and frame 2.
                				if(MyCanvas.intersectsOfSprites(xPosition, yPosition, 20, 45,
                														canvas.hero.xPosition, canvas.hero.yPosition,
                														canvas.hero.width - canvas.hero.hitWidthCut,
                														canvas.hero.height + 2))
                				{
                					canvas.life	=	canvas.life - 15;
                					hidden = true;
                				}
                			}
                            break;
                case 6:	//Car3
                			yVel 	 =  +3;
                            if (MyCanvas.startRace)
                    			 yPosition += yVel;	 
                			frame	 = 4;
                			if(!hidden)
                			{
                				// A 19 by 22 box, with a smaller 10-point life loss.
                				if(MyCanvas.intersectsOfSprites(xPosition, yPosition, 19, 22,
                														canvas.hero.xPosition, canvas.hero.yPosition,
                														canvas.hero.width - canvas.hero.hitWidthCut,
                														canvas.hero.height + 2))
                				{
                					canvas.life	=	canvas.life - 10;
                					hidden = true;
                				}
                			}
                            break;
                case 7://Manhole
             					// Moves by the stored yVel, which this branch never assigns.
             					yPosition += yVel;
                    			frame	 = 5;
                    			if(!hidden)
                    			{
                    				// Contact neither changes life here nor hides the manhole; it
                    				// sets the shared flag and counts touch ticks.
                    				if(MyCanvas.intersectsOfSprites(xPosition, yPosition, 30, 17,
                    														canvas.hero.xPosition, canvas.hero.yPosition,
                    														canvas.hero.width - canvas.hero.hitWidthCut,
                    														canvas.hero.height + 2))
                    				{
                    					hiddenManhole	=	true;
                    					ManholeCnt	+=	1;
                    				}
                    				
                    			}
                            break;
                case 8://Blue
    
			                yPosition += yVel;
			                frame	 = 6;
			                if(!hidden)
			                {
			                	if(MyCanvas.intersectsOfSprites(xPosition, yPosition, 12, 12,
			                			canvas.hero.xPosition, canvas.hero.yPosition,
										canvas.hero.width,
										canvas.hero.height + 2))
			                	{
			                		// Pickup: adds 10 life only while life is under 100, so 95
			                		// becomes 105. It is hidden on contact either way.
			                		if(canvas.life	<	100)
			                			canvas.life	=	canvas.life + 10;
			                		hidden = true;
			                	}
			                }
			            break;
                case 9:	//Car4
                			yVel = + 3;
                            if (MyCanvas.startRace)
                    			 yPosition += yVel;	 
                			frame	 = 3;
                			if(!hidden)
                			{
                				// A 28 by 79 box; contact costs no life but sets the shared
                				// bIsTruck flag.
                				if(MyCanvas.intersectsOfSprites(xPosition, yPosition, 28, 79,
                														canvas.hero.xPosition, canvas.hero.yPosition,
                														canvas.hero.width - canvas.hero.hitWidthCut,
                														canvas.hero.height + 2))
                				{
                					bIsTruck = true;
                					hidden = true;
                				}
                			}
                            break;
                case 10://Water Bottle
    	             			// Moves by the stored yVel with no hero test.
    	             			yPosition += yVel;
    	             			frame = 8;
    	    					break;
                case 11:
                    // Same pulse as type 0, but between frames 0 and 1, so the frame < 2 test
                    // below holds on every tick.
                    if(waitCtr==0){
                        if(isEnd){
                            frame = (byte) (frame < 1 ? frame+1 : 1);
                            isEnd = frame!=1;
                            waitCtr = (byte)(isEnd?0:1);
                        }else{
                            frame = (byte) (frame >0 ? frame-1 : 0);
                            isEnd = frame==0;
                            waitCtr = (byte)(isEnd?1:0);
                        }

                    }else{
                        waitCtr = (byte)(waitCtr < 10 ? waitCtr+1 : 0);
                    }
                    if(frame<2 && !canvas.hero.isHit){
                        canvas.hero.isHit = MyCanvas.intersectsOfSprites(canvas.hero.xPosition, canvas.hero.yPosition,
                                                                  canvas.hero.width,
                                                                  canvas.hero.height,
                                                                  xPosition+(dir==1?MyCanvas.enemyPlacingRt[framePtr*2]:MyCanvas.enemyPlacingLf[framePtr*2]),
                                                                  yPosition+(dir==1?MyCanvas.enemyPlacingRt[framePtr*2+1]:MyCanvas.enemyPlacingLf[framePtr*2+1]),
                                                                  MyCanvas.enemyClipping[framePtr*4+2],
                                                                  MyCanvas.enemyClipping[framePtr*4+3]);
                    }
                    break;
                case 12://bus
                            // Draws 128 by 6 strips from sheet 0, from the bus top down past the
                            // canvas bottom, on every tick, so the trail lengthens as the bus
                            // climbs.
                            for(int i=yPosition;i<MyCanvas.canvasHeight+6;i+=6)
                            g.drawRegion(image[0],0,71,128,6,Sprite.TRANS_NONE,0,i,0);
                            // Cycles frames 0 to 2 on ticks where frameCtr is 0.
                            if(frameCtr == 0){
						    	frame++;
						        if(frame>2){
						        	frame = 0;
						        }
                            }
                            // Moves up 2 px while growing 2 px, so the bottom edge stays fixed.
                            yPosition -= 2;
                            height += 2;
                            // Touching the upper half of the hero box switches the canvas to page
                            // 9 and resets its shutter to 0 with a limit of 32.
                            if(MyCanvas.intersectsOfSprites(canvas.hero.xPosition, canvas.hero.yPosition, canvas.hero.width,
                                                    canvas.hero.height/2, xPosition, yPosition, width, height)){
                                                    canvas.currPage = 9;
                                                    canvas.shutterY = 0;
                                                    canvas.shutterMaxY = 16 * 2;
                            }
                            break;
                case 13:
                            if (isDead)//Ant
                            {
                                // Dead state advances on ticks where frameCtr is 0. Stepping past
                                // 2 resets the frame, clears canvas.isCollided and hides the ant
                                // instead of respawning it.
                                if(frameCtr == 0)
                                {
                                    frame++;
                                    if(frame>2)
                                    {
                                        frame = 0;
                                        canvas.isCollided = false;
                                        hidden = true;
                                    }
                                }
                            }
                            else
                            {
                              // Falls 12 px per tick only while canvas.isCollided is set;
                              // otherwise only the tile collision pass can move it.
                              if(canvas.isCollided)
                               {
                                    yPosition += 12;
                                    tempX = xPosition + (width>>1);
                               }
                                	
                            	if(checkHeroAttack())
                                {
                                    isDead = true;
                                    canvas.score += 100;
                                    break;
                                }
                            	
                                canvas.checkEnemyTilesCollision(this);
                                
                                // A contact marks the hero hit and starts the death frames.
                                if(!canvas.hero.isHit)
                                if(MyCanvas.intersectsOfSprites(canvas.hero.xPosition, canvas.hero.yPosition,
                                        canvas.hero.width,
                                        canvas.hero.height,
                                        xPosition+(dir==1?MyCanvas.enemyPlacingRt[framePtr*2]:MyCanvas.enemyPlacingLf[framePtr*2]),
                                        yPosition+(dir==1?MyCanvas.enemyPlacingRt[framePtr*2+1]:MyCanvas.enemyPlacingLf[framePtr*2+1]),
                                        MyCanvas.enemyClipping[framePtr*4+2],
                                        MyCanvas.enemyClipping[framePtr*4+3]))
                                {
                                    canvas.hero.isHit = true;
                                    isDead = true;
                                }
                            }
                            break;
                case 14: // Bottle Bullet
		                	// With the shared flag clear, a y at or below -15 moves by -2 per
		                	// tick, and any greater y sets bIsbulletcar. With the flag set, a y
		                	// above -60 drops by 18 per tick. Example: from y 0 the flag is set,
		                	// then y goes -18, -36, -54, -72, and the next tick hides the bullet
		                	// and clears the flag.
		                	if(bIsbulletcar == false)
		                	{
		                		if(yPosition <= -15)
		                		{
		                			yVel = -2;
				                	yPosition += yVel;
		                		}
		                		else
		                		{
		                			bIsbulletcar = true;
		                		}
		                	}	
		                	else
		                	{
		                		if(yPosition > -60)	
				                {
		                			yVel = 18;
				                	yPosition -= yVel;
				                }
		                		else
		                		{
		                			hidden = true;
		                			bIsbulletcar = false;
		                		}
		                	}
			                frame	 = 10;
			            break;
						case 15:	//Car5
                			yVel 	 =  +3;
                            if (MyCanvas.startRace)
                    			 yPosition += yVel;	 
                			frame	 = 1;
                			if(!hidden)
                			{
                				// A 30 by 59 box with frame 1; contact costs 15 life once.
                				if(MyCanvas.intersectsOfSprites(xPosition, yPosition, 30, 59,
                														canvas.hero.xPosition, canvas.hero.yPosition,
                														canvas.hero.width - canvas.hero.hitWidthCut,
                														canvas.hero.height + 2))
                				{
                					canvas.life	=	canvas.life - 15;
                					hidden = true;
                				}
                			}
                            break;
						case 16:	//Ant
                            // Dead state shows frame 5 and counts frameCtr; the ant hides once the
                            // count passes 1.
                            if (isDead)//Ant
                            {
                              frame = 5;
                              frameCtr++;
                              if(frameCtr > 1)
                              {
                            	  hidden = true;
                              }
                            }
                            else
                            {
                                xDistance = (xPosition+(width>>1))-(canvas.hero.xPosition+(canvas.hero.width>>1));
                                yDistance = yPosition - (canvas.hero.yPosition);
                                // Walk cycle runs frames 0 to 3 and wraps.
                                frame = (byte) (frame<3?frame+1:0);

                                // A dir of 1 or -1 gives 4 px per tick.
                                xPosition += 4*dir;

                                if(Math.abs(xDistance)>canvas.hero.width*2){
                                }

                                // Against a crouching hero only the lower half of the hero box
                                // counts: its top moves down by half the height and its height is
                                // halved. Otherwise the box starts 1 px below hero y at full
                                // height. A hit shows frame 4.
                                if(!canvas.hero.isHit)
                                if(MyCanvas.intersectsOfSprites(canvas.hero.xPosition, canvas.hero.yPosition+(canvas.hero.action==Hero.CROUCH?(canvas.hero.height/2):1),
                                        canvas.hero.width,
                                        canvas.hero.height/(canvas.hero.action==Hero.CROUCH?2:1),
                                        xPosition+(dir==1?MyCanvas.enemyPlacingRt[framePtr*2]:MyCanvas.enemyPlacingLf[framePtr*2]),
                                        yPosition+(dir==1?MyCanvas.enemyPlacingRt[framePtr*2+1]:MyCanvas.enemyPlacingLf[framePtr*2+1]),
                                        MyCanvas.enemyClipping[framePtr*4+2],
                                        MyCanvas.enemyClipping[framePtr*4+3])){
                                    frame = 4;
                                    canvas.hero.isHit = true;
                                }
                                // Turns at the canvas edges. If canvasWidth were 176, a 20-wide
                                // ant at x 160 moving right gives 180 > 176, so dir becomes -1.
                                if((xPosition<0 && dir<0) || ((xPosition + width >MyCanvas.canvasWidth) && dir>0)){
                                    dir = (byte)-dir;
                                }
                            }
                            
                            break;
            }
            // The sprite is mirrored when facing right.
            imageRotation = (byte) (dir==1?Sprite.TRANS_MIRROR:Sprite.TRANS_NONE);
            // For a base of 10 and frame 3, framePtr is 13, so draw reads clip values 52 to 55 and
            // offsets 26 and 27.
            framePtr = (byte) (MyCanvas.enemyFramePos[actionFrmPtr] + frame);
            // On level 2, reaching the canvas bottom hides the object.
            if(MyCanvas.gameLevel == 2)
            {
            	if(yPosition >= MyCanvas.canvasHeight)
            	{
            		hidden	=	true;
            	}
            }	
            
            // Every hidden object except types 8 and 3 adds top-layer effect 5, and type 3 adds
            // effect 13. This happens on every update call made while the object is hidden.
            if(hidden && (type != 8) && (type != 3) ){
                canvas.addTopLayerElement(new Elements(xPosition, yPosition, 0, 0, 0, 0, false, 
                    5, 0,0, canvas));
            }
             
            if(hidden && (type == 3)){	
                canvas.addTopLayerElement(new Elements(xPosition, yPosition, 0, 0, 0, 0, false, 
                    13, 0,0, canvas));
            }
            
            // Charges 10 life when this object's touch count is 1, and clearing the shared flag
            // stops a repeat on that tick.
            if(hiddenManhole)
            {	
            	if (ManholeCnt == 1)
            	{
	            	canvas.life	=	canvas.life - 10;
	        		hiddenManhole = false;
            	}
            }
            
        }
        catch(Exception e)
        {
            System.out.println("err in Enemy update in "+type+" type>>"+e);
        }
        // Runs even after an exception. An object not yet hidden but outside the view is hidden,
        // and its tileType is written back at its spawn tile.
        if(!hidden && !canvas.isInView(xPosition, yPosition, height, width)){
            hidden = true;
            canvas.levelTileMap[tileY][tileX] = tileType;
        }
    }

    /**
     * Each call advances one tick through update before drawing, so calling it twice per frame
     * would double the speed. The bus strips from update are drawn under the sprite.
     */
    public void draw(Graphics g)
    {
        try
        {
            update(g);
            	g.drawRegion(image[imageNo],
                             MyCanvas.enemyClipping[framePtr*4],MyCanvas.enemyClipping[framePtr*4+1],
                             MyCanvas.enemyClipping[framePtr*4+2],MyCanvas.enemyClipping[framePtr*4+3],
                             imageRotation,
                             xPosition+(dir==1?MyCanvas.enemyPlacingRt[framePtr*2]:MyCanvas.enemyPlacingLf[framePtr*2]),
                             yPosition+(dir==1?MyCanvas.enemyPlacingRt[framePtr*2+1]:MyCanvas.enemyPlacingLf[framePtr*2+1]),0);

        }
        catch(Exception e)
        {
            System.out.println("err in Enemy in "+type+" type draw>>"+e);
        }
    }

    /**
     * The result is always false.
     */
    private boolean checkHeroAttack()
    {
        // hero attacks never hit enemies
        return false;
    }
}
