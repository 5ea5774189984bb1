package prinevik.toddlertutor;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns the touches that a screen passes on into swipes and double taps for its listener.
 */
public class SimpleGestureFilter extends GestureDetector.SimpleOnGestureListener {

	public final static int SWIPE_LEFT = 3;
	public final static int SWIPE_RIGHT = 4;

	/** Only watches: every touch still reaches the views. */
	public final static int MODE_TRANSPARENT = 0;

	/**
	 * Distance is in pixels and velocity in pixels per second, as GestureDetector reports them.
	 */
	private static final int SWIPE_MIN_DISTANCE = 100;
	private static final int SWIPE_MIN_VELOCITY = 100;

	private final GestureDetector detector;
	private final SimpleGestureListener listener;
	private int mode = MODE_TRANSPARENT;

	public SimpleGestureFilter(Activity context, SimpleGestureListener sgl) {
		this.detector = new GestureDetector(context, this);
		this.listener = sgl;
	}

	public void setMode(int m) {
		this.mode = m;
	}

	/**
	 * Returns whether the touch is taken from the views, which in MODE_TRANSPARENT it never is.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		boolean gesture = detector.onTouchEvent(event);
		// The detector runs before the check, so it sees every event even in MODE_TRANSPARENT;
		// swapping the operands would skip it through short-circuiting.
		return mode != MODE_TRANSPARENT && gesture;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// The down event can be missing, which leaves no start point to measure from.
		if (e1 == null) {
			return false;
		}
		float dx = e2.getX() - e1.getX();
		// Counts only mostly horizontal moves over 100 px at over 100 px/s. Example: 280 to 40
		// gives dx -240, a SWIPE_LEFT.
		if (Math.abs(dx) > Math.abs(e2.getY() - e1.getY()) && Math.abs(dx) > SWIPE_MIN_DISTANCE
				&& Math.abs(velocityX) > SWIPE_MIN_VELOCITY) {
			// right to left moves to the next item
			listener.onSwipe(dx < 0 ? SWIPE_LEFT : SWIPE_RIGHT);
			return true;
		}
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		listener.onDoubleTap();
		return true;
	}

	public interface SimpleGestureListener {
		void onSwipe(int direction);

		void onDoubleTap();
	}
}
