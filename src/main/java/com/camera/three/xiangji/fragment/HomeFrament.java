/*
 * Home screen fragment with a horizontal tab list, a four-column image grid and a camera button.
 * Each tap only records a pending choice in imgPos or clickPos and calls showVideoAd; the real
 * work happens later in fragmentAdClose. A pending grid choice asks for storage permission and,
 * once it is granted, launches a media picker tagged with a request code. The picker callback
 * registered in onAttach uses that code to open the drawing, editor or puzzle screen. A pending
 * tab or camera choice opens CameraActivity with a filter type, and both pending fields are reset
 * after each ad close.
 */
package com.camera.three.xiangji.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.camera.three.xiangji.R;
import com.camera.three.xiangji.activity.CameraActivity;
import com.camera.three.xiangji.activity.DrawBaseActivity2;
import com.camera.three.xiangji.activity.PictureEditorActivity;
import com.camera.three.xiangji.activity.PuzzleActivity;
import com.camera.three.xiangji.ad.AdFragment;
import com.camera.three.xiangji.adapter.TabAdapter;
import com.camera.three.xiangji.adapter.TabAdapter2;
import com.camera.three.xiangji.decoration.GridSpaceItemDecoration;
import com.camera.three.xiangji.entity.TabModel;
import com.camera.three.xiangji.util.GlideEngine;
import com.camera.three.xiangji.util.MyPermissionsUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

import java.util.ArrayList;
import java.util.Arrays;

