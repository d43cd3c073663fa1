/*
 * Holds one word with its meaning, example and flags, and passes between activities as a
 * Parcelable, as NewWordActivity receives it.
 */
package com.pelneto.sample.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A word of the user's own list.
 */
public class Vocabulary implements Parcelable {
    public String name;
    public String your_mean;
    public int category;
    public boolean favourite;
    public String spell;
    public String example1;
    public String mean_example1;

    public Vocabulary() {
    }

    protected Vocabulary(Parcel in) {
        // The fields are read back in exactly the order writeToParcel writes them; a new field
        // must go at the same place in both.
        name = in.readString();
        your_mean = in.readString();
        category = in.readInt();
        favourite = in.readByte() != 0;
        spell = in.readString();
        example1 = in.readString();
        mean_example1 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(your_mean);
        dest.writeInt(category);
        // The boolean is written as a byte 1 or 0 and read back as true for any non-zero byte.
        dest.writeByte((byte) (favourite ? 1 : 0));
        dest.writeString(spell);
        dest.writeString(example1);
        dest.writeString(mean_example1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Vocabulary> CREATOR = new Creator<Vocabulary>() {
        @Override
        public Vocabulary createFromParcel(Parcel in) {
            return new Vocabulary(in);
        }

        @Override
        public Vocabulary[] newArray(int size) {
            return new Vocabulary[size];
        }
    };
}
