/*
 * Represents a single fire tile. The static init stores one bitmap and one Map, and every Fire
 * shares them. Each instance keeps its own tile coordinates. isHit matches a tile exactly, and
 * draw turns tiles into pixels at 32 per tile.
 */
package net.belbevik.actiongameTank;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Fire {

	private static Map map;
	private static Bitmap image, imageban;
	private static int fireWidth, fireHeight;

	private int x, y;
	private int tick;

	static void init(Bitmap _image, Map _map) {
		image = _image;
		map = _map;
		fireWidth = image.getWidth();
		fireHeight = image.getHeight();
	}

	Fire(int x, int y) {
		this.x = x;
		this.y = y;
		tick = ActionView.rand(50);
	}

	int getX() {
		return x;
	}

	int getY() {
		return y;
	}

	/**
	 * Whether the given tile position is this fire's tile.
	 */
	boolean isHit(int enemyX, int enemyY) {
		return (enemyX == x) && (enemyY == y);
	}

	/**
	 * @param canvas
	 */
	void draw(Canvas canvas) {
		// The tile coordinates times 32 give the pixel corner. For example, tile (2,3) is drawn at
		// (64,96).
		canvas.drawBitmap(image, x * 32, y * 32, null);
	}	
}
