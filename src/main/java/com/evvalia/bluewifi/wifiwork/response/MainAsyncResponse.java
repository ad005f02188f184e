/*
 * Callbacks of the subnet scan: ScanHostsAsyncTask calls the Host overload once per found device
 * and the Throwable overload on failure, both from its background thread. It does not call the
 * int, String or boolean overloads.
 */
package com.evvalia.bluewifi.wifiwork.response;

import com.evvalia.bluewifi.wifiwork.Host;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 扫描任务的回调，可能在后台线程调用。
 */
public interface MainAsyncResponse {

    /**
     * 每发现一台设备调用一次；所有调用共用同一个计数器，初值为本次要上报的设备数。
     */
    void processFinish(Host output, AtomicInteger numberToPublish);

    void processFinish(int wifiState);

    void processFinish(String displayMessage);

    void processFinish(boolean internalReachable);

    /**
     * 扫描出错
     */
    <T extends Throwable> void processFinish(T exception);
}
