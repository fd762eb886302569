package com.elmerex.video.share;

import android.content.Context;

// placeholder so that ShareObserver compiles; the share platform's PrinofenManager (issue 8) replaces it
public class PrinofenManager {
	private static PrinofenManager instance = null;

	public static PrinofenManager getInstance(Context cxt) {
		if (instance == null) {
			instance = new PrinofenManager();
		}
		return instance;
	}

	public void shareByPrinofen(String text, String imagePath) {
	}

	public void shareByPrinofenFriends(String text, String imagePath, String imageThumbPath, String videoUrl, String videoThumbPath) {
	}
}
