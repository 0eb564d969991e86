/*
 * Supplies a fixed set of four tabs, each pairing a mipmap drawable resource id with a short
 * label, in display order.
 */
package com.camera.three.xiangji.entity;

import com.camera.three.xiangji.R;

import java.util.ArrayList;
import java.util.List;

public class TabModel {

    public int img;
    public String title;

    public TabModel(int img, String title) {
        this.img = img;
        this.title = title;
    }

    /**
     * Builds a new list on every call, in the order img1 to img4.
     */
    public static List<TabModel> getData() {
        List<TabModel> list = new ArrayList<>();

        list.add(new TabModel(R.mipmap.img1, "经典"));
        list.add(new TabModel(R.mipmap.img2, "元气"));
        list.add(new TabModel(R.mipmap.img3, "高级"));
        list.add(new TabModel(R.mipmap.img4, "复古"));

        return list;

    }


}
