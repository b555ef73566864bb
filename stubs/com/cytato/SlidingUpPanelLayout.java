/*
 * Small working replacement of the sliding-up panel library (not to be had here), kept in the
 * app's package as the code names it. The first child is the content, the second the panel.
 * Expanded, the panel covers the content; collapsed, it is still measured and laid out, just
 * below the bottom edge, out of sight. It opens and closes from code only: no touch moves it.
 */
package com.cytato;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class SlidingUpPanelLayout extends ViewGroup {

	private boolean expanded;

	public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void collapsePane() {
		expanded = false;
		requestLayout();
	}

	/** Opens the panel, measuring all of it anew, as sizes set in its pages since then apply. */
	public void expandPane() {
		expanded = true;
		if (getChildCount() > 1) {
			medirDeNuevo(getChildAt(1));
		}
		requestLayout();
	}

	private static void medirDeNuevo(View view) {
		view.forceLayout();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				medirDeNuevo(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	public boolean isExpanded() {
		return expanded;
	}

	/** Touches never move this panel, so there is nothing to turn off. */
	public void setSlidingEnabled(boolean enabled) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			int top = (i == 1 && !expanded) ? height : 0;
			getChildAt(i).layout(0, top, width, top + height);
		}
	}
}
