/*
 * Finds live devices on the local Wi-Fi subnet in the background and reports them to a weakly held
 * MainAsyncResponse. doInBackground derives the network and its size from the device's own IP and
 * prefix, then probes every other host address with isUp on a 32-thread pool. It then reads the
 * ARP table for MAC addresses, resolves host names in parallel on the same pool, and hands each
 * Host to the delegate with one shared counter. Failures, and subnets larger than /20, go to fail
 * instead. All callbacks run on the background thread.
 */
package com.evvalia.bluewifi.wifiwork.async;

import android.os.AsyncTask;

import com.evvalia.bluewifi.wifiwork.Host;
import com.evvalia.bluewifi.wifiwork.response.MainAsyncResponse;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 扫描本机所在子网：参数依次为本机 IP (WifiInfo 的小端序 int)、前缀长度、超时 (ms)。
 * 找到的设备全部就绪后逐个交给 delegate，共用一个计数器。
 */
public class ScanHostsAsyncTask extends AsyncTask<Integer, Void, Void> {

    /**
     * 常见端口：连上或被拒绝都说明主机在线
     */
    private static final int[] PORTS = {80, 443, 554, 8000};
    private static final int THREADS = 32;
    /**
     * 子网最多 /20 (4094 个地址)，更大的不扫
     */
    private static final int MIN_PREFIX = 20;

    /**
     * Held weakly so a running scan does not keep a closed screen alive; results for a delegate
     * that has been collected are dropped.
     */
    private final WeakReference<MainAsyncResponse> delegate;

    public ScanHostsAsyncTask(MainAsyncResponse delegate) {
        this.delegate = new WeakReference<>(delegate);
    }

    @Override
    protected Void doInBackground(Integer... params) {
        int self = Integer.reverseBytes(params[0]);
        int prefix = params[1];
        int timeout = params[2];
        if (prefix < MIN_PREFIX) {
            fail(new IllegalArgumentException("subnet too large: /" + prefix));
            return null;
        }
        // For prefix 24 the mask is -1 << 8 = 0xFFFFFF00, giving network 0xC0A80100 and size 256,
        // so i runs over 1 to 254. Prefix 32 gives size 1 and probes nothing.
        int network = self & (-1 << (32 - prefix));
        int size = 1 << (32 - prefix);
        ExecutorService pool = Executors.newFixedThreadPool(THREADS);
        try {
            // 去掉网络地址、广播地址和本机
            List<Future<InetAddress>> probes = new ArrayList<>();
            for (int i = 1; i < size - 1; i++) {
                if (network + i == self) {
                    continue;
                }
                // ByteBuffer writes big-endian by default, so the four bytes come out in dotted
                // order.
                InetAddress address = InetAddress.getByAddress(ByteBuffer.allocate(4).putInt(network + i).array());
                probes.add(pool.submit(() -> isUp(address, timeout) ? address : null));
            }
            List<InetAddress> up = new ArrayList<>();
            // Futures are read in submission order, so up lists hosts in ascending address order,
            // and this loop waits for every probe. Each probe can take up to five timeouts: one
            // ping plus four ports.
            for (Future<InetAddress> probe : probes) {
                if (probe.get() != null) {
                    up.add(probe.get());
                }
            }
            // 探测过后 ARP 表里才有这些主机
            Map<String, String> macs = readArp();
            List<Future<Host>> lookups = new ArrayList<>();
            for (InetAddress address : up) {
                lookups.add(pool.submit(() -> {
                    Host host = new Host(address.getHostAddress(), macs.get(address.getHostAddress()));
                    // 解析不到时返回的就是 IP
                    host.setHostName(address.getCanonicalHostName());
                    return host;
                }));
            }
            List<Host> hosts = new ArrayList<>();
            for (Future<Host> lookup : lookups) {
                hosts.add(lookup.get());
            }
            // Set to the number of hosts before any callback, matching the interface's rule that
            // it starts at the count to report. When no host is found, no callback is made at all.
            AtomicInteger numberToPublish = new AtomicInteger(hosts.size());
            for (Host host : hosts) {
                // Fetched once per host, so if the delegate is collected midway, the remaining
                // hosts are skipped.
                MainAsyncResponse activity = delegate.get();
                if (activity != null) {
                    activity.processFinish(host, numberToPublish);
                }
            }
        } catch (UnknownHostException | InterruptedException | ExecutionException e) {
            fail(e);
        } finally {
            // shutdownNow also interrupts probes still running when an exception ends the scan
            // early.
            pool.shutdownNow();
        }
        return null;
    }

    private void fail(Throwable e) {
        MainAsyncResponse activity = delegate.get();
        if (activity != null) {
            activity.processFinish(e);
        }
    }

    /**
     * ping 得通，或常见端口连上/被拒绝
     */
    private static boolean isUp(InetAddress address, int timeout) {
        try {
            // Any IOException from the ping just moves on to the port checks.
            if (address.isReachable(timeout)) {
                return true;
            }
        } catch (IOException e) {
        }
        for (int port : PORTS) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(address, port), timeout);
                return true;
            } catch (ConnectException e) {
                // A refused connection means a device answered, so it counts as up; timeouts and
                // other errors move on to the next port. String.valueOf turns a null message into
                // "null" instead of throwing.
                if (String.valueOf(e.getMessage()).contains("refused")) {
                    return true;
                }
            } catch (IOException e) {
            }
        }
        return false;
    }

    /**
     * IP -> MAC，读不到 (如 Android 10 起) 时为空
     */
    private static Map<String, String> readArp() {
        Map<String, String> macs = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"))) {
            // Skips the header row. The data columns begin with IP address, HW type, Flags and HW
            // address, so fields[0] is the IP and fields[3] the MAC.
            reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.trim().split("\\s+");
                // Shorter lines are ignored. An unreadable file leaves the map empty, and hosts
                // then get a null MAC from macs.get.
                if (fields.length > 3) {
                    macs.put(fields[0], fields[3]);
                }
            }
        } catch (IOException e) {
        }
        return macs;
    }
}
