package com.mivorio.dev918542.app1055337;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The item that InterstitialHelperBase's audio receiver records on a pause. The app plays no
 * audio, so it carries no data.
 */
public final class AudioItem implements Parcelable {
	/**
	 * Builds an item without reading the parcel, because writeToParcel writes nothing; change the
	 * two together.
	 */
	public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
		@Override
		public AudioItem createFromParcel(Parcel source) {
			return new AudioItem();
		}

		@Override
		public AudioItem[] newArray(int size) {
			return new AudioItem[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
