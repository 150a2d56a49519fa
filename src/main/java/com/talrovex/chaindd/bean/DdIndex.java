/*
 * Index snapshot holding five numeric values as strings, with Gson key names for two of the
 * fields, and made Parcelable. writeToParcel writes the five strings in a fixed order, and the
 * Parcel constructor reads them back in that same order. CREATOR is the hook Android uses to call
 * that constructor and to allocate arrays.
 */
package com.talrovex.chaindd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DdIndex implements Parcelable{
    /**
     * current_index : 730.067
     * index_change : -47.69
     * index_change_rate : -6.13
     * 24hr_high : 409.53
     * 24hr_lower : 356.42
     */

    private String current_index;
    /**
     * The values stay strings; "-47.69", for example, is kept as text, and callers parse it when
     * they need arithmetic.
     */
    private String index_change;
    private String index_change_rate;
    @SerializedName("24hr_high")
    private String _$24hr_high;
    @SerializedName("24hr_lower")
    private String _$24hr_lower;

    public String getCurrent_index() {
        return current_index;
    }

    public void setCurrent_index(String current_index) {
        this.current_index = current_index;
    }

    public String getIndex_change() {
        return index_change;
    }

    public void setIndex_change(String index_change) {
        this.index_change = index_change;
    }

    public String getIndex_change_rate() {
        return index_change_rate;
    }

    public void setIndex_change_rate(String index_change_rate) {
        this.index_change_rate = index_change_rate;
    }

    public String get_$24hr_high() {
        return _$24hr_high;
    }

    public void set_$24hr_high(String _$24hr_high) {
        this._$24hr_high = _$24hr_high;
    }

    public String get_$24hr_lower() {
        return _$24hr_lower;
    }

    public void set_$24hr_lower(String _$24hr_lower) {
        this._$24hr_lower = _$24hr_lower;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in DdIndex(Parcel); swapping two lines in only one
     * place would silently swap those values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.current_index);
        dest.writeString(this.index_change);
        dest.writeString(this.index_change_rate);
        dest.writeString(this._$24hr_high);
        dest.writeString(this._$24hr_lower);
    }

    public DdIndex() {
    }

    protected DdIndex(Parcel in) {
        this.current_index = in.readString();
        this.index_change = in.readString();
        this.index_change_rate = in.readString();
        this._$24hr_high = in.readString();
        this._$24hr_lower = in.readString();
    }

    public static final Parcelable.Creator<DdIndex> CREATOR = new Parcelable.Creator<DdIndex>() {
        @Override
        public DdIndex createFromParcel(Parcel source) {
            return new DdIndex(source);
        }

        @Override
        public DdIndex[] newArray(int size) {
            return new DdIndex[size];
        }
    };
}