public class HomeFrament extends AdFragment
{

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.list2)
    RecyclerView list2;
    @BindView(R.id.camera)
    ImageView camera;

    private TabAdapter adapter1;
    private TabModel model;

    private TabAdapter2 adapter2;

    /**
     * Registered in onAttach because AndroidX only accepts registerForActivityResult before the
     * fragment is created; the same launcher serves all four grid entries and tells them apart by
     * request code.
     */
    private ActivityResultLauncher<PickerMediaParameter> pickerMedia;

    /**
     * Four drawable resources shown in list2. Their index is the grid position that
     * fragmentAdClose maps to picker request codes: 0→3, 1→4, 2→1, 3→2.
     */
    private Integer[] gridImages = new Integer[]{
            R.mipmap.ic_img1,
            R.mipmap.ic_img2,
            R.mipmap.ic_img3,
            R.mipmap.ic_img4
    };
    /**
     * -1 means no grid tap is waiting; 0–3 is the tapped grid cell.
     */
    private int imgPos = -1;
    /**
     * Reused for each CameraActivity and DrawBaseActivity2 launch instead of building a local
     * intent.
     */
    private Intent intent;
    /**
     * -1 means no pending choice, 0–3 is a tapped tab and 10 is the camera button. Any other
     * value, such as a tab at position 4, leaves filterType unchanged.
     */
    private int clickPos = -1;
    /**
     * Keeps its last value between choices. An unmapped clickPos therefore reuses the previous
     * filter, which is null before the first choice.
     */
    private MagicFilterType filterType;

    /**
     * Passed to PuzzleActivity.startWithPhotos as the request code for the puzzle screen.
     */
    private int holderPuzzleRequestCode = 85;

    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        // Nothing happens unless result.isPicker() is true.
        pickerMedia = registerForActivityResult(new PickerMediaContract(), result -> {
            if (result.isPicker())
            {
                // The code is the one set in fragmentAdClose. Codes 1–3 were launched with min(1),
                // so they read only the first picked item.
                switch (result.getRequestCode())
                {
                    case 1:
                        intent = new Intent(mContext, DrawBaseActivity2.class);
                        intent.putExtra("camera_path", result.getResultData().get(0).getPath());
                        // Code 1 comes from grid cell 2 and opens the drawing screen with type 4.
                        intent.putExtra("type", 4);
                        startActivity(intent);
                        break;
                    case 2:
                        // Code 2 comes from grid cell 3 and opens the editor with mode 0. Code 3
                        // below comes from grid cell 0 and uses mode 2.
                        PictureEditorActivity.show(mContext, result.getResultData().get(0).getPath(), 0);
                        break;
                    case 3:
                        PictureEditorActivity.show(mContext, result.getResultData().get(0).getPath(), 2);
                        break;
                    case 4:
                        // Code 4 comes from grid cell 1 (2 to 9 pictures). Each MediaModel becomes
                        // a Photo built from its name and path, with "" as the third argument.
                        ArrayList<Photo> resultData = new ArrayList<>();
                        for (MediaModel model : result.getResultData())
                        {
                            resultData.add(new Photo(model.getName(), model.getPath(), ""));
                        }
                        PuzzleActivity.startWithPhotos(getActivity(), resultData, holderPuzzleRequestCode, false, GlideEngine.getInstance());
                        break;
                }
            }
        });
    }


    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void init()
    {
        topBar.setTitle("首页");

        list1.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
        );
        adapter1 = new TabAdapter(TabModel.getData());
        list1.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position)
            {
                // Only records the tab. CameraActivity is opened in fragmentAdClose after the ad.
                clickPos = position;
                showVideoAd();
            }
        });

        // Four columns, matching the four entries in gridImages, with 20dp gaps converted to
        // pixels for the decoration.
        list2.setLayoutManager(new GridLayoutManager(getContext(), 4));
        list2.addItemDecoration(new GridSpaceItemDecoration(4, QMUIDisplayHelper.dp2px(mContext, 20), QMUIDisplayHelper.dp2px(mContext, 20)));
        adapter2 = new TabAdapter2(Arrays.asList(gridImages));
        list2.setAdapter(adapter2);

        adapter2.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position)
            {
                imgPos = position;
                showVideoAd();
            }
        });

        camera.setOnClickListener(view -> {
            // 10 is the camera-button value, and fragmentAdClose maps it to MagicFilterType.NONE.
            clickPos = 10;
            showVideoAd();
        });
    }

    @Override
    protected void fragmentAdClose()
    {
        // Queues the work on the view's message queue, so it runs after the ad-close callback
        // returns and not inside it.
        topBar.post(new Runnable()
        {
            @Override
            public void run()
            {

                // The grid position is read only if the permission is granted. Either way, it is
                // cleared here, so that a later ad close with no new grid tap does not relaunch
                // the picker.
                final int pos = imgPos;
                imgPos = -1;
                // This request is made on every ad close, including after a tab or camera tap,
                // because pos is checked only inside the granted callback.
                MyPermissionsUtils.requestPermissionsTurn(requireActivity(), new MyPermissionsUtils.HavePermissionListener()
                {
                    @Override
                    public void havePermission()
                    {
                        if(pos != -1)
                        {
                            switch (pos)
                            {
                                case 0:
                                    pickerMedia.launch(new PickerMediaParameter().picture().min(1).requestCode(3));
                                    break;
                                case 1:
                                    // The puzzle entry needs 2 to 9 pictures; the other entries
                                    // need at least one.
                                    pickerMedia.launch(new PickerMediaParameter().picture().min(2).max(9).requestCode(4));
                                    break;
                                case 2:
                                    pickerMedia.launch(new PickerMediaParameter().picture().min(1).requestCode(1));
                                    break;
                                case 3:
                                    pickerMedia.launch(new PickerMediaParameter().picture().min(1).requestCode(2));
                                    break;
                            }
                        }
                    }
                }, Manifest.permission.MANAGE_EXTERNAL_STORAGE);

                // This branch does not depend on the permission outcome. A tab tap, e.g. clickPos
                // 1, sets SUNRISE and passes it as the "filterType" extra; the enum travels as a
                // Serializable.
                if (clickPos != -1)
                {
                    switch (clickPos)
                    {
                        case 0:
                            filterType = MagicFilterType.SUNSET;
                            break;
                        case 1:
                            filterType = MagicFilterType.SUNRISE;
                            break;
                        case 2:
                            filterType = MagicFilterType.NOSTALGIA;
                            break;
                        case 3:
                            filterType = MagicFilterType.ANTIQUE;
                            break;
                        case 10:
                            filterType = MagicFilterType.NONE;
                            break;
                    }
                    intent = new Intent(getContext(), CameraActivity.class);
                    intent.putExtra("filterType", filterType);
                    startActivity(intent);
                }
                // Reset so that a later ad close with no new tab or camera tap does not reopen the
                // camera.
                clickPos = -1;
            }
        });
    }
}
