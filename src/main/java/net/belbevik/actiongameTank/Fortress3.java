/*
 * Represents a fortress that drifts diagonally over the map and fires missiles in eight
 * directions. The static init must run first, because it loads two missile bitmaps (one for
 * straight flight, one for diagonal), their sizes and the Map. The missile flag hls is static, so
 * once any instance fires, shoot on every instance declines until a drawMissile call clears it.
 * drawMissile moves the missile 8 pixels per frame on each axis it travels, draws the rotated
 * sprite, and stores its corner in the hx/hy pair matching the direction. move bounces one tile
 * per axis every tenth call.
 */
package net.belbevik.actiongameTank;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

class Fortress3 {
    /**
	 * Missile directions.
	 */
    private static final int UP = 1;
    private static final int DOWN = 2;
    private static final int LEFT = 3;
    private static final int RIGHT = 4;
    /**
     * The diagonals are numbered 5..8 clockwise from up-right, following the four straight
     * directions.
     */
    private static final int UPRIGHT = 5;
    private static final int DOWNRIGHT = 6;
    private static final int DOWNLEFT = 7;
    private static final int UPLEFT = 8;

    private static Map map;
    private static Bitmap image, imageban, imagebigshoot,imagebigshoot2;
    private static int fortressWidth, fortressHeight;
    private static int bigshootWidth, bigshootHeight;
    private static int bigshoot2Width, bigshoot2Height;
    private static int tick, tick1, tick2, tick3, tick4;
    /**
     * Shared by all instances, unlike lx and ly. Any instance's drawMissile runs while it is true
     * and moves that instance's own lx and ly.
     */
    private static boolean hls = false;
	/**
	 * The drift direction is shared, so a bounce by one instance reverses the axis for all.
	 */
	private static int ax = 1, ay = 1;
    private int x, y; // tile position
    private int ldirection;
    private int nxt_ldirection;
    private int lx, ly; // missile position in pixels
    /**
     * Pair n holds the sprite corner for direction n. Only the pair for the current direction is
     * set in a frame; the others are zeroed.
     */
    private int hx1, hy1, hx2, hy2, hx3, hy3, hx4, hy4,hx5, hy5,hx6, hy6,hx7, hy7,hx8, hy8;

    Matrix matrix;

    Fortress3() {
        ldirection = RIGHT;
        nxt_ldirection = RIGHT;
        matrix = new Matrix();
    }

    static void init(Bitmap _image, Bitmap _imageban, Bitmap _imagebigshoot, Bitmap _imagebigshoot2, Map _map) {
        image = _image;
        imageban = _imageban;
        imagebigshoot = _imagebigshoot;
        imagebigshoot2 = _imagebigshoot2;
        map = _map;
        fortressWidth = image.getWidth();
        fortressHeight = image.getHeight();

        bigshootWidth = imagebigshoot.getWidth();
        bigshootHeight = imagebigshoot.getHeight();

        bigshoot2Width = imagebigshoot2.getWidth();
        bigshoot2Height = imagebigshoot2.getHeight();


        // Seeded below 3 to match the three-call firing gate in shoot.
        tick = ActionView.rand(3);
        tick1 = ActionView.rand(20);
        tick2 = ActionView.rand(20);
        tick3 = ActionView.rand(20);
        tick4 = ActionView.rand(20);
    }

    /**
     * @param x
     * @param y
     */
    void setXY(int x, int y) {
        this.x = x;
        this.y = y;
    }

    int getX() {
        return x;
    }

    int getY() {
        return y;
    }

    int gethX1() {
        return hx1;
    }

    int gethX2() {
        return hx2;
    }

    int gethX3() {
        return hx3;
    }

    int gethX4() {
        return hx4;
    }

    int gethX5() {
        return hx5;
    }

    int gethX6() {
        return hx6;
    }

    int gethX7() {
        return hx7;
    }

    int gethX8() {
        return hx8;
    }

    int gethY1() {
        return hy1;
    }

    int gethY2() {
        return hy2;
    }

    int gethY3() {
        return hy3;
    }

    int gethY4() {
        return hy4;
    }

    int gethY5() {
        return hy5;
    }

    int gethY6() {
        return hy6;
    }

    int gethY7() {
        return hy7;
    }

    int gethY8() {
        return hy8;
    }

    /**
     * @return whether a missile is in flight
     */
    boolean gethls() {
        return hls;
    }

