/*
 * Main screen listing the known lamps, the groups and the folders, each in its own adapter-backed
 * view. onCreate loads the stored lamps and wires the three views to the lists that are held in
 * fields. Between onResume and onPause a Bluetooth scan appends any unseen lamp to the device list
 * and also stores it. The public methods are entry points for layout click handlers and dialogs;
 * each one changes a list and then notifies that list's adapter.
 */
package com.example.ledpro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ledpro.Utils.SharedPreSetUtil;
import com.example.ledpro.bean.DeviceListBean;
import com.example.ledpro.bean.ListBean;
import com.example.ledpro.bean.SearchResultDevice;
import com.example.ledpro.dapter.SelectGridAdapter;
import com.example.ledpro.dialog.DialogAddFloder;
import com.example.ledpro.dialog.DialogGroup;
import com.example.ledpro.dialog.DialogGroupName;
import com.example.ledpro.dialog.DialogLedInfo;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher: the saved and newly found lamps, the groups and the folders. Groups and folders live
 * only as long as this screen; the lamp list is stored through SharedPreSetUtil.
 */
public class ProfileActivity extends Activity {
    /**
     * Backs deviceAdapter by reference, so adding to this list and calling notifyDataSetChanged
     * shows the new row; indexes here match list positions.
     */
    private List<SearchResultDevice> devices;
    /**
     * Held only in memory and backs groupAdapter; it starts empty on each creation.
     */
    private List<DeviceListBean> groups = new ArrayList<>();
    /**
     * Backs folderAdapter, and each bean's ischeck flag drives the highlighted cell.
     */
    private List<ListBean> folders = new ArrayList<>();
    private ArrayAdapter<SearchResultDevice> deviceAdapter;
    private ArrayAdapter<DeviceListBean> groupAdapter;
    private SelectGridAdapter folderAdapter;
    /**
     * Scanner started in onResume and stopped in onPause.
     */
    private BluetoothClient mClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //隐藏顶部状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_profile);
        mClient = new BluetoothClient(this);
        // Loaded before the adapter is built, because the adapter keeps this exact list object.
        devices = SharedPreSetUtil.getInstance(this).getUserInfos();

        ListView lv_device = findViewById(R.id.lv_device);
        // The row layout must be a bare TextView for the cast below to hold, since ArrayAdapter
        // inflates it as the whole row.
        deviceAdapter = new ArrayAdapter<SearchResultDevice>(this, R.layout.item_profile_row, devices) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                // Replaces the adapter's default toString text with the display name.
                tv.setText(showName(getItem(position)));
                return tv;
            }
        };
        lv_device.setAdapter(deviceAdapter);
        lv_device.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position maps straight into devices because the adapter is built on this same
                // list.
                SearchResultDevice device = devices.get(position);
                Intent intent = new Intent(ProfileActivity.this, ChooseLightActivity.class);
                intent.putExtra("name", showName(device));
                intent.putExtra("mac", device.getAddress());
                startActivity(intent);
            }
        });
        lv_device.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                SearchResultDevice device = devices.get(position);
                // A long press opens the info dialog for that lamp, and returning true stops the
                // normal click from also firing.
                new DialogLedInfo(ProfileActivity.this, device.getAddress(), device).setBottomLayout();
                return true;
            }
        });

        ListView lv_group = findViewById(R.id.lv_group);
        groupAdapter = new ArrayAdapter<DeviceListBean>(this, R.layout.item_profile_row, groups) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setText(getItem(position).getGroupnname());
                return tv;
            }
        };
        lv_group.setAdapter(groupAdapter);
        lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog gets only the row index, so that index must still be valid if it is
                // later passed to delgroup.
                new DialogGroup(ProfileActivity.this, position).setBottomLayout();
            }
        });

        GridView grid_folder = findViewById(R.id.grid_folder);
        folderAdapter = new SelectGridAdapter(this, folders);
        grid_folder.setAdapter(folderAdapter);
        grid_folder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListBean bean = folders.get(position);
                // Flips the selection, and the redraw then swaps the cell background in
                // ChooesGridAdapter.getView.
                bean.setIscheck(!bean.isIscheck());
                folderAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scan restarts on every resume, so returning to this screen searches again.
        mClient.search(new SearchResponse() {
            @Override
            public void onDeviceFounded(SearchResult result) {
                // Duplicate check by address, e.g. a second report of an already listed lamp
                // returns here, so it is neither stored twice nor shown twice.
                for (SearchResultDevice device : devices) {
                    if (result.getAddress().equals(device.getAddress())) {
                        return;
                    }
                }
                SearchResultDevice device = new SearchResultDevice(result);
                // Stored first, then shown, so the lamp is still listed after the next launch.
                SharedPreSetUtil.getInstance(ProfileActivity.this).putUsers(device);
                devices.add(device);
                deviceAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the scan that onResume started, so results stop arriving while the screen is
        // hidden.
        mClient.stopSearch();
    }

    /**
     * Nickname, else the device name, else the address.
     */
    private String showName(SearchResultDevice device) {
        // Example: an empty nickname and the name "LED1" give "LED1", and with both empty the
        // address is shown.
        if (!TextUtils.isEmpty(device.getNikename())) {
            return device.getNikename();
        }
        if (!TextUtils.isEmpty(device.getName())) {
            return device.getName();
        }
        return device.getAddress();
    }

    public void newgroup(View view) {
        // Builds a separate list of the raw scan results, so the dialog's list is not the one that
        // backs the adapter.
        List<SearchResult> lldevice = new ArrayList<>();
        for (SearchResultDevice device : devices) {
            lldevice.add(device.device);
        }
        new DialogGroupName(this, lldevice).setBottomLayout();
    }

    public void newfolder(View view) {
        new DialogAddFloder(this).setBottomLayout();
    }

    /**
     * Appends a folder and redraws the grid.
     */
    public void addInfo(ListBean bean) {
        folders.add(bean);
        folderAdapter.notifyDataSetChanged();
    }

    public void addGroupInfo(DeviceListBean bean) {
        groups.add(bean);
        groupAdapter.notifyDataSetChanged();
    }

    /**
     * Removes by index; an index outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public void delgroup(int position) {
        groups.remove(position);
        groupAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the list again and stores it, so a changed nickname is kept.
     */
    public void mynotify() {
        deviceAdapter.notifyDataSetChanged();
        // Hands the whole current list to SharedPreSetUtil.deleteUser after the redraw.
        SharedPreSetUtil.getInstance(this).deleteUser(devices);
    }

    /**
     * Unchecks every folder.
     */
    public void setFalsesAndData() {
        for (ListBean bean : folders) {
            bean.setIscheck(false);
        }
        folderAdapter.notifyDataSetChanged();
    }
}
