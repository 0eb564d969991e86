package com.camera.three.xiangji.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.camera.three.xiangji.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Font picker; item 0 is the system font and every other item is an asset path to a font file.
 */
public class TypefaceAdapter extends BaseCheckPositionAdapter<String, BaseViewHolder> {

    public TypefaceAdapter(List<String> data) {
        super(R.layout.item_typeface, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        TextView tv = holder.getView(R.id.tv_item);
        int position = getItemPosition(item);
        // The row's current item, so a font that loads after the row is rebound is not applied.
        tv.setTag(item);

        if (position == 0) {
            tv.setText("系统字体");
            tv.setTypeface(Typeface.DEFAULT);
        } else {
            tv.setText("示例文字");
            // Loads the font off the main thread; the typeface is then applied on the main looper
            // because views may only change there.
            new Thread(() -> {
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), item);
                new Handler(Looper.getMainLooper()){
                    @Override
                    public void handleMessage(@NonNull Message msg) {
                        super.handleMessage(msg);
                        // tv belongs to a recycled holder, so a slow load may arrive after the
                        // row has been rebound to another item; it is then dropped.
                        if (item.equals(tv.getTag())) {
                            tv.setTypeface(typeface);
                        }
                    }
                }.sendEmptyMessage(0);
            }).start();
        }

//        选中样式
        if (position == baseCheckPosition) {
            tv.setBackgroundResource(R.mipmap.ic_txt_style_c);
            tv.setTextColor(Color.WHITE);
        } else {
            tv.setBackgroundResource(R.mipmap.ic_txt_style);
            tv.setTextColor(Color.BLACK);
        }
    }
}
