/*
 * Reads the phone's Wi-Fi state through the system WifiManager and ConnectivityManager: connection
 * status, SSID, signal, link speed, IP, MAC and subnet size. Every Wi-Fi query goes through
 * getWifiManager, which turns a missing service into NoWifiManagerException. The subnet helpers
 * build on each other: the host count comes from the prefix length, which comes from the DHCP
 * netmask. getInternalWifiIpAddress turns WifiInfo's little-endian int into an address, and
 * getMacAddress uses that address to find the interface. The instance only holds the Context, so
 * each call asks the system afresh.
 */
package com.evvalia.bluewifi.wifiwork;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;

/**
 * 读取 Wi-Fi 与网络连接的状态。
 */
public class Wireless {

    public static class NoWifiManagerException extends Exception {
    }

    public static class NoWifiInterface extends Exception {
    }

    public static class NoConnectivityManagerException extends Exception {
    }

    private final Context context;

    public Wireless(Context context) {
        this.context = context;
    }

    public boolean isEnabled() throws NoWifiManagerException {
        return getWifiManager().isWifiEnabled();
    }

    /**
     * 当前活动网络是否为已连接的 Wi-Fi
     */
    public boolean isConnectedWifi() throws NoConnectivityManagerException {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            throw new NoConnectivityManagerException();
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, which gives false. An active
        // mobile network also gives false, even when Wi-Fi is up.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected();
    }

    /**
     * SSID，去掉两端的引号
     */
    public String getSSID() throws NoWifiManagerException {
        String ssid = getWifiInfo().getSSID();
        // The length check keeps a lone quote character, which both starts and ends with a quote,
        // from reaching substring(1, 0), which would throw.
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * 信号强度，0-100
     */
    public int getSignalStrength() throws NoWifiManagerException {
        // calculateSignalLevel with 101 levels maps the RSSI onto 0 to 100, so the result reads as
        // a percentage.
        return WifiManager.calculateSignalLevel(getWifiInfo().getRssi(), 101);
    }

    /**
     * 连接速率 (Mbps)
     */
    public int getLinkSpeed() throws NoWifiManagerException {
        return getWifiInfo().getLinkSpeed();
    }

    /**
     * 持有 Wi-Fi IP 的网卡的 MAC，格式 aa:bb:cc:dd:ee:ff
     */
    public String getMacAddress() throws UnknownHostException, SocketException, NoWifiManagerException, NoWifiInterface {
        // The WifiInfo IP picks out the network interface that carries it. When none does, or that
        // interface reports no hardware address, NoWifiInterface is thrown.
        NetworkInterface wifiInterface = NetworkInterface.getByInetAddress(getInternalWifiIpAddress(InetAddress.class));
        byte[] mac = wifiInterface == null ? null : wifiInterface.getHardwareAddress();
        if (mac == null) {
            throw new NoWifiInterface();
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : mac) {
            if (builder.length() > 0) {
                builder.append(':');
            }
            // Each byte prints as two lowercase hex digits. %02x on a negative byte prints its low
            // eight bits, so 0xAB gives ab rather than a signed value.
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }

    /**
     * Wi-Fi IP：Integer.class 得到 WifiInfo 的小端序 int，InetAddress.class 得到地址
     */
    public <T> T getInternalWifiIpAddress(Class<T> type) throws UnknownHostException, NoWifiManagerException {
        int ip = getWifiInfo().getIpAddress();
        // Integer.class returns the raw WifiInfo value unchanged, without building an address.
        if (type == Integer.class) {
            return type.cast(ip);
        }
        byte[] bytes = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(ip).array();
        return type.cast(InetAddress.getByAddress(bytes));
    }

    /**
     * 子网前缀长度，由 DHCP 子网掩码的位数得出
     */
    public int getInternalWifiSubnet() throws NoWifiManagerException {
        return Integer.bitCount(getWifiManager().getDhcpInfo().netmask);
    }

    /**
     * 子网内可用地址数 (去掉网络地址和广播地址)
     */
    public int getNumberOfHostsInWifiSubnet() throws NoWifiManagerException {
        // Example: prefix 24 gives 2^8 - 2 = 254 hosts, and prefix 20 gives 4094. The power is
        // computed as a double and cast back to int.
        return (int) Math.pow(2, 32 - getInternalWifiSubnet()) - 2;
    }

    /**
     * 本机第一个已启用、非回环网卡的 IPv4 地址，没有时为 null
     */
    public static String getInternalMobileIpAddress() throws SocketException {
        // Interfaces and their addresses are taken in the order the system enumerates them, so
        // that order decides which IPv4 address is returned. IPv6 addresses are passed over.
        for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (networkInterface.isLoopback() || !networkInterface.isUp()) {
                continue;
            }
            for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                if (address instanceof Inet4Address) {
                    return address.getHostAddress();
                }
            }
        }
        return null;
    }

    private WifiManager getWifiManager() throws NoWifiManagerException {
        // getSystemService can return null, which becomes NoWifiManagerException, so callers
        // handle one checked exception for a missing Wi-Fi service.
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (manager == null) {
            throw new NoWifiManagerException();
        }
        return manager;
    }

    private WifiInfo getWifiInfo() throws NoWifiManagerException {
        // Each call fetches a fresh WifiInfo snapshot, so successive getters can see different
        // connection states.
        return getWifiManager().getConnectionInfo();
    }
}
