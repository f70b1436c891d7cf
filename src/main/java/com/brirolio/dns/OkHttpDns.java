/*
 * Supplies OkHttp with host addresses from a resolver library and falls back to the platform
 * resolver. One lazily built instance holds the resolver. lookup asks it for IPv4 strings, turns
 * each into an InetAddress and hands the list to OkHttp, while clear empties the host cache
 * through the resolver's own shared instance.
 */
package com.brirolio.dns;

import android.util.Log;

import com.alibaba.pdns.DNSResolver;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class OkHttpDns implements Dns {

    private DNSResolver mDNSResolver;

    private static final String TAG = OkHttpDns.class.getSimpleName();
    /**
     * volatile lets the unsynchronized first null check in getInstance see a fully built object.
     */
    private static volatile OkHttpDns instance = null;

    private OkHttpDns() {
        mDNSResolver = DNSResolver.getInstance();
    }

    private static Object lock=new Object();
    public static OkHttpDns getInstance() {
        if(instance == null) {
            synchronized(lock) {
                if(instance == null) {
                    instance = new OkHttpDns();
                }
            }
        }
        return instance;
    }


    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        String[] ips = mDNSResolver.getIPsV4ByHost(host);
        if (ips != null && ips.length > 0) {
            List<InetAddress> mDnsCache = new ArrayList<>();
            for (String ip : ips) {
                Log.e(TAG, "mDnsCache IP1: " + host+ip);
                // For a string that is not an address literal, getByName performs a name lookup,
                // and any UnknownHostException it throws leaves lookup without reaching the system
                // fallback.
                mDnsCache.add(InetAddress.getByName(ip));
            }
            if (!mDnsCache.isEmpty()) {
                return mDnsCache;
            }
        }
        // 返回系统DNS结果
        return Dns.SYSTEM.lookup(host);
    }

    public static void clear() {
        DNSResolver.getInstance().clearHostCache(null);
    }
}
