/*
 * Chases a target cell one grid step at a time, fires a missile pair that flies straight in the
 * direction it was launched, and draws the body and the pair on a Canvas. Unlike Heli, it steps on
 * every 10th move call, and shoot has no counter, so any call with no pair in flight launches one.
 * Its corner cells lie at 1 and 13, inside the 1 to 14 bounds that ismoveresult requires, and
 * isHitshoot tests a point against its body. init must run first, since sprites and sizes are
 * static and shared by all instances.
 */
package net.belbevik.actiongameTank;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

class Heli2 {
        static final int UP	= 1;
        static final int DOWN	= 2;
        static final int LEFT	= 3;
        static final int RIGHT	= 4;
        /**
         * Body size from init; isHitshoot uses it as the hit box, and shoot halves it to find the
         * centre.
         */
        private static int heliWidth;
        private static int heliHeight;
        private static int bigshootWidth;
        private static int bigshootHeight;
        /**
         * Static counter shared by every instance, so calls to move from any Heli2 add to the same
         * count.
         */
        private static int tick;
        private static int tick2;
        private static Bitmap image;
        private static Bitmap imagebigshoot;
        private static Bitmap imageban;
        private static Map map;

        /**
         * Direction of the last step; draw always faces the body this way.
         */
        private int nxt_ldirection = RIGHT;
        /**
         * Flight direction of the pair, held fixed by move while hls is true and reset from
         * nxt_ldirection when a pair expires.
         */
        private int ldirection = RIGHT;
        /**
         * Set by shoot and cleared by drawMissile when the pair expires.
         */
        private boolean hls = false;
        private int x;
        private int y;
        private int hx1;
        private int hx2;
        private int hy1;
        private int hy2;
        /**
         * Pixel centre of the missile pair, moved 8 pixels per drawMissile call.
         */
        private int lx;
        private int ly;

        Matrix matrix = new Matrix();

    /**
     * Stores the three sprites and their sizes in the shared static fields and seeds the move
     * counter from ActionView.rand.
     */
    static void init(Bitmap _image, Bitmap _imagebigshoot, Bitmap _imageban) {
        image = _image;
        imagebigshoot	= _imagebigshoot;
        imageban       = _imageban;
        imagebigshoot	= _imagebigshoot;
        heliWidth	= image.getWidth();
        heliHeight	= image.getHeight();
        bigshootWidth	= imagebigshoot.getWidth();
        bigshootHeight	= imagebigshoot.getHeight();
        tick  = ActionView.rand(10);
        tick2 = ActionView.rand(10);
    }

        /**
         * Picks corner cell (1,1), (1,13), (13,13) or (13,1) from a random value 0 to 3; any other
         * value keeps the old cell.
         */
        void setXY(){
            int dir = ActionView.rand(4);
            if(dir == 0){
                x = 1;  y = 1;
            }else if(dir == 1){
                x = 1; y = 13;
            }else if(dir == 2){
                x = 13; y = 13;
            }else if(dir == 3){
                x = 13; y = 1;
            }
        }
        int getX() { return x; } int getY() { return y; }
        int gethX1() { return hx1; } int gethX2() { return hx2; }
        int gethY1() { return hy1; } int gethY2() { return hy2; }
        boolean gethls() { return hls; }

        /**
         * Tests a pixel point against the body rectangle, with edges counted as hits: at cell
         * (2,3) with a 32x35 image the box spans x 64 to 96 and y 96 to 131, so (80,100) hits and
         * (97,100) misses.
         */
        boolean isHitshoot(int elx,int ely) {
            //ヘリコプターの機体に当たったか?
            boolean  result = false;
            if( (x * 32) <= elx && elx <= (x * 32) + heliWidth &&
                    (y * 32) <= ely && ely <=(y * 32) + heliHeight){ // ヘリの大きさの範囲で当たり判定
                result = true;
                System.out.println("MY Fighter⇒HELI　hit");
            }
            return result;
        }

        /**
         * One-cell chase, vertical gap first, taken only on the call that brings the shared
         * counter to 10.
         */
        void move(int enemyX,int enemyY){
            tick++;
            if ( tick >= 10 ) tick = 0;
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
             * True when both axis differences to (X,Y) are under 6 cells and the heli lies in 1 to
             * 14 on both axes: (13,13) against (8,9) differs by 5 and 4 and yields true.
             */
            boolean ismoveresult(int X,int Y){
            boolean moveresult = false;
            if(Math.abs(y - Y) < 6 && Math.abs(x - X)<6){
                moveresult =true;
                if (x < 1 ||x > 14 ||y < 1 || y > 14) {
                    moveresult =false;//画面外だったとき。
                }
            }
            return  moveresult;
        }

        /**
         * With no counter, the first call made with big_shoot_num_heli positive and no pair in
         * flight launches at once; calls made during a flight change nothing.
         */
        void shoot( int big_shoot_num_heli ) {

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
         * Turns the first 32x35 pixels of the body bitmap by nxt_ldirection and draws the copy at
         * the cell's top-left pixel.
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
        }

        /**
         * Checks range before the 8-pixel step, returns true on the frame the pair expires, and
         * leaves the pair unmoved and undrawn while big_shoot_num_heli is zero.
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
                            if (ly < 0 || (y * 32 - ly) > 240 )	{
                                hls  = false;
                                ldirection = nxt_ldirection;
                                bigshoot_flg = true;
                            }
                            matrix.postRotate(0);	ly -= 8;
                            hx1 = lx - 32;	hx2  = lx + 11;
                            hy1 = ly;    	hy2 = ly;
                            break;
                        case DOWN:
                            if (ly > 480 || (ly - y * 32) > 240 )  {
                                hls  = false;
                                ldirection = nxt_ldirection;
                                bigshoot_flg = true;
                            }
                            matrix.postRotate(180);  ly += 8;
                            hx1 = lx - 32;	hx2  = lx + 11;
                            hy1 = ly;    	hy2 = ly;
                            break;
                        case LEFT:
                            // From cell x 13 firing LEFT, lx starts at 432 and the pair expires
                            // once 416 - lx exceeds 240, which is after 33 steps, when lx is 168.
                            if (lx < 0  || (x * 32 - lx) > 240 )	{
                                hls  = false;
                                ldirection = nxt_ldirection;
                                bigshoot_flg= true;
                            }
                            matrix.postRotate(270);lx -= 8;
                            // Sideways flight stacks the copies 32 pixels above and 11 below ly.
                            hx1 = lx;		hx2  = lx;
                            hy1 = ly - 32;	hy2 = ly + 11;
                            break;
                        case RIGHT:
                            if (lx > 480 ||	( lx - x * 32) > 240 )	{
                                hls  = false;
                                ldirection = nxt_ldirection;
                                bigshoot_flg= true;
                            }
                            matrix.postRotate(90);   lx += 8;
                            hx1 = lx;		hx2  = lx;
                            hy1 = ly - 32;	hy2 = ly + 11;
                            break;
                    }
                    // Turns the 16x36 crop by the same angle as the flight direction, and both
                    // copies use it.
                    image00 = Bitmap.createBitmap(imagebigshoot, 0, 0, 16, 36, matrix, true);
                    canvas.drawBitmap( image00,  hx1, hy1, null );
                    canvas.drawBitmap( image00,  hx2, hy2, null );
                    matrix.postRotate(0);
                }
            }
            return bigshoot_flg;
        }

    }
