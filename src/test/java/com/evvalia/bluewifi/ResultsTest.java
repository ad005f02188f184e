/*
 * Uploads scan records of made-up hosts to the backend and opens WifiResultActivity on them. It
 * checks the device count, the level label of each row and the three summary counters. upload
 * posts the hosts as a Wi-Fi record and parses the returned record id, and open passes that id
 * together with a busType of REALTIME or HISTORY. levels binds every adapter position into a fresh
 * holder and joins the labels, so order and text come from the adapter's bind logic alone, with no
 * layout pass.
 */
package com.evvalia.bluewifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalia.bluewifi.activity.PayActivity;
import com.evvalia.bluewifi.activity.WifiResultActivity;
import com.evvalia.bluewifi.adapter.WifiResultAdapter;
import com.evvalia.bluewifi.bean.SaveScanRecordListReqBean;
import com.evvalia.bluewifi.bean.ScanDeviceAnalyzeRespBean;
import com.evvalia.bluewifi.bean.enums.ScanTypeEnum;
import com.evvalia.bluewifi.utils.ApiConstantParam;
import com.evvalia.bluewifi.wifiwork.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** WifiResultActivity shows the backend's analysis of a record (REALTIME) or a stored record (HISTORY). */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    /** Rule: rows go local, normal, warn, danger, unknown; local counts as normal, unknown as danger. */
    @Test
    public void realtimeSortsDevicesAndCounts() {
        // The user is made VIP here, unlike the next test, so the analysis is shown.
        AppHost.login("1380000033");
        AppHost.vip("1380000033");
        // Five hosts uploaded in an order unlike the displayed one: the local host is uploaded
        // last yet shown first.
        int id = upload(host("192.0.2.5", null, false), host("192.0.2.4", "44:19:b6:00:00:04", false),
                host("192.0.2.3", "24:0a:c4:00:00:03", false), host("192.0.2.6", "00:11:22:33:44:55", false),
                host("192.0.2.2", "02:00:00:00:00:02", true));
        WifiResultActivity screen = open(id, "REALTIME");
        assertTrue(AppHost.waitFor(() -> text(screen, R.id.hostSize_textView).equals("5"), 15000));
        assertEquals("本机 安全 警告 危险 未知 ", levels(screen));
        // Worked counts: local plus safe gives 2 normal, warn gives 1 suspicious, and danger plus
        // unknown gives 2 dangerous.
        assertEquals("正常设备 2 台", text(screen, R.id.normalResult_textView));
        assertEquals("可疑设备 1 台", text(screen, R.id.warnResult_textView));
        assertEquals("危险设备 2 台", text(screen, R.id.dangerResult_textView));
    }

    /** A user who may not see results (stateCode "2") is sent to the VIP purchase. */
    @Test
    public void realtimeForNonPayingUserOpensPay() {
        AppHost.login("1380000034");
        WifiResultActivity screen = open(upload(host("192.0.2.3", "44:19:b6:00:00:03", false)), "REALTIME");
        // Without VIP the pay screen opens instead of the analysis, and the list stays empty.
        assertEquals(PayActivity.class, AppHost.next(15000).getClass());
        assertEquals(0, list(screen).getAdapter().getItemCount());
    }

    /** HISTORY shows a stored record's devices (Wifibluetooth_RecordDetail), also to a non-paying user. */
    @Test
    public void historyShowsStoredRecord() {
        AppHost.login("1380000035");
        WifiResultActivity screen = open(upload(host("192.0.2.3", "44:19:b6:00:00:03", false),
                host("192.0.2.2", "02:00:00:00:00:02", true)), "HISTORY");
        // HISTORY shows the stored devices even though this user is not VIP.
        assertTrue(AppHost.waitFor(() -> text(screen, R.id.hostSize_textView).equals("2"), 15000));
        assertEquals("本机 危险 ", levels(screen));
        assertEquals("危险设备 1 台", text(screen, R.id.dangerResult_textView));
        // A device without a rating, bound to the row that showed the local device, reads 未知.
        ScanDeviceAnalyzeRespBean unrated = new ScanDeviceAnalyzeRespBean();
        unrated.setDangerLevel("");
        WifiResultAdapter adapter = (WifiResultAdapter) list(screen).getAdapter();
        // addAll appends, giving three items. Position 0 binds the local row into the holder, then
        // position 2, the unrated item, rebinds that same holder, so a label left over from the
        // local row would fail the check.
        adapter.addAll(List.of(unrated));
        WifiResultAdapter.ViewHolder row = adapter.onCreateViewHolder(list(screen), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 2);
        assertEquals("未知", ((TextView) row.itemView.findViewById(R.id.level_textView)).getText().toString());
    }

    private static int upload(Host... hosts) {
        SaveScanRecordListReqBean bean = new SaveScanRecordListReqBean();
        bean.setScanName("TestNet");
        bean.setScanType(ScanTypeEnum.WIFI);
        // List.of is immutable, so the hosts are copied into an ArrayList before going into the
        // bean.
        bean.setHostList(new ArrayList<>(List.of(hosts)));
        // The upload response is the new record id as text.
        return Integer.parseInt(AppHost.post(ApiConstantParam.ScanRecord_Upload, bean));
    }

    private static Host host(String ip, String mac, boolean local) {
        Host host = new Host(ip, mac);
        host.setLocal(local);
        return host;
    }

    private static WifiResultActivity open(int id, String busType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WifiResultActivity.class)
                .putExtra("scanRecordId", id).putExtra("busType", busType);
        return Robolectric.buildActivity(WifiResultActivity.class, intent).setup().get();
    }

    static RecyclerView list(WifiResultActivity screen) {
        return screen.findViewById(R.id.wifi_RecyclerView);
    }

    static String text(WifiResultActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The level label of every row, as the adapter binds it. */
    @SuppressWarnings("unchecked")
    static String levels(WifiResultActivity screen) {
        RecyclerView view = list(screen);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = view.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A new holder for every position, so no label carries over from one row to the next.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(view, 0);
            adapter.onBindViewHolder(holder, i);
            out.append(((TextView) holder.itemView.findViewById(R.id.level_textView)).getText()).append(' ');
        }
        return out.toString();
    }
}