    /**
     * Whether the pixel position lies within this fortress (with a small horizontal margin).
     */
    boolean isHitshoot(int lx, int ly) {
        return x * 32 - 4 <= lx && lx <= x * 32 + fortressWidth + 4
                && y * 32 <= ly && ly <= y * 32 + fortressHeight;
    }

    /**
     * Fires a missile in a random direction every few ticks if none is in flight.
     * @return true when a missile was fired
     */
    boolean shoot() {
        boolean shoot_flg = false;
        // Fires on one call in three at most, counting calls across all instances.
        if (++tick < 3) {
            return false;
        }
        tick = 0;

        if (hls == false) {
            // start from the fortress centre
            lx = x * 32 + fortressWidth / 2;
            ly = y * 32 + fortressHeight / 2;
            hls = true;
            // Directions 1..8 map straight onto the constants. A 0 is folded into UP, which makes
            // UP the most likely result.
            ldirection = ActionView.rand(9);

            if (ldirection == 0) {
                ldirection = UP;
            }
            shoot_flg = true;
        }
        return shoot_flg;
    }
    /**
	 * Moves diagonally, bouncing off tiles that are not movable.
	 */
	void move(int X, int Y) {
		// Steps once per ten calls of the shared tick1.
		if (++tick1 < 10) {
			return;
		}
		tick1 = 0;
		int dx = x;
		int dy = y;
		// Horizontal first. If the next column is blocked, ax flips and x stays put. The vertical
		// test then starts from the possibly new x. For example, from (2,2) moving (1,1) with
		// (3,2) open and (3,3) blocked, the fortress ends at (3,2) and ay becomes -1.
		dx = x + ax;
		if (map.isMovable(dx, dy)) {
			x = dx;
		} else {
			ax = -ax;
		}
		dy = y + ay;
		if (map.isMovable(x, dy)) {
			y = dy;
		} else {
			ay = -ay;
		}
	}

    void drawban(Canvas canvas) {
        canvas.drawBitmap(imageban, x * 32 - 5, y * 32 - imageban.getHeight() + 15, null);
    }

    void drawbigban(Canvas canvas) {
    }

    /**
     * @param canvas
     */
    void draw(Canvas canvas) {
        canvas.drawBitmap(image, x * 32, y * 32, null);
    }

