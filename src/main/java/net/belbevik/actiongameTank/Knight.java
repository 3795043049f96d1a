/*
 * Controls one tile-bound unit and its single projectile on the 15-by-15 board of 32-pixel tiles
 * held by Map. init stores the sprites and the Map that every instance shares, and it must run
 * before setXY, move or any drawing. move steps the unit one tile every second call after asking
 * Map whether the target tile is open. shoot arms the projectile only while none is in flight.
 * Each call to drawMissile then advances and paints the projectile in one of three styles, chosen
 * by the skull flag and the remaining big-shot count, and ends it at a wall, the board edge or a
 * range limit.
 */
package net.belbevik.actiongameTank;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

class Knight {

	public static final int EVENT_NONE = 0;
	public static final int EVENT_LEFT = 1;
	public static final int EVENT_RIGHT = 2;
	public static final int EVENT_UP = 3;
	public static final int EVENT_DOWN = 4;
	public static final int EVENT_SELECT = 5;
	public static final int EVENT_BIG = 6;
	
    static final int NONE = 0;
    static final int UP = 1;
    static final int DOWN = 2;
    static final int LEFT = 3;
    static final int RIGHT = 4;
	
	/** 画像 */
	private static Bitmap image;
	private static Bitmap imageban;
	private static Bitmap imagebigshoot;
	private static Bitmap imagebigshoot3;	
	
	/** 敵の現在地 */
	private int x, y;
	/**
	 * Projectile position in pixels, unlike x and y, which count tiles; setXY and shoot derive it
	 * from the tile position times 32.
	 */
	private int lx, ly;
	/**
	 * setXY and sethitnum set this to 3, and drawban lowers it by one per call.
	 */
	private int hitnum = 2;
	/**
	 * Heading of the projectile in flight; it stays fixed while ls is true and is copied from
	 * nxt_ldirection when the projectile ends.
	 */
	private int ldirection = UP;
	/**
	 * Direction the unit faces; every directional move updates it, and draw rotates the sprite by
	 * it.
	 */
	private int nxt_ldirection = UP;
	private boolean ls = false;//発射中
	/**
	 * drawMissile sets this when a skull trail has fully retracted, and shoot clears it when a
	 * skull shot starts.
	 */
	private boolean fireflg = false;//発射可能フラグ
	/**
	 * Recorded skull-trail positions: fire_end indexes the newest entry, fire_start counts the
	 * entries dropped during retraction, and fire_start_end is true while the trail grows.
	 */
	private int[] fire_x = new int[30];
	private int[] fire_y = new int[30];
	private int fire_end = 0;
	private int fire_start = 0;
	private boolean fire_start_end = true;
	/** Mapクラス*/
	private static Map map;
	
	/** 敵の画像のサイズ*/
	private static int KnightWidth;
	private static int KnightHeight;

	/** 移動間隔を数えるフレームカウンタ */
	int tick = 0;
	
	Matrix matrix = new Matrix();
	
	/**
	 * 初期化する。<br>
	 * 最初に一度だけ呼び出す。
	 * 
	 * @param _image
	 *            画像
	 * @param _map
	 *            マップクラス
	 */
	static void init(Bitmap _image, Map _map, Bitmap _imageban, Bitmap _imagebigshoot, Bitmap _imagebigshoot3) {
		image = _image;
		imageban = _imageban;
		imagebigshoot = _imagebigshoot;
		imagebigshoot3 = _imagebigshoot3;
		map = _map;
		KnightWidth = image.getWidth();
		KnightHeight = image.getHeight();
	}

	/**
	 * 敵の初期位置を設定する。
	 * 
	 * @param _x
	 *            初期x座標
	 * @param _y
	 *            初期y座標
	 */
	void setXY(int _x, int _y) {
		x = _x;
		y = _y;
		lx = _x * 32;
		ly = _y * 32;
		hitnum = 3;
	}
	void sethitnum() {
		hitnum = 3;
	}
	int gethitnum() {
		return hitnum;
	}
	/**
	 * 敵のx座標を返す。
	 * 
	 * @return 敵のx座標
	 */
	int getX() {
		return x;
	}
	int getlX() {
		return lx;
	}

