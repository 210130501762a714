/*
 * Mutable width and height pair with value equality, scaling and Parcel support. The two-int
 * constructor clamps negatives to 0, while setSize and the Parcel constructor store their values
 * as given. writeToParcel writes width then height, the same order the Parcel constructor reads
 * them back.
 */
package com.netease.eplay.util;

import android.os.Parcel;
import android.os.Parcelable;

public class Size implements Parcelable {
    private int width;
    private int height;

    public static final Creator CREATOR = new SizeCreator();

    public Size() {
        width = 0;
        height =0;
    }

    public Size(int width, int height) {
        if (height < 0) {
            height = 0;
        }
        if (width < 0) {
            width = 0;
        }
        this.width = width;
        this.height = height;
    }

    public Size(Parcel in) {
        width = in.readInt();
        height = in.readInt();
    }

    public int getWidth() {
        return width;
    }

    /**
     * Scale size with given scale factor.
     *
     * @param factor width and height scale factor
     * @return an scaled size
     */
    public Size scale(double factor) {
        return scale(factor, factor);
    }

    /**
     * A non-positive factor sets that side to 0. Results truncate toward zero, so 101x51 scaled by
     * 0.5 gives 50x25.
     */
    public Size scale(double widthScale, double heightScale) {
        int _width = 0;
        int _height = 0;
        if (widthScale > 0) _width = (int) (width * widthScale);
        if (heightScale > 0) _height = (int) (height * heightScale);
        return new Size(_width, _height);
    }

    /**
     * Unlike the constructor, this does not clamp negative values.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (this == o) {
            return true;
        }

        if (o instanceof Size) {
            Size size = (Size) o;
            return width == size.width && height == size.height;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Swaps the two 16-bit halves of width and XORs in height, so Size(1, 2) hashes to 65536 ^
        // 2 = 65538.
        return (width << 16 | width >>> 16) ^ height;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(width);
        builder.append("x");
        builder.append(height);
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(width);
        out.writeInt(height);
    }
}
