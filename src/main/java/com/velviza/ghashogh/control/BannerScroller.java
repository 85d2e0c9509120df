/*
 * Steps the banner's own fields in 15 ms ticks, writing progress and offsetX directly and calling
 * postInvalidate after each change so the redraw is scheduled on the UI thread. The grow loop has
 * to end before the slide loop reads offsetX, so the two phases never overlap.
 */
package com.velviza.ghashogh.control;

//animates the banner: progress grows across the width, then the offset slides down to the slide width
final class BannerScroller implements Runnable {
	private Banner banner;

	BannerScroller(Banner owner) {
		banner = owner;
	}

	@Override
	public final void run() {
		int growDuration = 400;
		int slideDuration = 200;

		while (banner.progress <= banner.getWidth()) {
			int step = 15;
			try {
				Thread.sleep(step);
				// Each tick adds width*15/400, so the grow phase spans about 400 ms; for example,
				// a width of 800 adds 30 per tick.
				banner.progress += (step * banner.getWidth()) / (float) growDuration;
				if (banner.progress > banner.getWidth()) {
					// Clamping to width+1 makes the loop condition false on the next check, which
					// ends phase one even when the last step overshoots.
					banner.progress = banner.getWidth() + 1;
				}
				banner.postInvalidate();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// range is fixed before the loop, so each tick removes range*15/200 and the slide is
		// linear over about 200 ms; if offsetX is already at or below slideWidth, the loop is
		// skipped.
		float range = banner.offsetX - banner.slideWidth;
		while (banner.offsetX > banner.slideWidth) {
			int step = 15;
			try {
				Thread.sleep(step);
				banner.offsetX -= (step * range) / (float) slideDuration;
				banner.postInvalidate();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
