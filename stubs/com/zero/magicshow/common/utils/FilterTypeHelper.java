/*
 * Stand-in for the magicshow library's filter helper (not served by any registry): a display name
 * and a thumbnail per filter type. The stand-in ships no art, so each thumbnail is one of
 * Android's own colour resources, a different solid colour per type.
 */
package com.zero.magicshow.common.utils;

import com.zero.magicshow.core.filter.utils.MagicFilterType;

public class FilterTypeHelper {

    public static String FilterType2Name(MagicFilterType type) {
        if (type == null) {
            return "原图";
        }
        switch (type) {
            case SUNSET:
                return "日落";
            case SUNRISE:
                return "日出";
            case NOSTALGIA:
                return "怀旧";
            case ANTIQUE:
                return "复古";
            default:
                return "原图";
        }
    }

    public static int FilterType2Thumb(MagicFilterType type) {
        if (type == null) {
            return android.R.color.darker_gray;
        }
        switch (type) {
            case SUNSET:
                return android.R.color.holo_orange_dark;
            case SUNRISE:
                return android.R.color.holo_red_light;
            case NOSTALGIA:
                return android.R.color.holo_green_dark;
            case ANTIQUE:
                return android.R.color.holo_purple;
            default:
                return android.R.color.darker_gray;
        }
    }
}
