package com.galnoto.astrologytools.clickastro;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/*****************************************************************************************/
/// This class is used for swipe detection
/****************************************************************************************/
public final class SwipeDetector extends GestureDetector.SimpleOnGestureListener {

	private Activity activity; /// parent activity
	private GestureDetector detector; /// Gesture detector instance
	private SwipeListener listener; /// Event listener
	private int minDistance = 150; /// Minimum swipe distance in pixel
	private int maxDistance = 350; /// Maximum swipe distance in pixel
	private int minVelocity = 500; /// Minimum swipe velocity
	private int touchMode = 2; /// Touch mode of dispatcher; 1: exclusive dispatching, 2: non exclusive dispatching
	private boolean enabled = true; /// Enabled flag
	private boolean tapPending = false; /// Set when a single tap up has been received


	/// Constructor for non exclusive dispatching
	public SwipeDetector(Activity activity, SwipeListener listener) {
		this.activity = activity;
		this.detector = new GestureDetector(activity, this);
		this.listener = listener;
	}


	public final void filterTouchEvent(MotionEvent event) {
		if (enabled) {
			/// Let gesture detector consume events
			boolean detectorResult = detector.onTouchEvent(event);
			
			/// Modify event only if non exclusive dispatching is applied
			if (touchMode == 1) {
				/// abort action
				event.setAction(MotionEvent.ACTION_CANCEL);
				
			} else if (touchMode == 2) {

				/// A marked event sent by onSingleTapConfirmed becomes an up event,
				/// an event consumed by the gesture detector is cancelled and after
				/// a single tap up a down event is forwarded.
				if (event.getAction() == 0xfffffff3) {
					event.setAction(MotionEvent.ACTION_UP);
				
				} else if (detectorResult) {
					/// if event is consumed by gesture detector, cancel it
					event.setAction(MotionEvent.ACTION_CANCEL);

					/// if single tape up flag is set, we send a down event at current position and reset flag
				} else if (tapPending) {
					/// if single tape is finished, send down event
					event.setAction(MotionEvent.ACTION_DOWN);
					tapPending = false;
				}
			}
		}
	}


	@Override
	public final boolean onSingleTapUp(MotionEvent event) {
		/// a tap took place: set pending flag, and return false
		tapPending = true;
		return false;
	}


	@Override
	public final boolean onFling(MotionEvent start, MotionEvent finish, float xVelocity, float yVelocity) {
		
		float xDistance = java.lang.Math.abs(start.getX() - finish.getX());
		float yDistance = java.lang.Math.abs(start.getY() - finish.getY());

		/// Check if maximal touch distance is not exceeded
		if (xDistance > maxDistance || yDistance > maxDistance) {
			return false;
		}

		xVelocity = java.lang.Math.abs(xVelocity);
		yVelocity = java.lang.Math.abs(yVelocity);
		boolean result = false;

		if (xVelocity > minVelocity && xDistance > minDistance) {
			/// check for success (start > finish)
			if (start.getX() > finish.getX()) {
				/// call callback for right to left
				listener.onSwipe(3);
			
			} else {
				/// call callback for left to right
				listener.onSwipe(4);
			}

			result = true;
		}

		/// if not, check for vertical direction in the same way
		else if (yVelocity > minVelocity && yDistance> minDistance) {
			/// check for success
			if (start.getY() > finish.getY()) {
				/// call callback for bottom to top
				listener.onSwipe(1);
			
			} else {
				/// call callback for top to bottom
				listener.onSwipe(2);
			}

			result = true;
		}

		return result;
	}


	@Override
	public final boolean onDoubleTap(MotionEvent e) { return true; }
	@Override
	public final boolean onDoubleTapEvent(MotionEvent e) { return true; }

	/// Confirms a single tap event as sent as the final action of a gesture sequence.
	/// 
	/// <summary>This event is only needed for non exclusive dispatching.
	/// Single tap up is used to perform Down event once for ongoing tap action</summary>
	/// 
	@Override
	public final boolean onSingleTapConfirmed(MotionEvent event) {
		/// check if non exclusive dispatching
		if (touchMode == 2) {
			/// send a marked event that filterTouchEvent turns into an up event
			event.setAction(0xfffffff3);
			activity.dispatchTouchEvent(event);
		}

		return false;
	}
}
