/*
 * Tests ProfileActivity's saved lamps, groups, folders and dialogs under Robolectric. Lamps are
 * saved through the SharedPreSetUtil singleton or made visible to the next BLE scan. launch() runs
 * setup and idles the looper so scan results and posted work arrive, and each tap idles again so
 * delayed work and dialog changes settle. Dialogs are reached as ShadowDialog's latest one, so
 * each step takes the dialog the previous tap opened. Activities the app starts are built with
 * AppTest.startNext().
 */
package com.example.ledpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ledpro.Utils.SharedPreSetUtil;
import com.example.ledpro.bean.DeviceListBean;
import com.example.ledpro.bean.ListBean;
import com.example.ledpro.bean.SearchResultDevice;
import com.example.ledpro.dialog.DialogUploadSuccess;
import com.inuker.bluetooth.library.search.SearchResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProfileActivityTest extends AppTest {

    private static void save(String name, String address) {
        // Stores the device in the saved list before launch, as if it had been found earlier.
        SharedPreSetUtil.getInstance(RuntimeEnvironment.getApplication())
                .putUsers(new SearchResultDevice(new SearchResult(name, address)));
    }

    /** A lamp the next scan finds. */
    private static void inRange(String name, String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        // Reported with RSSI -50, timestamp 0 and no scan record.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, 0));
    }

    private static ActivityController<ProfileActivity> launch() {
        ActivityController<ProfileActivity> launcher = Robolectric.buildActivity(ProfileActivity.class).setup();
        Lamp.idle();
        return launcher;
    }

    /** The texts the list shows, row by row. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Expects each row view to be a TextView; getView is called with no recycled view.
            rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return rows;
    }

    private static void longPress(ListView list, int position) {
        // Calls the listener directly, with the row's child view and its position as the id.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        Lamp.idle();
    }

    private static void tapText(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches views by the string resource's text and clicks the first one found.
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        Lamp.idle();
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static List<String> addresses(List<?> devices) {
        List<String> addresses = new ArrayList<>();
        for (Object device : devices) {
            // Saved lists may hold SearchResult or SearchResultDevice; both are read by address.
            addresses.add(device instanceof SearchResult ? ((SearchResult) device).getAddress()
                    : ((SearchResultDevice) device).getAddress());
        }
        return addresses;
    }

    /** Whether each cell of a grid of ListBeans is ticked. */
    private static List<Boolean> ticks(GridView grid) {
        List<Boolean> ticks = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            ticks.add(((ListBean) grid.getAdapter().getItem(i)).isIscheck());
        }
        return ticks;
    }

    @Test
    public void showsSavedLampsAndSavesAFoundOne() {
        save("Desk", "B0:00:00:00:00:01");
        // The scan finds the saved lamp again and one new lamp.
        inRange("Desk", "B0:00:00:00:00:01");
        inRange("Stage", "B0:00:00:00:00:02");

        ListView lamps = launch().get().findViewById(R.id.lv_device);

        // Desk appears once, and the found Stage lamp is appended to the saved list after it.
        assertEquals(Arrays.asList("Desk", "Stage"), rows(lamps));
        assertEquals(Arrays.asList("B0:00:00:00:00:01", "B0:00:00:00:00:02"),
                addresses(SharedPreSetUtil.getInstance(RuntimeEnvironment.getApplication()).getUserInfos()));
    }

    @Test
    public void renamedLampKeepsItsNicknameAfterARestart() {
        save("LED-1", "B0:00:00:00:00:03");
        ActivityController<ProfileActivity> launcher = launch();
        ListView lamps = launcher.get().findViewById(R.id.lv_device);

        // The long press opens the lamp's info dialog; addfile in it opens the rename dialog.
        longPress(lamps, 0);
        tap(ShadowDialog.getLatestDialog(), R.id.addfile);
        Dialog rename = ShadowDialog.getLatestDialog();
        type(rename, R.id.device_name, "Key light");
        tap(rename, R.id.tv_confirm);
        assertFalse(rename.isShowing());
        assertEquals(Arrays.asList("Key light"), rows(lamps));

        // Destroying the activity and clearing the singleton makes the next launch reload from
        // storage, so the nickname must have been saved.
        launcher.pause().stop().destroy();
        ReflectionHelpers.setStaticField(SharedPreSetUtil.class, "instance", null);
        lamps = launch().get().findViewById(R.id.lv_device);
        assertEquals(Arrays.asList("Key light"), rows(lamps));

        longPress(lamps, 0);
        tap(ShadowDialog.getLatestDialog(), R.id.addfile);
        // Confirming with an empty name keeps the old nickname.
        tap(ShadowDialog.getLatestDialog(), R.id.tv_confirm); // name left empty
        assertEquals(Arrays.asList("Key light"), rows(lamps));
    }

    @Test
    public void profilePickerChecksATappedProfileAndConfirmCloses() throws Exception {
        save("LED-1", "B0:00:00:00:00:04");
        ListView lamps = launch().get().findViewById(R.id.lv_device);

        longPress(lamps, 0);
        Dialog info = ShadowDialog.getLatestDialog();
        // tv_select closes the info dialog and starts the profile picker with the lamp's address.
        tap(info, R.id.tv_select);
        SelectProfileActivity picker = startNext();
        assertFalse(info.isShowing());
        assertEquals("B0:00:00:00:00:04", picker.getIntent().getStringExtra("mac"));

        GridView profiles = picker.findViewById(R.id.grid_group);
        shadowOf(profiles).performItemClick(1);
        List<Boolean> ticked = ticks(profiles);
        // The first and last ticked index are both 1, so exactly the tapped cell is ticked.
        assertEquals(1, ticked.indexOf(true));
        assertEquals(1, ticked.lastIndexOf(true));
        picker.findViewById(R.id.tv_confirm).performClick();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void groupHoldsTheTickedLampsOpensTheUnitChooserAndIsDeleted() throws Exception {
        save("A", "B0:00:00:00:00:05");
        save("B", "B0:00:00:00:00:06");
        save("C", "B0:00:00:00:00:07");
        ProfileActivity launcher = launch().get();

        tapText(launcher, R.string.new_group);
        Dialog name = ShadowDialog.getLatestDialog();
        type(name, R.id.et_name, "Stage");
        tap(name, R.id.tv_confirm);
        Dialog pick = ShadowDialog.getLatestDialog();
        ListView choices = pick.findViewById(R.id.choosechild);
        // Rows 2 and 0 end ticked, so the group holds C then A, in tap order.
        for (int row : new int[]{2, 1, 1, 0}) { // the second tap on row 1 unticks it
            shadowOf(choices).performItemClick(row);
        }
        tap(pick, R.id.tv_confirm);

        ListView groups = launcher.findViewById(R.id.lv_group);
        assertEquals(Arrays.asList("Stage"), rows(groups));
        assertEquals(Arrays.asList("B0:00:00:00:00:07", "B0:00:00:00:00:05"),
                addresses(((DeviceListBean) groups.getAdapter().getItem(0)).getLldevice()));

        // Tapping the group row opens its dialog, and addcontrol starts the unit chooser.
        shadowOf(groups).performItemClick(0);
        tap(ShadowDialog.getLatestDialog(), R.id.addcontrol);
        ChooseLightActivity chooser = startNext();
        assertEquals(3, chooser.getIntent().getIntExtra("count", 0));

        shadowOf(groups).performItemClick(0);
        // tv_del in a newly opened group dialog removes the group.
        tap(ShadowDialog.getLatestDialog(), R.id.tv_del);
        assertEquals(0, groups.getAdapter().getCount());
    }

    @Test
    public void addedFoldersTickOnTapAndUploadCloseUnticksThem() {
        ProfileActivity launcher = launch().get();

        for (String name : new String[]{"Scenes", "Shows"}) {
            tapText(launcher, R.string.new_folder);
            Dialog folder = ShadowDialog.getLatestDialog();
            type(folder, R.id.et_name, name);
            tap(folder, R.id.tv_confirm);
        }

        GridView folders = launcher.findViewById(R.id.grid_folder);
        assertEquals(2, folders.getAdapter().getCount());
        // Cells appear in the order the folders were added.
        TextView cell = folders.getAdapter().getView(0, null, folders).findViewById(R.id.tv_info);
        assertEquals("Scenes", cell.getText().toString());

        // Each tap toggles the tick of its own cell.
        shadowOf(folders).performItemClick(1);
        assertEquals(Arrays.asList(false, true), ticks(folders));
        shadowOf(folders).performItemClick(1);
        assertEquals(Arrays.asList(false, false), ticks(folders));
        shadowOf(folders).performItemClick(0);
        assertEquals(Arrays.asList(true, false), ticks(folders));

        // Shows the upload dialog over the activity; closing it with cancle unticks every folder.
        new DialogUploadSuccess(launcher, "Sent to 2 lamps").setBottomLayout();
        Dialog upload = ShadowDialog.getLatestDialog();
        assertEquals("Sent to 2 lamps", ((TextView) upload.findViewById(R.id.tv_info)).getText().toString());
        tap(upload, R.id.cancle);
        assertFalse(upload.isShowing());
        assertEquals(Arrays.asList(false, false), ticks(folders));
    }
}
