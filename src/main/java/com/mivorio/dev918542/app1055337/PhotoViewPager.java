package com.mivorio.dev918542.app1055337;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The viewer's pager. dragGuide is a hint view shown until the user first moves to a page.
 */
public class PhotoViewPager extends ViewPager {
	/**
	 * Package-private so the viewer can set it; this class never reads it.
	 */
	View dragGuide;

	public PhotoViewPager(Context context) {
		super(context);
	}

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
