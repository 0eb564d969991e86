/*
 * Supplies the fixed option lists that the photo-editing code offers: watermark and sticker
 * drawables, text colours, weather words and a temperature range. It also has small helpers for
 * weekday names, coordinate text, GPU filters and reading asset text. Each list lives in a static
 * field that its getter fills the first time it finds the list empty, and later calls return the
 * same shared object. The three public Bitmap fields start null and are never written here; other
 * code can set and read them.
 */
package com.camera.three.xiangji.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.camera.three.xiangji.App;
import com.camera.three.xiangji.R;
import com.muzhi.camerasdk.library.filter.GPUImageFilter;
import com.muzhi.camerasdk.library.filter.GPUImageView;
import com.muzhi.camerasdk.library.filter.util.ImageFilterTools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

public class ThisUtils {
    /**
     * Backs getWatermark. The list object itself is returned, not a copy, so a caller that edits
     * it changes what every later call sees, and a caller that clears it makes the next call
     * refill it.
     */
    private static final ArrayList<Integer> watermark = new ArrayList<>();
    private static final ArrayList<Integer> sticker = new ArrayList<>();
    private static final ArrayList<Integer> txtColor = new ArrayList<>();
    private static final ArrayList<String> weather = new ArrayList<>();
    private static final ArrayList<String> temperature = new ArrayList<>();
    /**
     * Static slots shared by whatever code assigns them; they hold a value only after another
     * class sets them.
     */
    public static Bitmap currentPhoto;
    public static Bitmap currentSticker;
    public static Bitmap currentWatermark;


    /**
     * Position i holds the drawable id whose number is i+1, so the nine entries run from position
     * 0 (ic_watermark01) to position 8 (ic_watermark09).
     */
    public static ArrayList<Integer> getWatermark() {
        if (watermark.isEmpty()) {
            watermark.add(R.mipmap.ic_watermark01);
            watermark.add(R.mipmap.ic_watermark02);
            watermark.add(R.mipmap.ic_watermark03);
            watermark.add(R.mipmap.ic_watermark04);
            watermark.add(R.mipmap.ic_watermark05);
            watermark.add(R.mipmap.ic_watermark06);
            watermark.add(R.mipmap.ic_watermark07);
            watermark.add(R.mipmap.ic_watermark08);
            watermark.add(R.mipmap.ic_watermark09);
        }
        return watermark;
    }

    /**
     * Uses the same lazy fill as getWatermark, with twenty ids in numeric order at positions 0 to
     * 19.
     */
    public static ArrayList<Integer> getSticker() {
        if (sticker.isEmpty()) {
            sticker.add(R.mipmap.ic_sticker01);
            sticker.add(R.mipmap.ic_sticker02);
            sticker.add(R.mipmap.ic_sticker03);
            sticker.add(R.mipmap.ic_sticker04);
            sticker.add(R.mipmap.ic_sticker05);
            sticker.add(R.mipmap.ic_sticker06);
            sticker.add(R.mipmap.ic_sticker07);
            sticker.add(R.mipmap.ic_sticker08);
            sticker.add(R.mipmap.ic_sticker09);
            sticker.add(R.mipmap.ic_sticker10);
            sticker.add(R.mipmap.ic_sticker11);
            sticker.add(R.mipmap.ic_sticker12);
            sticker.add(R.mipmap.ic_sticker13);
            sticker.add(R.mipmap.ic_sticker14);
            sticker.add(R.mipmap.ic_sticker15);
            sticker.add(R.mipmap.ic_sticker16);
            sticker.add(R.mipmap.ic_sticker17);
            sticker.add(R.mipmap.ic_sticker18);
            sticker.add(R.mipmap.ic_sticker19);
            sticker.add(R.mipmap.ic_sticker20);
        }
        return sticker;
    }

    /**
     * Holds colour ints, not resource ids. Position 0 is Color.WHITE, and the other eight come
     * from parseColor reading the #RRGGBB strings given here.
     */
    public static ArrayList<Integer> getTxtColor() {
        if (txtColor.isEmpty()) {
            txtColor.add(Color.WHITE);
            txtColor.add(Color.parseColor("#B2B2B2"));
            txtColor.add(Color.parseColor("#0A0A0A"));
            txtColor.add(Color.parseColor("#FE1D1D"));
            txtColor.add(Color.parseColor("#671414"));
            txtColor.add(Color.parseColor("#FFA216"));
            txtColor.add(Color.parseColor("#12AAFF"));
            txtColor.add(Color.parseColor("#4908FF"));
            txtColor.add(Color.parseColor("#F619FB"));
        }
        return txtColor;
    }

