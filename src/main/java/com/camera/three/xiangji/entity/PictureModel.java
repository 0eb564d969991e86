/*
 * Holds one picture's file path, date text and latitude/longitude, and moves it between Android
 * components through Parcelable. writeToParcel and the Parcel constructor read and write the four
 * fields in the same order: path, date, latitude, longitude.
 */
package com.camera.three.xiangji.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

/**
 * 图片实体类，包含了图片的路径、时间及经纬度信息
 */
public class PictureModel implements Parcelable {

    //路径
    private String path;
    //时间
    private String date;
    //纬度
    private double latitude;
    //经度
    private double longitude;

    /**
     * Leaves path and date null and both coordinates 0.0 until the setters are called.
     */
    public PictureModel() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * without the other would mix up the strings and the doubles.
     */
    protected PictureModel(Parcel in) {
        path = in.readString();
        date = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(path);
        parcel.writeString(date);
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
    }

    /**
     * Returns 0 because the parcel carries only strings and doubles, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR field to rebuild instances, and it delegates to the
     * Parcel constructor.
     */
    public static final Creator<PictureModel> CREATOR = new Creator<PictureModel>() {
        @Override
        public PictureModel createFromParcel(Parcel in) {
            return new PictureModel(in);
        }

        @Override
        public PictureModel[] newArray(int size) {
            return new PictureModel[size];
        }
    };

    /**
     * Writes all four fields to the debug log under the tag Q_TAG.
     */
    public void printModel() {
        Log.d("Q_TAG","PictureModel{" +
                "path='" + path + "'" +
                "date='" + date + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}');
    }
}
