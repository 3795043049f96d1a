// Stand-in for the device's display, for Robolectric (whose own SurfaceView holder gives no canvas
// and never creates a surface): a shadow of android.view.SurfaceView whose holder keeps the
// callbacks, draws each frame on a Bitmap of the size that setFixedSize asks, and shows a copy of it
// when the frame is posted. Like a device's buffer queue, lockCanvas waits until a frame is due:
// frames(n) lets n more frames through and waits until they are posted. show() and hide() raise
// the surface callbacks as a device does when the window shows and goes.
package net.belbevik.screen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowScreen extends ShadowSurfaceView {

	private final Holder holder = new Holder();

	/** The screen of a SurfaceView built under this shadow. */
	public static Holder of(SurfaceView view) {
		return ((ShadowScreen) Shadow.extract(view)).holder;
	}

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	public static class Holder implements SurfaceHolder {
		private final List<Callback> callbacks = new ArrayList<>();
		private int width = 480;
		private int height = 800;
		private boolean valid;
		private Bitmap bitmap;
		private Bitmap shown;
		private int due;
		private int posted;
		private Thread drawer;

		/** The window shows: the surface is made and its size given to the callbacks. */
		public void show() {
			synchronized (this) {
				valid = true;
				drawer = null;
				bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			}
			for (Callback callback : new ArrayList<>(callbacks)) {
				callback.surfaceCreated(this);
				callback.surfaceChanged(this, PixelFormat.RGBA_8888, width, height);
			}
		}

		/** The window goes: the callbacks hear of it, and lockCanvas gives no canvas from now on. */
		public void hide() {
			for (Callback callback : new ArrayList<>(callbacks)) {
				callback.surfaceDestroyed(this);
			}
			synchronized (this) {
				valid = false;
				notifyAll();
			}
		}

		/**
		 * Lets n more frames be drawn and waits until they are posted, or until the thread that
		 * draws stops. Returns how many of them were posted.
		 */
		public synchronized int frames(int n) throws InterruptedException {
			int start = posted;
			due += n;
			notifyAll();
			while (posted - start < n && (drawer == null || drawer.isAlive())) {
				wait(10);
			}
			due = 0;
			return posted - start;
		}

		/** A copy of the last frame posted, or null before the first. */
		public synchronized Bitmap shown() {
			return shown;
		}

		@Override
		public synchronized Canvas lockCanvas() {
			drawer = Thread.currentThread();
			while (valid && due == 0) {
				try {
					wait();
				} catch (InterruptedException e) {
					return null;
				}
			}
			if (!valid) {
				return null;
			}
			due--;
			return new Canvas(bitmap);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			// The dirty rect is ignored; the whole bitmap is given.
			return lockCanvas();
		}

		@Override
		public synchronized void unlockCanvasAndPost(Canvas canvas) {
			shown = bitmap.copy(Bitmap.Config.ARGB_8888, false);
			posted++;
			notifyAll();
		}

		@Override
		public void addCallback(Callback callback) {
			callbacks.add(callback);
		}

		@Override
		public void removeCallback(Callback callback) {
			callbacks.remove(callback);
		}

		@Override
		public synchronized void setFixedSize(int width, int height) {
			this.width = width;
			this.height = height;
		}

		@Override
		public boolean isCreating() {
			// Always false, even within surfaceCreated, unlike a device's holder.
			return false;
		}

		@Override
		public void setType(int type) {
		}

		@Override
		public void setSizeFromLayout() {
		}

		@Override
		public void setFormat(int format) {
		}

		@Override
		public void setKeepScreenOn(boolean screenOn) {
		}

		@Override
		public synchronized Rect getSurfaceFrame() {
			return new Rect(0, 0, width, height);
		}

		@Override
		public Surface getSurface() {
			// Null here, unlike a device's holder, which gives its surface.
			return null;
		}
	}
}
