/*
 * Opens the location picker the way the watermark editor does, by clicking its third row, and then
 * feeds it a GPS fix and Geocoder answers through Robolectric's shadows. Each test sets the
 * Geocoder's next answer before the action that triggers a lookup, whether a map tap, a search or
 * a list pick. It then reads the picker's address text or list. `confirm` sends the picker's
 * result back into the editor, so the same flow also checks the editor's address texts. The three
 * fixed addresses give one point at the fix, one under 1000 m from it and one far away.
 */
package com.camera.three.xiangji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.GeocoderTask;
import com.camera.three.xiangji.activity.PickerLocationActivity;
import com.camera.three.xiangji.activity.WatermarkEditorActivity;
import com.camera.three.xiangji.entity.LocationModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

/**
 * The location picker as the watermark editor's address row opens it: the position comes from
 * Robolectric's LocationManager, addresses and places from its Geocoder.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerLocationTest {

    // 天安门; 故宫 is about 900 m north of it, 颐和园 about 15 km away.
    private static final Address HERE = address("东城区", "北京市东城区东长安街", "天安门", 39.9087, 116.3975);
    /**
     * About 0.0076° north, roughly 845 m from HERE, so it counts as nearby.
     */
    private static final Address NEAR = address("东城区", "北京市东城区景山前街4号", "故宫", 39.9163, 116.3972);
    /**
     * About 10 km north and 10 km west, roughly 14 km from HERE, so searches drop it.
     */
    private static final Address FAR = address("海淀区", "北京市海淀区新建宫门路19号", "颐和园", 39.9999, 116.2755);

    private WatermarkEditorActivity editor;
    private Intent pickerIntent;
    private PickerLocationActivity picker;
    private ShadowGeocoder geocoder;

    /**
     * Builds an Address with province and city both set to 北京市. Only district, line, name and
     * position differ between the three.
     */
    private static Address address(String district, String line, String name, double lat, double lon) {
        Address a = new Address(Locale.CHINA);
        a.setAdminArea("北京市");
        a.setLocality("北京市");
        a.setSubLocality(district);
        a.setAddressLine(0, line);
        a.setFeatureName(name);
        a.setLatitude(lat);
        a.setLongitude(lon);
        return a;
    }

    /** The editor's address row opens the picker, which gets its first fix at 天安门. */
    @Before
    public void openPickerFromEditor() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Location permissions are granted first, so the picker can ask for a fix when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // HERE is set before the picker opens, so the first fix resolves to its address line.
        geocoder = shadowOf(GeocoderTask.geocoder(app));
        geocoder.setFromLocation(Collections.singletonList(HERE));

        editor = Robolectric.buildActivity(WatermarkEditorActivity.class).setup().get();
        TestUtil.idle(100);
        RecyclerView rows = editor.findViewById(R.id.recycler_watermark_editor);
        // Row index 2 is the editor's address row. Clicking it records the picker intent instead
        // of running the picker.
        rows.getChildAt(2).performClick();
        pickerIntent = shadowOf(editor).getNextStartedActivity();
        assertEquals(PickerLocationActivity.class.getName(), pickerIntent.getComponent().getClassName());
        // Built from the recorded intent, so the picker gets whatever extras the editor put in.
        picker = Robolectric.buildActivity(PickerLocationActivity.class, pickerIntent).setup().get();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(HERE.getLatitude());
        fix.setLongitude(HERE.getLongitude());
        fix.setTime(System.currentTimeMillis());
        // One fix at HERE's coordinates. The picker's first address and the centre of later
        // distances come from it.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        TestUtil.idle(100);
    }

    private String location() {
        return ((TextView) picker.findViewById(R.id.tv_location)).getText().toString();
    }

    /**
     * Enter is sent as a down and an up event to start the search, then posted work gets 100 ms.
     */
    private void search(String key) throws Exception {
        EditText et = picker.findViewById(R.id.et_location_search);
        et.setText(key);
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        TestUtil.idle(100);
    }

    /** 确定: the picker's result goes back into the editor's address texts. */
    private LocationModel confirm() {
        // Must finish with RESULT_OK. The result intent is then handed to the editor along with
        // the original picker intent, so the editor can match it to its request.
        picker.findViewById(R.id.rl_location_sure).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent data = shadowOf(picker).getResultIntent();
        shadowOf(editor).receiveResult(pickerIntent, Activity.RESULT_OK, data);
        return data.getParcelableExtra("location");
    }

    private String editorAddress() {
        return ((TextView) editor.findViewById(R.id.tv_addr1)).getText().toString();
    }

    @Test
    public void firstFixAndMapTapGiveTheAddressBack() throws Exception {
        assertEquals("北京市东城区东长安街", location());

        // A tap 100 px above the centre (the first fix) marks a point north of it.
        View map = picker.findViewById(R.id.map_picker_location);
        // The tap is straight above the centre, so only latitude should change.
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f - 100;
        // Set before the tap, so the reverse lookup for the tapped point returns NEAR.
        geocoder.setFromLocation(Collections.singletonList(NEAR));
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        TestUtil.idle(100);
        assertEquals("北京市东城区景山前街4号", location());

        LocationModel model = confirm();
        assertTrue(model.getLatitude() > HERE.getLatitude());
        // The longitude is unchanged because the tap was straight above the centre.
        assertEquals(HERE.getLongitude(), model.getLongitude(), 1e-9);
        assertEquals("东城区", model.getDistrict());
        assertEquals("北京市东城区景山前街4号", editorAddress());
        // The second address text repeats the line without its leading city, behind a fixed label.
        assertEquals("工作地点：东城区景山前街4号",
                ((TextView) editor.findViewById(R.id.tv_addr5)).getText().toString());
    }

    @Test
    public void searchListPickAndConfirm() throws Exception {
        // The answer order is FAR, NEAR, HERE. The picker's list has to filter it and reorder it.
        geocoder.setFromLocation(Arrays.asList(FAR, NEAR, HERE));
        search("北京");
        RecyclerView list = picker.findViewById(R.id.recycler_location_picker);
        View shrink = picker.findViewById(R.id.ib_location_shrink);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Only the places within 1000 m of the fix, nearest first.
        assertEquals(2, list.getAdapter().getItemCount());
        // HERE is 0 m from the fix and NEAR about 845 m, so HERE comes first.
        assertEquals("天安门", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item1)).getText().toString());

        // The shrink button toggles the list between gone and visible.
        shrink.performClick();
        assertEquals(View.GONE, list.getVisibility());
        shrink.performClick();
        assertEquals(View.VISIBLE, list.getVisibility());

        // Set before the pick, so that row's lookup returns NEAR.
        geocoder.setFromLocation(Collections.singletonList(NEAR));
        list.getChildAt(1).performClick();
        TestUtil.idle(100);
        // Picking a row hides the list and moves the address to the picked place.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("北京市东城区景山前街4号", location());

        LocationModel model = confirm();
        assertEquals(NEAR.getLatitude(), model.getLatitude(), 1e-9);
        assertEquals("北京市", model.getCity());
        assertEquals("北京市东城区景山前街4号", editorAddress());
    }

    @Test
    public void searchWithNothingNearOrFailingSaysSo() throws Exception {
        geocoder.setFromLocation(Collections.singletonList(FAR));
        // FAR is the only result and it is over 1000 m away, so the list stays hidden and a toast
        // says so.
        search("颐和园");
        assertEquals("未在此附近找到该位置！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, picker.findViewById(R.id.recycler_location_picker).getVisibility());

        // The shadow Geocoder now throws an IOException with this message. The search fails, and a
        // different toast is shown.
        geocoder.setErrorMessage("offline");
        search("故宫");
        assertEquals("搜索失败！", ShadowToast.getTextOfLatestToast());
        // The address of the first fix is still the one confirmed.
        assertEquals("北京市东城区东长安街", confirm().getAddress());
    }

    @Test
    public void emptyQuerySearchesNothing() throws Exception {
        // Clears dialogs from setup, so a dialog found afterwards can only come from this empty
        // search.
        ShadowDialog.reset();
        geocoder.setFromLocation(Collections.singletonList(NEAR));
        search("");
        // An empty query opens no dialog and shows no toast. The list and the shrink button stay
        // gone.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, picker.findViewById(R.id.recycler_location_picker).getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.ib_location_shrink).getVisibility());
    }
}