    /**
     * Returns the Chinese weekday name for the given date. Month is the zero-based Calendar.MONTH
     * value, so January is passed as 0 and December as 11. The calendar starts from the current
     * instant and only year, month and day are replaced. The default lenient Calendar rolls
     * out-of-range input forward, so day 32 of a 31-day month is read as day 1 of the next month.
     */
    public static String getWeek(int year, int month, int date) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, date);
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                return "星期天";
            case Calendar.MONDAY:
                return "星期一";
            case Calendar.TUESDAY:
                return "星期二";
            case Calendar.WEDNESDAY:
                return "星期三";
            case Calendar.THURSDAY:
                return "星期四";
            case Calendar.FRIDAY:
                return "星期五";
            case Calendar.SATURDAY:
                return "星期六";
            default:
                return "未知";
        }
    }

    /**
     * Fills twenty-three weather words once, in this order, so each word keeps the same position
     * on every call.
     */
    public static ArrayList<String> getWeather() {
        if (weather.isEmpty()) {
            weather.add("晴");
            weather.add("多云");
            weather.add("阴");
            weather.add("小雨");
            weather.add("中雨");
            weather.add("大雨");
            weather.add("暴雨");
            weather.add("大暴雨");
            weather.add("特大暴雨");
            weather.add("阵雨");
            weather.add("雷阵雨");
            weather.add("雨夹雪");
            weather.add("阵雪");
            weather.add("小雪");
            weather.add("中雪");
            weather.add("大雪");
            weather.add("暴雪");
            weather.add("雾");
            weather.add("霾");
            weather.add("沙尘暴");
            weather.add("浮尘");
            weather.add("扬沙");
            weather.add("强沙尘暴");
        }
        return weather;
    }

    /**
     * Fills 101 labels from -50 up to 50 inclusive, each being the number followed by ℃. Position
     * 0 is -50℃, position 50 is 0℃ and position 100 is 50℃, so a temperature t sits at index t +
     * 50.
     */
    public static ArrayList<String> getTemperature() {
        if (temperature.isEmpty()) {
            for (int i = -50; i < 51; i++) {
                temperature.add(i + "℃");
            }
        }
        return temperature;
    }

    /**
     * Rounds to two places half-up, with ties going away from zero, and swaps the decimal point
     * for °. For example, 116.3974 becomes 116.40, doubleValue drops the trailing zero, and the
     * result is "116°4"; -33.868 gives "-33°87". A NaN or infinite input makes the BigDecimal
     * constructor throw NumberFormatException.
     */
    public static String getLocationTude(double tude) {
        BigDecimal bigDecimal = new BigDecimal(tude);
        double v = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return (v + "").replace(".", "°");
    }

    /**
     * Applies the same half-up rounding at four places and appends the unit unchanged. With unit
     * "N", 30.123456 gives "30.1235N", and 30.5 gives "30.5N" because the double prints without
     * trailing zeros.
     */
    public static String getLocationTude(double tude, String unit) {
        return new BigDecimal(tude).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue() + unit;
    }

    /**
     * A null type sets the base GPUImageFilter class itself instead of asking ImageFilterTools for
     * one, so null is the way to select that base filter.
     */
    public static void addFilter(Context context, ImageFilterTools.FilterType filterType,
            GPUImageView gpuImageView) {
        GPUImageFilter gpuFilter;
        if (filterType==null) {
            gpuFilter = new GPUImageFilter();
        } else {
            gpuFilter = ImageFilterTools.createFilterForType(context, filterType);
        }
        gpuImageView.setFilter(gpuFilter);
    }

    /**
     * Line breaks are dropped, so the lines come back joined. Any failure is only printed, so a
     * missing asset gives an empty string or a partial read. The reader is closed either way.
     */
    public static String getStringFromAssets(String fileName) {
        StringBuffer sb = new StringBuffer();
        String line;
        BufferedReader in = null;
        try {
            in = new BufferedReader(
                    new InputStreamReader(App.getContext().getAssets().open(fileName)));
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

}
