package com.netease.eplay.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 从 Parcel 还原 Size
 */
class SizeCreator implements Parcelable.Creator<Size> {

    @Override
    public Size createFromParcel(Parcel in) {
        return new Size(in);
    }

    @Override
    public Size[] newArray(int size) {
        return new Size[size];
    }
}
