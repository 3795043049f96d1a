/*
 * Drives one enemy helicopter on a grid of 32-pixel cells. setXY places it in a corner cell, move
 * steps it one cell toward a target cell, shoot arms a missile pair at its centre, and drawMissile
 * advances and draws that pair each frame until it is out of range. The body sprite always faces
 * nxt_ldirection, while ldirection is frozen during a flight so the pair keeps flying straight.
 * The static init must run first, and move and shoot act only on every 15th and 20th call of
 * counters held in static fields.
 */
package net.belbevik.actiongameTank;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * The knight's helicopter on a 32-pixel grid. Movement, firing and a missile pair share the
 * instance, while timers and bitmaps are static, so all instances advance one shared tick.
 */
class Heli {
    static final int UP	= 1;
    static final int DOWN	= 2;
    static final int LEFT	= 3;
    static final int RIGHT	= 4;
    /**
     * Read from the body bitmap in init; shoot uses half of each to start the missile pair at the
     * centre of the sprite.
     */
    private static int heliWidth;
    private static int heliHeight;
    private static int bigshootWidth;
    private static int bigshootHeight;
    /**
     * Static counters, so calls to move or shoot from any Heli add to the same count; init seeds
     * them from ActionView.rand so the first step and shot come after a varying delay.
     */
    private static int tick;
    private static int tick2;
    private static Bitmap image;
    private static Bitmap imagebigshoot;
    private static Bitmap imageban;
    private static Map map;

    /**
     * Direction of the last step; draw always turns the body this way.
     */
    private int nxt_ldirection = RIGHT;
    /**
     * Flight direction of the missile pair: move only updates it while hls is false, and
     * drawMissile copies nxt_ldirection into it when a pair expires, so a pair launched RIGHT
     * keeps going RIGHT even if the heli turns.
     */
    private int ldirection = RIGHT;
    /**
     * Set by shoot and cleared by drawMissile; while it is true, shoot launches no new pair.
     */
    private boolean hls = false;
    private int x;
    private int y;
    /**
     * Top-left pixel positions of the two missile bitmaps as last drawn, exposed through the
     * getters.
     */
    private int hx1;
    private int hx2;
    private int hy1;
    private int hy2;
    /**
     * Pixel centre of the missile pair, moved 8 pixels per drawMissile call.
     */
    private int lx;
    private int ly;

    /**
     * Shared by draw and drawMissile; each resets it first, so neither carries the other's angle.
     */
    Matrix matrix = new Matrix();

    /**
     * Must run before any draw, drawban, shoot or move, since the sizes come from these bitmaps.
     */
    static void init(Bitmap _image, Bitmap _imagebigshoot, Bitmap _imageban) {
        image = _image;
        imagebigshoot	= _imagebigshoot;
        imageban	= _imageban;
        heliWidth	= image.getWidth();
        heliHeight	= image.getHeight();
        bigshootWidth	= imagebigshoot.getWidth();
        bigshootHeight	= imagebigshoot.getHeight();
        tick  = ActionView.rand(15);
        tick2 = ActionView.rand(20);
    }
    /**
     * Picks corner cell (0,0), (0,13), (13,13) or (13,0) from a random value 0 to 3; any other
     * value leaves x and y as they were.
     */
    void setXY(){
        int dir = ActionView.rand(4);
        if(dir == 0){
            x = 0;  y = 0;
        }else if(dir == 1){
            x = 0; y = 13;
        }else if(dir == 2){
            x = 13; y = 13;
        }else if(dir == 3){
            x = 13; y = 0;
        }
    }
    int getX() { return x; } int getY() { return y; }
    int gethX1() { return hx1; } int gethX2() { return hx2; }
    int gethY1() { return hy1; } int gethY2() { return hy2; }
    boolean gethls() { return hls; }


    /**
     * Steps at most one cell per accepted call, closing the vertical gap before the horizontal
     * one: from (3,5) toward (7,2), three steps go UP to (3,2), then four go RIGHT. On the target
     * cell nothing moves and both directions stay as they were.
     */
    void move(int enemyX,int enemyY){
        tick++;
        // Only the call that brings the shared counter to 15 goes on; every other call returns
        // here.
        if ( tick >= 15 ) tick = 0;
        else return;

        int x = this.x;
        int y = this.y;
        if ( y > enemyY ) {
            y--;
            if ( ! hls ) ldirection = UP;
                nxt_ldirection = UP;
            }else if ( y < enemyY ) {
                            y++;
                            if ( ! hls )	ldirection = DOWN;
                            nxt_ldirection = DOWN;
            }else if ( x > enemyX ) {
                            x--;
                            if ( ! hls ) ldirection = LEFT;
                            nxt_ldirection = LEFT;
            }else if ( x < enemyX ) {
                            x++;
                            if ( ! hls ) ldirection = RIGHT;
                            nxt_ldirection = RIGHT;
            }
        this.x = x;		this.y = y;

        }

        /**
         * True when the heli is within four cells of the given cell on both axes and its own cell
         * lies in 1 to 14 on both axes: (3,4) against (6,7) differs by 3 and 3 and yields true,
         * while a heli still in column 0 yields false.
         */
        boolean ismoveresult(int enemyX,int enemyY){
            boolean moveresult = false;
            if(Math.abs(y - enemyY) < 5 && Math.abs(x - enemyX)<5){
                moveresult =true;
                System.out.println("■■heli moveresult = true ");
                if ( x < 1 ||x > 14 ||y < 1 || y > 14) {
                    moveresult =false;//画面外だったとき。
                }
                System.out.println("moveresult = true");
            }
        return  moveresult;
        }