	/**
	 * 敵のy座標を返す。
	 * 
	 * @return 敵のy座標
	 */
	int getY() {
		return y;
	}
	int getlY() {
		return ly;
	}
	boolean getls() {
		return ls;
	}
	boolean getfireflg() {
		return fireflg;
	}
	int getnxt_ldirection() {
		return nxt_ldirection;
	}
	/**
	 * 敵の領域が引数の座標を含んでいたら true を返す。
	 * 
	 * @param elx ミサイルのx座標
	 * @param ely ミサイルのy座標
	 * @return 敵に当たったら true
	 */
	boolean isHitshoot(int elx, int ely) {
		// Both bounds are inclusive, so the box spans 33 pixels; for tile x = 2, any elx from 64
		// to 96 matches.
		return x*32 <= elx && elx <= x*32 + 32 && y*32 <= ely && ely <= y*32 + 32;
	}

	/**
	 * 敵の移動処理を行う。<br>
	 * 2回の呼び出しにつき1回、敵を移動させる。
	 * 
	 * @param keyEvent 入力イベント
	 * @return 移動先のマップ判定結果
	 */
	int move(int keyEvent) {
		int ret = 0;//nohit
		if(++tick >= 2){
			tick = 0;
			int dx = x;
			int dy = y;
			int mapflg = 0;
			//上下左右ボタンの処理		
			if(keyEvent == EVENT_LEFT){
				dx--;
				if(ls == false)ldirection =  LEFT;
				nxt_ldirection = LEFT;
			}
			if(keyEvent == EVENT_RIGHT){
				dx++;
				if(ls == false)ldirection =  RIGHT;
				nxt_ldirection = RIGHT;
			}
			if(keyEvent == EVENT_UP){
				dy--;
				if(ls == false)ldirection =  UP;
				nxt_ldirection = UP;
			}
			if(keyEvent == EVENT_DOWN){
				dy++;
				if(ls == false)ldirection =  DOWN;
				nxt_ldirection = DOWN;
			}			
			mapflg = map.isMovable2(dx, dy);
			// isMovable2 returns 0 for an open tile and 5 otherwise; 5 matches no case, so a
			// blocked step leaves x and y unchanged and returns 0.
			switch(mapflg){
			  case 0:
					x = dx;
					y = dy;
				    break;
			  case 1: //carrot
					x = dx;
					y = dy;
				    ret =1;
					break;
			  case 2: //hole
					x = dx;
					y = dy;
				    ret =2;
					break;
			  case 3:
					x = dx;
					y = dy;
				    ret =3;
					break;
			  case 4:
					x = dx;
					y = dy;
				    ret =4;
					break;
			}
		}
		return ret;
	}
	/**
	 * 敵の発射処理を行う。<br>
	 * 発射を行う。
	 *
	 * @param keyEvent 入力イベント
	 * @param big_shoot_num 大砲の残り数
	 * @param skullflg スカルフラグ
	 */
	void shoot(int keyEvent,int big_shoot_num,boolean skullflg) {
		
			// The start point depends on mode: a big shot starts at the tile corner plus (6, 10),
			// and a laser starts at the tile centre, e.g. tile (3, 4) gives (112, 144).
			if ((ls == false)&&(keyEvent == EVENT_SELECT))
			{
				if(big_shoot_num > 0){
					lx = x * 32 + 6;
					ly = y * 32 + 10;
				}else{
					lx = x * 32 + 16;
					ly = y * 32 + 16;
				}
				// Skull mode starts at the tile's top-left corner, seeds trail slot 0 there, and
				// resets the trail counters and fireflg so that drawMissile grows a fresh trail.
				if(skullflg == true){
					lx = x * 32 ;
					ly = y * 32 ;
					fire_x [0] = x * 32 ;
					fire_y [0] = y * 32 ;
					fire_end = 0;
					fire_start = 0;
					fire_start_end = true;
					fireflg = false;
				}		
				if(ls == false)ls = true;
				
			}
	}
	/**
	 * 吹き飛び中の敵の描画を行う。<br>
	 * 
	 * @param canvas
	 *            Canvas
	 */
	void drawban(Canvas canvas) {
		// The explosion image is drawn 20 pixels up and left of the tile corner.
		canvas.drawBitmap(imageban, x * 32 - 20, y * 32 -20, null);
		hitnum--;
	}