    /**
     * Moves and draws the missile.
     * @param canvas
     * @return true when the missile left its range
     */
    boolean drawMissile(Canvas canvas, int big_shoot_num) {

        // The rotation is rebuilt each call. The postRotate(0) calls have no effect.
        matrix.reset();
        matrix.postRotate(0);

        boolean bigshoot_flg = false;

        // All sixteen corner fields are cleared, so collision reads see 0 for every direction not
        // drawn this frame.
        if (hls) {

            hx1 = 0;
            hx2 = 0;
            hx3 = 0;
            hx4 = 0;
            hx5 = 0;
            hx6 = 0;
            hx7 = 0;
            hx8 = 0;
            hy1 = 0;
            hy2 = 0;
            hy3 = 0;
            hy4 = 0;
            hy5 = 0;
            hy6 = 0;
            hy7 = 0;
            hy8 = 0;
            // When big_shoot_num is 0 or less, the missile neither moves nor draws, and the shared
            // hls stays true, so no instance can fire.
            if (big_shoot_num > 0) {
                switch (ldirection) {

                    case UP:

                        // The test comes before the step, so the ending frame still moves and
                        // draws the missile. The limit is 240 pixels past the tile edge or leaving
                        // the 0..480 band.
                        if (ly < 0 || y * 32 - ly > 240) {
                            hls = false;
                            bigshoot_flg = true;
                        }

                        matrix.postRotate(0);

                        ly -= 8;

                        hx1 = lx - bigshootWidth / 2;
                        hy1 = ly - bigshootHeight;

                        Bitmap image00;

                        // The 16x36 top-left region of the straight sprite goes through the
                        // matrix, making a new bitmap every frame.
                        image00 = Bitmap.createBitmap(imagebigshoot, 0, 0, 16, 36, matrix,
                                true);

                        canvas.drawBitmap(image00, hx1, hy1, null);

                        matrix.postRotate(0);

                        break;
                    case DOWN:
                        if (ly > 480 || ly - y * 32 > 240) {
                            hls = false;
                            bigshoot_flg = true;
                        }

                        matrix.postRotate(180);

                        ly += 8;

                        hx2 = lx - bigshootWidth / 2;
                        hy2 = ly;


                        image00 = Bitmap.createBitmap(imagebigshoot, 0, 0, 16, 36, matrix,
                                true);

                        canvas.drawBitmap(image00, hx2, hy2, null);

                        matrix.postRotate(0);

                        break;
                    case LEFT:
                        if (lx < 0 || x * 32 - lx > 240) {
                            hls = false;
                            bigshoot_flg = true;
                        }

                        matrix.postRotate(270);

                        lx -= 8;

                        // Turned by 270 degrees the sprite lies sideways, so its height centres x
                        // and its width centres y.
                        hx3 = lx - bigshootHeight / 2;
                        hy3 = ly - bigshootWidth / 2;


                        image00 = Bitmap.createBitmap(imagebigshoot, 0, 0, 16, 36, matrix,
                                true);

                        canvas.drawBitmap(image00, hx3, hy3, null);

                        matrix.postRotate(0);

                        break;
                    case RIGHT:
                        // Example: a 32-pixel fortress at tile (3,5) starts lx at 112. The test
                        // first passes at lx 344, since 344 - 96 = 248.
                        if (lx > 480 || lx - x * 32 > 240) {
                            hls = false;
                            bigshoot_flg = true;
                        }

                        matrix.postRotate(90);

                        lx += 8;

                        hx4 = lx;
                        hy4 = ly - bigshootWidth / 2;


                        image00 = Bitmap.createBitmap(imagebigshoot, 0, 0, 16, 36, matrix,
                                true);

                        canvas.drawBitmap(image00, hx4, hy4, null);

                        matrix.postRotate(0);

                        break;


                    case UPRIGHT:
                        // The diagonals test only the vertical limits, so the horizontal travel is
                        // bounded by the vertical one. Both axes move 8 per frame.
                        if (ly < 0 || y * 32 - ly > 240) {
                            hls = false;
                            bigshoot_flg = true;
                        }

                        matrix.postRotate(0);

                        ly -= 8;
                        lx += 8;

                        hx5 = lx;
                        // The sprite sits up and to the right of the missile point, with its
                        // bottom-left corner there.
                        hy5 = ly - bigshoot2Height;


                        // The diagonal sprite's 48x50 top-left region is used, unrotated for
                        // up-right.
                        image00 = Bitmap.createBitmap(imagebigshoot2, 0, 0, 48, 50, matrix,
                                true);

                        canvas.drawBitmap(image00, hx5, hy5, null);

                        matrix.postRotate(0);

                        break;


                    case DOWNRIGHT:
                        if (ly > 480 || ly - y * 32 > 240) {
                            hls = false;
                            bigshoot_flg = true;
                        }

                        // The diagonal sprite is turned 90 degrees for down-right, 180 for
                        // down-left and 270 for up-left.
                        matrix.postRotate(90);

                        ly += 8;
                        lx += 8;

                        hx6 = lx;
                        // The sprite's top-left corner sits on the missile point, so it extends
                        // down and right of it.
                        hy6 = ly;


                        image00 = Bitmap.createBitmap(imagebigshoot2, 0, 0, 48, 50, matrix,
                                true);

                        canvas.drawBitmap(image00, hx6, hy6, null);

                        matrix.postRotate(0);

                        break;

                    case DOWNLEFT:
                        if (ly > 480 || ly - y * 32 > 240) {
                            hls = false;
                            bigshoot_flg = true;
                        }

                        matrix.postRotate(180);

                        ly += 8;
                        lx -= 8;

                        // For the leftward diagonals the sprite is shifted left by the image width,
                        // so its right edge sits at the missile point.
                        hx7 = lx - bigshoot2Width;
                        hy7 = ly;


                        image00 = Bitmap.createBitmap(imagebigshoot2, 0, 0, 48, 50, matrix,
                                true);

                        canvas.drawBitmap(image00, hx7, hy7, null);

                        matrix.postRotate(0);

                        break;

                    case UPLEFT:
                        if (ly < 0 || y * 32 - ly > 240) {
                            hls = false;
                            bigshoot_flg = true;
                        }

                        matrix.postRotate(270);

                        ly -= 8;
                        lx -= 8;

                        // Shifted by the full width and height, so the sprite's bottom-right
                        // corner meets the missile point.
                        hx8 = lx - bigshoot2Width;
                        hy8 = ly - bigshoot2Height;


                        image00 = Bitmap.createBitmap(imagebigshoot2, 0, 0, 48, 50, matrix,
                                true);

                        canvas.drawBitmap(image00, hx8, hy8, null);

                        matrix.postRotate(0);

                        break;
                }
            }
        }
        // True only on the frame the missile passed its range. That frame also cleared the shared
        // hls.
        return bigshoot_flg;
    }
}
