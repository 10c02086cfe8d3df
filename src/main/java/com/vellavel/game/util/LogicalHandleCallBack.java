package com.vellavel.game.util;

import android.os.Parcel;
import android.os.Parcelable;

/** Game logic run later; handed on in-process only, so nothing is parcelled. */
public abstract class LogicalHandleCallBack implements Parcelable {
	public abstract void handle();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