	/**
	 * 敵の描画を行う。<br>
	 * 
	 * @param canvas
	 *            Canvas
	 */
	void draw(Canvas canvas) {
		    matrix.reset();
		    // The sprite is treated as facing up: RIGHT turns it 90 degrees, DOWN 180 and LEFT
		    // 270. createBitmap builds a new rotated copy on every call.
		    switch(nxt_ldirection){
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
			    case NONE:
			    default:
					break;		    			    
			}
			Bitmap image00 = Bitmap.createBitmap(image, 0, 0,
					image.getWidth(),image.getHeight(), matrix, true);		    

			canvas.drawBitmap(image00, x * 32, y * 32, null);	
			matrix.postRotate(0);

	}
	boolean drawMissile(Canvas canvas,int big_shoot_num,boolean skullflg) {
		boolean bigshoot_flg = false;
		matrix.reset();
				if(ls == true){
				    // wall_flg is read at the position before this call's step, so a shot stops on
				    // the call after it enters a wall or leaves the board.
				    boolean wall_flg = map.isShootable(lx,ly);
					if(skullflg == true){
					// Skull mode moves 12 pixels per call while the shot stays on the board,
					// within 240 pixels of the tile and clear of walls. Once blocked, the trail
					// shrinks until fire_start reaches fire_end; that ends the shot, restores
					// ldirection and raises fireflg.
					switch(ldirection){
					    case UP:
							if((ly >= 0)&&(y*32-ly <= 240)&&(wall_flg == false)){
								matrix.postRotate(0);
								ly -=12;	
							}else{
								fire_start_end = false;
								if(fire_end == fire_start){
									ls = false;
									ldirection = nxt_ldirection;
									if(fireflg == false)fireflg = true; 
									fire_start_end =true;
									fire_end = 0;
									fire_start = 0;
								}
								
							}

							break;
					    case DOWN:
							if((ly <= 480)&&(ly-y*32 <= 240)&&(wall_flg == false)){
								matrix.postRotate(180);
								ly +=12;
							}else{
								fire_start_end = false;
								if(fire_end == fire_start){
									ls = false;
									ldirection = nxt_ldirection;
									if(fireflg == false)fireflg = true; 
									fire_start_end =true;
									fire_end = 0;
									fire_start = 0;
								}
							}

							break;
					    case LEFT:
							if((lx >= 0)&&(x*32-lx <=240)&&(wall_flg == false)){
								matrix.postRotate(270);
								lx -=12;
							}else{
								fire_start_end = false;
								if(fire_end == fire_start){
									ls = false;
									ldirection = nxt_ldirection;
									if(fireflg == false)fireflg = true;
									fire_start_end =true;
									fire_end = 0;
									fire_start = 0;
								}
							}

							break;
					    case RIGHT:
							if((lx <= 480)&&(lx-x*32 <=240)&&(wall_flg == false)){
								matrix.postRotate(90);
								lx +=12;
							}else{
								fire_start_end = false;
								if(fire_end == fire_start){
									ls = false;
									ldirection = nxt_ldirection;
									if(fireflg == false)fireflg = true;
									fire_start_end =true;
									fire_end = 0;
									fire_start = 0;
								}
							}

							break;
					}
					// While the trail grows, each new position is stored at fire_end and drawing
					// starts at slot 4, so the start point and the points 12, 24 and 36 pixels out
					// never appear.
					if(fire_start_end && (ls))
					{
						fire_end++;
						fire_x[fire_end] = lx;
						fire_y[fire_end] = ly;

						for(int i=4; i<=fire_end; i++){
							Bitmap image160 = Bitmap.createBitmap(imagebigshoot3, 0, 0,
									46, 48, matrix, true);
							canvas.drawBitmap(image160, fire_x[i], fire_y[i] , null);
							matrix.postRotate(0);
						}
					}else if((fire_start_end == false)&&(ls)){
						fire_start++;
						for(int i=4; i<=fire_end - fire_start; i++){
							Bitmap image160 = Bitmap.createBitmap(imagebigshoot3, 0, 0,
									46, 48, matrix, true);
							canvas.drawBitmap(image160, fire_x[i], fire_y[i] , null);
							matrix.postRotate(0);
						}
					}
					}
					// Big-shot mode moves 8 pixels per call within 240 pixels. The end check runs
					// before the step, so on the ending call the shot still moves and is drawn
					// once more, and the method returns true.
					if((big_shoot_num >0) && (skullflg == false)){
						switch(ldirection){
					    case UP:
							if((ly < 0)||(y*32-ly > 240)||(wall_flg == true)){
								 ls = false;
								 ldirection =  nxt_ldirection;	
								 bigshoot_flg = true;
							}
							matrix.postRotate(0);
							ly -=8;											

							break;
					    case DOWN:
							if((ly > 480)||(ly-y*32 > 240)||(wall_flg == true)){
								 ls = false;
								 ldirection =  nxt_ldirection;	
								 bigshoot_flg = true;
							}
							matrix.postRotate(180);
							ly +=8;

							break;
					    case LEFT:
							if((lx < 0)||(x*32-lx > 240)||(wall_flg == true)){
								 ls = false;
								 ldirection =  nxt_ldirection;	
								 bigshoot_flg = true;
							}
							matrix.postRotate(270);
							lx -=8;

							break;
					    case RIGHT:
							if((lx > 480)||(lx-x*32 > 240)||(wall_flg == true)){
								ls = false;
								ldirection = nxt_ldirection;
								bigshoot_flg = true;
							}
							matrix.postRotate(90);
							lx +=8;

							break;
						}
						Bitmap image160 = Bitmap.createBitmap(imagebigshoot, 0, 0,
							16 , 36, matrix, true);
						canvas.drawBitmap(image160, lx, ly , null);
						matrix.postRotate(0);
					}
					else if((big_shoot_num == 0) && (skullflg == false)){
					Paint paint = new Paint();
					paint.setColor(Color.RED);
					// 線の太さを設定(px)
					paint.setStrokeWidth(4f);
					switch(ldirection){
					    case UP:
							if((ly < 0)||(y*32-ly > 160)||(wall_flg == true)){
								 ls = false;
								 ldirection =  nxt_ldirection;								 
							}
							canvas.drawLine(lx, ly, lx, ly + 8, paint);
							ly -=8;

							break;
					    case DOWN:
							if((ly > 480)||(ly-y*32 > 160)||(wall_flg == true)){
								 ls = false;
								 ldirection =  nxt_ldirection;								 
							}
							canvas.drawLine(lx, ly, lx, ly + 8, paint);
							ly +=8;

							break;
					    case LEFT:
							if((lx < 0)||(x*32-lx > 160)||(wall_flg == true)){
								 ls = false;
								 ldirection =  nxt_ldirection;								 
							}
							canvas.drawLine(lx, ly, lx + 8, ly, paint);
							lx -=8;

							break;
					    case RIGHT:
							if((lx > 480)||(lx-x*32 > 160)||(wall_flg == true)){
								ls = false;
								ldirection = nxt_ldirection;
								
							}
							canvas.drawLine(lx, ly, lx + 8, ly, paint);
							lx +=8;

							break;
					    case NONE:
					    default:
					    	ldirection = nxt_ldirection;
							break;		    			    
					}
					}
			}
		return bigshoot_flg;
	}
}
