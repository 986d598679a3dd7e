package com.galnoto.astrologytools.clickastro;

interface SwipeListener {

	/// Defines callback for swipe detection result
	/// 
	/// <param name="swipeDirection">Swipe direction: 1: bottom > top, 2: top > bottom,
	/// 3: right > left, 4: left > right</param>

	void onSwipe(int swipeDirection);
}
