package com.mivorio.dev918542.app1055337;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of the viewer: a photo with its title and caption over a gradient. Everything the page
 * shows is kept in its arguments, so it survives being recreated.
 */
public class PhotoViewerFragment extends Fragment {
	private static final String ARG_PATH = "path";
	private static final String ARG_TITLE = "title";
	private static final String ARG_CAPTION = "caption";
	private static final String ARG_CAPTION_VISIBLE = "captionVisible";

	/**
	 * Not kept in the arguments, so it is lost on recreation; onCreateView then falls back to the
	 * shared loader.
	 */
	private ImageLoader imageLoader;
	private View captionPanel;

	public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
			boolean captionsVisible, ImageLoader loader) {
		Bundle args = new Bundle();
		args.putString(ARG_PATH, assetPath);
		args.putString(ARG_TITLE, title);
		args.putString(ARG_CAPTION, caption);
		args.putBoolean(ARG_CAPTION_VISIBLE, captionsVisible);

		PhotoViewerFragment fragment = new PhotoViewerFragment();
		fragment.setArguments(args);
		// Set directly and not saved; see the fallback in onCreateView.
		fragment.imageLoader = loader;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		View page = inflater.inflate(R.layout.photo_page, container, false);

		String path = args.getString(ARG_PATH);
		PhotoView photo = (PhotoView) page.findViewById(R.id.photo);
		registerForContextMenu(photo);
		// The tag marks the photo as waiting for this path, and the callback fills the view only
		// while the tag still matches.
		photo.setTag(path);
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance(getActivity());
		}
		// A cached image comes back at once and no callback runs, so the tag is cleared here, as a
		// completed load would clear it.
		BitmapDrawable cached = imageLoader.get(path, new PhotoTagImageCallback(photo, path));
		if (cached != null) {
			photo.setImageDrawable(cached);
			photo.setTag(null);
		}

		((TextView) page.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
		((TextView) page.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
		captionPanel = page.findViewById(R.id.caption_panel);
		captionPanel.setBackgroundDrawable(GradientDrawableCache.getGradientBackground());
		// Starts from the stored flag, so pages made later or after recreation match the last
		// setCaptionVisible call.
		captionPanel.setVisibility(args.getBoolean(ARG_CAPTION_VISIBLE) ? View.VISIBLE : View.GONE);
		return page;
	}

	/**
	 * Shows or hides the caption panel; an animated hide fades the panel out before it goes.
	 */
	public void setCaptionVisible(boolean visible, boolean animate) {
		// Stored first, even before the view exists, so the page comes up in this state when its
		// view is made.
		getArguments().putBoolean(ARG_CAPTION_VISIBLE, visible);
		if (captionPanel == null) {
			return;
		}
		// Only a visible panel fades; its listener hides it when the fade ends. A panel that is
		// already hidden just stays GONE.
		if (!visible && animate && captionPanel.getVisibility() == View.VISIBLE) {
			Animation fadeOut = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
			fadeOut.setAnimationListener(new VisibilityAnimationListener(captionPanel));
			captionPanel.startAnimation(fadeOut);
		} else {
			// Ending a running fade first, so that its listener cannot hide the panel afterwards
			captionPanel.clearAnimation();
			captionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
