/*
 * Holds the board as a 15-by-15 grid of tile codes, answers passability questions for tile and
 * pixel coordinates, counts carrots and paints the grid. The grid is static, so every Map instance
 * and Knight share one board, and init must supply the tile sheet before draw.
 */
package net.belbevik.actiongameTank;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

public class Map {
	static final int NONE = 0;
	static final int UP = 1;
	static final int DOWN = 2;
	static final int LEFT = 3;
	static final int RIGHT = 4;
	static final int STOP = 5;
	
    static final int NON = 0;
    static final int CARROT = 1;
    static final int HOLE = 2;
    static final int TREE = 3;
    static final int HELI = 4;
    static final int FIGHTER = 5;
	static final int WALL = 6;
	static final int GATE = 7;
	static final int SKULL = 8;	
	private static Bitmap image;
		
	/** マップチップの配置 */
	static int[][] maptip = new int[15][15];
	
	Matrix matrix = new Matrix();
	
	/** 表示領域の幅 */
	static double screenWidth;
	private static int screenWidthTip_MAX;
	/** 表示領域の高さ */
	static double screenHeight;
	private static int screenHeightTip_MAX;
		
	/**
	 * 初期化する。<br>
	 * 最初に一度だけ呼び出す。
	 * 
	 * @param _image
	 *            画像
	 */
	static void init(Bitmap _image) {
		image = _image;
	}

	/**
	 * @param _x,_y Mapの座標、_maptip 値
	 */
	void setMapTip(int _x, int _y,int _maptip) {
		maptip[_y][_x] = _maptip;
	}
	int getMapTip(int _x, int _y) {
		return maptip[_y][_x];
	}
	/**
	 * 引数で与えられた座標に移動可能かを調べる。
	 * 
	 * @param _x
	 *            横の座標
	 * @param _y
	 *            縦の座標
	 * @return 移動可能なら true
	 */
	boolean isMovable(int _x, int _y) {
		return ((_x >= 0 )&&( _x < 15 ))&&( (_y >= 0 )&&( _y < 15 ))&& (maptip[_y][_x] != TREE)&& (maptip[_y][_x] != WALL);
		
	}	
	boolean isShootable(int _lx, int _ly) {
	
		// Takes pixel coordinates and returns true when a shot is blocked. Negative values are
		// tested first because integer division would turn -5 into tile 0.
		return (_lx < 0 )||( _ly < 0 ) || (_lx/32 >= 15 )|| (_ly/32 >= 15 )|| (maptip[_ly/32][_lx/32] == WALL);
		
	}	
	/**
	 * 引数で与えられた座標に移動可能かを調べる。
	 * 
	 * @param _x
	 *            横の座標
	 * @param _y
	 *            縦の座標
	 * @return  移動不可なら 5、移動可能なら 0 
	 */
	int isMovable2(int _x, int _y) {
		int num = 0;
		// Unlike isMovable, this also treats GATE as blocking; every blocked case yields 5, so
		// only 0 or 5 is returned.
		if(((_x >= 0 )&&( _x < 15 ))&&( (_y >= 0 )&&( _y < 15 ))&& (maptip[_y][_x] != TREE)&& (maptip[_y][_x] != WALL)&& (maptip[_y][_x] != GATE)){
		    num = 0;
		}else{
			if (( _x < 0 )){
				num = 5;
			}else if (( _x >= 15 )){
				num = 5;
			}else if (( _y < 0 )){
				num = 5;				
			}else if (( _y >= 15 )){
				num = 5;				
			}else if ( (maptip[_y][_x] == TREE)|| (maptip[_y][_x] == WALL)|| (maptip[_y][_x] == GATE)){
				num = 5;
			}
		}
		return num;
	}
	int getCarrotNum(){
		int num = 0;
		for(int j=0; j < 15; j++){
			for(int i=0; i < 15; i++){
				if(maptip[j][i] == CARROT)num++;
			}
		}
		return num;
	}
	/**
	 * マップの描画を行う。<br>
	 * 
	 * @param canvas
	 *            Canvas
	 */
	void draw(Canvas canvas) {
		    matrix.reset(); //mapdraw
			for(int j=0;j < 15;j++){
					for(int i=0;i < 15;i++){
						// Each tile code picks a 32-pixel column of one horizontal sheet, e.g.
						// WALL (6) reads x 192 to 223; every call builds a new bitmap for all 225
						// tiles.
						Bitmap image00 = Bitmap.createBitmap(image, maptip[j][i]*32, 0,
								32, 32, matrix, true);						
						canvas.drawBitmap(image00, i*32, j*32 , null);						
					}
			}
	}
}