     /**
      * Launches only on the call that brings the shared counter to 20, only while
      * big_shoot_num_heli is positive and only when no pair is in flight; otherwise nothing
      * changes.
      */
     void shoot( int big_shoot_num_heli ) {
        tick2 ++;
        if ( tick2 >= 20 ) tick2 = 0;
        else return;

        if ( big_shoot_num_heli > 0 ) {
            if ( ! hls ) {
                // ヘリにミサイルが一本もなかった場合に撃つ
                lx = x * 32 + heliWidth / 2;
                ly = y * 32 + heliHeight / 2;
                hls= true;
            }
        }
    }


    /**
     * Draws imageban above the heli, 5 pixels left of the cell, with its bottom edge 15 pixels
     * below the cell's top.
     */
    void drawban( Canvas canvas) {
        canvas.drawBitmap( imageban,  x * 32 -5, y * 32 - imageban.getHeight() + 15 , null );
    }

        /**
         * Each frame builds a copy of the first 32x35 pixels of the body bitmap, turned 0, 90, 180
         * or 270 degrees by nxt_ldirection, and draws it at the cell's top-left pixel.
         */
        void draw( Canvas canvas) {
        matrix.reset();
        matrix.postRotate(0);
        switch ( nxt_ldirection ) {
            case UP:
                matrix.postRotate(0);
                break;
            case DOWN:
                matrix.postRotate(180);
                break;
            case LEFT:
                matrix.postRotate(270);
                break;
            case RIGHT:
                matrix.postRotate(90);
                break;
        }
        Bitmap image00 = Bitmap.createBitmap(image, 0, 0, 32, 35, matrix, true);
        canvas.drawBitmap( image00,  x * 32, y * 32, null );
        matrix.postRotate(0);
    }

        /**
         * Advances and draws an armed missile pair and returns true on the frame it expires. The
         * range check runs before the 8-pixel step, so the expiring frame still moves and draws
         * the pair once more. A pair expires once its centre leaves 0 to 480 on its axis or is
         * more than 240 pixels ahead of the heli's current cell, which may have moved since
         * launch. When big_shoot_num_heli is zero, the pair is neither moved nor drawn and hls
         * stays set.
         */
        boolean  drawMissile( Canvas canvas , int big_shoot_num_heli) {
        boolean	bigshoot_flg		= false;

                matrix.reset();
                matrix.postRotate(0);
                if ( hls ) {    // 攻撃状態(ミサイルを所持している)
                    if ( big_shoot_num_heli > 0 ) {
                        //ヘリロケットの描画
                        Bitmap image00;
                            switch ( ldirection ) {
                                case UP:
                                    // Firing UP from cell y 10 with a 35-pixel-high image, ly
                                    // starts at 337 and the check first passes after 33 steps,
                                    // when ly is 73, below 320 - 240 = 80.
                                    if (ly < 0 || (y * 32 - ly) > 240 )	{
                                        hls  = false;
                                        ldirection = nxt_ldirection;
                                        bigshoot_flg = true;
                                    }
                                    matrix.postRotate(0);	ly -= 8;
                                    // The two copies sit side by side across the flight line, 21
                                    // pixels left and 11 pixels right of lx, both at ly.
                                    hx1 = lx - 21;	hx2  = lx + 11;
                                    hy1 = ly;    	hy2 = ly;
                                    break;
                                case DOWN:
                                    if (ly > 480 || (ly - y * 32) > 240 )  {
                                        hls  = false;
                                        ldirection = nxt_ldirection;
                                        bigshoot_flg = true;
                                    }
                                    matrix.postRotate(180);  ly += 8;
                                    hx1 = lx - 21;	hx2  = lx + 11;
                                    hy1 = ly;    	hy2 = ly;
                                    break;
                                case LEFT:
                                    if (lx < 0  || (x * 32 - lx) > 240 )	{
                                        hls  = false;
                                        ldirection = nxt_ldirection;
                                        bigshoot_flg= true;
                                    }
                                    matrix.postRotate(270);lx -= 8;
                                    // Sideways flight stacks the two copies across the line
                                    // instead, 21 pixels above and 11 below ly.
                                    hx1 = lx;		hx2  = lx;
                                    hy1 = ly - 21;	hy2 = ly + 11;
                                    break;
                                case RIGHT:
                                    if (lx > 480 ||	( lx - x * 32) > 240 )	{
                                        hls  = false;
                                        ldirection = nxt_ldirection;
                                        bigshoot_flg= true;
                                    }
                                    matrix.postRotate(90);   lx += 8;
                                    hx1 = lx;		hx2  = lx;
                                    hy1 = ly - 21;	hy2 = ly + 11;
                                    break;
                            }
                            // Turns the 16x36 crop by the same angle as the flight direction, and
                            // both copies use it.
                            image00 = Bitmap.createBitmap(imagebigshoot, 0, 0, 16, 36, matrix, true);
                            canvas.drawBitmap( image00,  hx1, hy1, null );
                            canvas.drawBitmap( image00,  hx2, hy2, null );
                            matrix.postRotate(0);
                    }
                }
        return bigshoot_flg;
    }

    }
