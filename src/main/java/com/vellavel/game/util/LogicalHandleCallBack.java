package com.vellavel.game.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A piece of game logic run later: by an action, a dialog button or a message posted to the
 * activity (CCBaseActivity.postParcelable). It is handed on in-process only, so nothing is
 * written to the parcel.
 */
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
