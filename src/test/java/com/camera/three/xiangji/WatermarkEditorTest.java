/*
 * Drives the watermark editor activity under Robolectric for each style type and checks that its
 * rows, its preview texts and the bitmap it returns follow the edits. Each test starts the
 * activity with an intent extra "type", works the rows through the helpers below, and then reads
 * back both the list rows and the preview container. Row helpers first let the main looper run so
 * the RecyclerView has bound its rows, and dialog helpers work on whichever dialog Robolectric saw
 * shown last. The order of steps matters: a tap must be followed by idling before the dialog or
 * the started activity can be found.
 */
package com.camera.three.xiangji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.GeocoderTask;
import com.camera.three.xiangji.activity.PickerLocationActivity;
import com.camera.three.xiangji.activity.WatermarkEditorActivity;
import com.camera.three.xiangji.adapter.WatermarkEditorAdapter;
import com.camera.three.xiangji.entity.LocationModel;
import com.camera.three.xiangji.util.ThisUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The watermark editor as CameraActivity opens it, with "type" 0-8. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class WatermarkEditorTest {

    /**
     * The same application instance is used to grant permissions, to build start intents and to
     * reach the shared Geocoder and LocationManager shadows.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachPickerKindFillsRowAndPreview() {
        // Type 1 has a time row, a date row and two NumberPicker rows, in that order.
        Activity a = start(1);
        pickTime(a, 0, 7, 8);
        // Month 2 is February here, because pickDate converts it to the picker's zero-based month.
        pickDate(a, 1, 2023, 2, 5);
        tapRow(a, 2);
        picker(NumberPicker.class).setValue(2);
        confirmPicker();
        tapRow(a, 3);
        picker(NumberPicker.class).setValue(70);
        confirmPicker();
        // The picker values 2 and 70 must come out in the rows as the weather and temperature
        // texts in this expectation.
        assertEquals("07:08|2023年02月05日|阴|20℃", row(a, 0) + "|" + row(a, 1) + "|" + row(a, 2) + "|" + row(a, 3));
        // Type 1's preview is container 2; texts() ends each visible TextView with "|", which is
        // why the string has a trailing bar and shows the empty last text as nothing after it.
        assertEquals("07:08|2023-02-05|星期天|阴|20℃|未知|", texts(a.findViewById(R.id.ll_watermark_editor2)));

        Activity b = start(6);
        pickPlace(b, 2);
        assertEquals("北京市东城区东长安街1号", row(b, 2));
        assertEquals("经度：116.4074\n纬度：39.9087", row(b, 3));
        // The preview shows the coordinates with hemisphere letters, while row 3 shows them
        // without letters, on two lines.
        assertEquals("工作地点：北京市东城区东长安街1号|经度：116.4074°E|纬度：39.9087°N", text(b, R.id.tv_addr7)
                + "|" + text(b, R.id.tv_longitude7) + "|" + text(b, R.id.tv_latitude7));
    }

    @Test
    public void locationFixFillsPlaceUnlessOneWasPickedByHand() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // This activity's picked place must survive the location fix given to the later type 7
        // activity.
        Activity byHand = start(6);
        pickPlace(byHand, 2);
        Activity a = start(7);
        fix();
        assertEquals("北京市东城区东长安街1号", row(a, 3));
        // The row coordinates come from the simulated fix, not from the geocoded address, which is
        // in another city.
        assertEquals("经度：121.4998\n纬度：31.2397", row(a, 4));
        // The preview leaves out the province and city that start the geocoded address.
        assertEquals("工程地点：东城区东长安街1号", text(a, R.id.tv_addr8));
        assertEquals("纬度：31.2397°N", text(a, R.id.tv_latitude8));
        assertEquals("经度：116.4074°E", text(byHand, R.id.tv_longitude7));
    }

    @Test
    public void pickedAddressWithoutItsDistrictIsShownWhole() {
        Activity a = start(7);
        // The picked address does not contain the district "东城区", so there is nothing to cut and
        // the address is shown in full.
        pickPlace(a, 3, "长安街2号");
        assertEquals("工程地点：长安街2号", text(a, R.id.tv_addr8));
    }

    @Test
    public void inputDialogKeepsEmptyTextOutAndCommitsFilledText() {
        // These three types have an editable text row at position 2; previews holds each one's
        // matching preview view, index for index.
        int[] types = {4, 5, 7};
        int[] previews = {R.id.tv_content5, R.id.tv_content6, R.id.tv_company8};
        for (int i = 0; i < types.length; i++) {
            Activity a = start(types[i]);
            String before = row(a, 2);
            tapRow(a, 2);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(before, ((EditText) dialog.findViewById(R.id.et_dialog)).getText().toString());
            // Confirming empty text leaves the input dialog open, shows a tip dialog, and leaves
            // the row unchanged.
            assertTrue(enter(dialog, "").isShowing());
            assertTrue(ShadowDialog.getLatestDialog() instanceof QMUITipDialog);
            assertEquals(before, row(a, 2));
            assertFalse(enter(dialog, "工地").isShowing());
            assertEquals("工地", row(a, 2));
            // Only type 7's preview puts a label before the entered text.
            assertEquals(types[i] == 7 ? "公司名称：工地" : "工地", text(a, previews[i]));
        }
    }

    @Test
    public void eyeHidesPreviewAndHiddenDateMovesLabelOntoTime() {
        Activity a = start(4);
        View date = a.findViewById(R.id.tv_date5);
        // Hiding row 1 (the date) moves the "拍摄时间：" label onto the time preview; showing it again
        // takes the label away.
        tapEye(a, 1);
        assertEquals(View.GONE, date.getVisibility());
        assertEquals("拍摄时间：" + row(a, 0), text(a, R.id.tv_time5));
        // A time picked while the date is hidden must also get the label.
        pickTime(a, 0, 9, 5);
        assertEquals("拍摄时间：09:05", text(a, R.id.tv_time5));
        tapEye(a, 1);
        assertEquals(View.VISIBLE, date.getVisibility());
        assertEquals("09:05", text(a, R.id.tv_time5));
        tapEye(a, 2);
        assertEquals(View.GONE, a.findViewById(R.id.tv_content5).getVisibility());
    }

    @Test
    public void eachStyleReturnsItsContainerAsBitmapWithTheEditedValues() {
        for (int type = 0; type < 9; type++) {
            // The bitmap from an unedited activity of the same type serves as the baseline that
            // the edited one must differ from.
            Bitmap plain = confirm(start(type), type);
            Activity a = start(type);
            RecyclerView list = a.findViewById(R.id.recycler_watermark_editor);
            WatermarkEditorAdapter rows = (WatermarkEditorAdapter) list.getAdapter();
            for (int i = 0; i < rows.getItemCount(); i++) {
                String title = rows.getItem(i).getTitle();
                // Rows are matched by title, not position, because each style orders its rows
                // differently.
                if (title.equals("时间")) {
                    pickTime(a, i, 1, 2);
                } else if (title.equals("日期")) {
                    pickDate(a, i, 2001, 1, 2);
                } else if (title.equals("内容") || title.equals("公司名称")) {
                    tapRow(a, i);
                    enter(ShadowDialog.getLatestDialog(), "工地");
                } else if (title.equals("地址")) {
                    pickPlace(a, i);
                }
            }
            String shown = texts(a.findViewById(container(a, type)));
            // Type 3 is exempt from the time check, and only types 4, 5 and 7 must show the
            // entered text.
            assertTrue(shown, type == 3 || shown.contains("01:02"));
            assertTrue(shown, shown.contains("2001"));
            assertTrue(shown, type != 4 && type != 5 && type != 7 || shown.contains("工地"));
            // A style shows the picked place either by district or as "province·city".
            assertTrue(shown, shown.contains("东城区") || shown.contains("北京市·北京市"));
            assertFalse("type " + type, plain.sameAs(confirm(a, type)));
        }
    }

    /** Confirms through the top-right button; only the style's container shows, and it comes back. */
    private Bitmap confirm(Activity a, int type) {
        // Container ids run from 1 to 9 for types 0 to 8; exactly the chosen one must be visible.
        for (int other = 0; other < 9; other++) {
            assertEquals(other == type ? View.VISIBLE : View.GONE, a.findViewById(container(a, other)).getVisibility());
        }
        View shown = a.findViewById(container(a, type));
        // Cleared first, so a bitmap left over from an earlier confirm cannot satisfy the checks
        // below.
        ThisUtils.currentWatermark = null;
        a.findViewById(R.id.top_bar_right_image).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Bitmap bitmap = ThisUtils.currentWatermark;
        // The returned bitmap must match the laid-out size of the visible container.
        assertEquals(shown.getWidth() + "x" + shown.getHeight(), bitmap.getWidth() + "x" + bitmap.getHeight());
        assertEquals(0x99000000, bitmap.getPixel(1, 1));
        return bitmap;
    }

    private static int container(Activity a, int type) {
        return a.getResources().getIdentifier("ll_watermark_editor" + (type + 1), "id", a.getPackageName());
    }

    private WatermarkEditorActivity start(int type) {
        Intent intent = new Intent(app, WatermarkEditorActivity.class).putExtra("type", type);
        // setup() takes the activity through create, start, resume and layout, so views have their
        // sizes before the tests read them.
        return Robolectric.buildActivity(WatermarkEditorActivity.class, intent).setup().get();
    }

    private static void pickTime(Activity a, int row, int hour, int minute) {
        tapRow(a, row);
        TimePicker time = picker(TimePicker.class);
        time.setHour(hour);
        time.setMinute(minute);
        confirmPicker();
    }

    private static void pickDate(Activity a, int row, int year, int month, int day) {
        tapRow(a, row);
        // DatePicker months are zero-based, so month 2 becomes index 1.
        picker(DatePicker.class).updateDate(year, month - 1, day);
        confirmPicker();
    }

    /** The row opens PickerLocationActivity, which answers with a place. */
    private static void pickPlace(Activity a, int row) {
        pickPlace(a, row, "北京市东城区东长安街1号");
    }

    private static void pickPlace(Activity a, int row, String address) {
        tapRow(a, row);
        // The tap must have started the location picker; getNextStartedActivity also removes that
        // intent from the queue.
        Intent asked = shadowOf(a).getNextStartedActivity();
        assertEquals(PickerLocationActivity.class.getName(), asked.getComponent().getClassName());
        LocationModel place = new LocationModel();
        place.setAddress(address);
        place.setProvince("北京市");
        place.setCity("北京市");
        place.setDistrict("东城区");
        place.setLatitude(39.9087);
        place.setLongitude(116.4074);
        // Hands the place back as if the picker had answered RESULT_OK with it under the
        // "location" extra.
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("location", place));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device reports a position; the Geocoder knows its address. */
    private void fix() throws Exception {
        Address address = new Address(java.util.Locale.CHINA);
        address.setAdminArea("北京市");
        address.setLocality("北京市");
        address.setSubLocality("东城区");
        address.setAddressLine(0, "北京市东城区东长安街1号");
        // Sets the answer on the Geocoder that GeocoderTask.geocoder gives for the application,
        // which is the one the location client stub looks addresses up with.
        shadowOf(GeocoderTask.geocoder(app)).setFromLocation(List.of(address));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.2397);
        location.setLongitude(121.4998);
        // The fix is in another city from the geocoded address, so the tests can tell which source
        // each shown value came from.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        // The address lookup runs on the client's worker thread and posts back to the main looper,
        // so the looper is idled several times to give it time to finish.
        for (int i = 0; i < 10; i++) {
            TestUtil.idle(50);
        }
    }

    private static View rowView(Activity a, int i) {
        // Running the looper first lets pending adapter updates bind, because
        // findViewHolderForAdapterPosition gives null for a row not yet laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = a.findViewById(R.id.recycler_watermark_editor);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String row(Activity a, int i) {
        return ((TextView) rowView(a, i).findViewById(R.id.tv_item2)).getText().toString();
    }

    private static void tapRow(Activity a, int i) {
        rowView(a, i).performClick();
        // Lets work posted by the click run, such as showing a dialog or starting an activity,
        // before the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapEye(Activity a, int i) {
        rowView(a, i).findViewById(R.id.iv_item).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts of the shown TextViews under a view, each followed by "|". */
    private static String texts(Object view) {
        // Only the TextView's own visibility is checked; EditText and other TextView subclasses
        // count too.
        if (view instanceof TextView) {
            return ((TextView) view).getVisibility() == View.VISIBLE ? ((TextView) view).getText() + "|" : "";
        }
        StringBuilder all = new StringBuilder();
        // Depth-first in child order, so the result follows the layout order, for example
        // "07:08|2023-02-05|…".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /**
     * Returns the dialog so the caller can check whether confirming closed it.
     */
    private static Dialog enter(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.et_dialog)).setText(text);
        dialog.findViewById(R.id.qtv_dialog_sure).performClick();
        return dialog;
    }

    /** Presses 确定 on the picker dialog shown, which closes it. */
    private static void confirmPicker() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches by contained text, ignoring case, and the first view found is
        // the one clicked.
        dialog.getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        assertFalse(dialog.isShowing());
    }

    private static <T extends View> T picker(Class<T> type) {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type) {
        // Depth-first search that returns the first view of the type, the root included, or null
        // when there is none.
        if (type.isInstance(root)) {
            return (T) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
