/*
 * Checks two things around saved lamps: SharedPreSetUtil's list of devices, filled by putUsers and
 * replaced by deleteUser, and the Parcelable round trip of SearchResultDevice. Devices are built
 * by one helper and compared as "address nickname" strings, so the assertions read as plain lists.
 */
package com.example.ledpro.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.example.ledpro.AppTest;
import com.example.ledpro.bean.SearchResultDevice;
import com.inuker.bluetooth.library.search.SearchResult;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharedPreSetUtilTest extends AppTest {

    /**
     * The scan name is always "LED", so test devices differ only by address and nickname.
     */
    private static SearchResultDevice lamp(String address, String nickname) {
        return new SearchResultDevice(new SearchResult("LED", address), nickname);
    }

    /**
     * Keeps the order getUserInfos returns, so the assertions also check insertion order.
     */
    private static List<String> saved(SharedPreSetUtil store) {
        List<String> saved = new ArrayList<>();
        for (SearchResultDevice device : store.getUserInfos()) {
            saved.add(device.getAddress() + " " + device.getNikename());
        }
        return saved;
    }

    @Test
    public void appendsRewritesAndDropsEntriesWithoutAnAddress() {
        SharedPreSetUtil store = SharedPreSetUtil.getInstance(RuntimeEnvironment.getApplication());
        // Precondition: nothing is saved before the test starts; otherwise the expected lists
        // below would not match.
        assertTrue(store.getUserInfos().isEmpty());

        store.putUsers(lamp("C0:00:00:00:00:01", "Desk"));
        // The assertion below expects this entry, with its empty address, not to be stored.
        store.putUsers(lamp("", "Nameless"));
        store.putUsers(lamp("C0:00:00:00:00:02", "Stage"));
        assertEquals(Arrays.asList("C0:00:00:00:00:01 Desk", "C0:00:00:00:00:02 Stage"), saved(store));

        // The expected result shows deleteUser rewriting the store from the list it is given: :01
        // is gone, :02 keeps the new nickname "Back", and the entry with a null address is
        // dropped.
        store.deleteUser(Arrays.asList(lamp("C0:00:00:00:00:02", "Back"), lamp(null, "Lost")));
        assertEquals(Arrays.asList("C0:00:00:00:00:02 Back"), saved(store));
    }

    @Test
    public void aLampReadBackFromAParcelKeepsItsAddressNameAndNickname() {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(lamp("C0:00:00:00:00:03", "Desk"), 0);
        // Rewinds to the start of the data; without this the read would begin after what was just
        // written.
        parcel.setDataPosition(0);
        // The SearchResultDevice class loader is passed so its Parcelable creator can be found
        // from the class name written above.
        SearchResultDevice back = parcel.readParcelable(SearchResultDevice.class.getClassLoader());
        assertEquals("C0:00:00:00:00:03 LED Desk", back.getAddress() + " " + back.getName() + " " + back.getNikename());
    }
}
