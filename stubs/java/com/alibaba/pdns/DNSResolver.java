package com.alibaba.pdns;

import android.os.SystemClock;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Alibaba public DNS SDK's DNSResolver: IPv4 look-ups through the system
 * resolver, cached per host, written for this project from its callers.
 */
public class DNSResolver {

    /** How long a host's addresses are reused before they are looked up again. */
    private static final long CACHE_MS = 10 * 60 * 1000;

    private static volatile DNSResolver instance;

    private final Map<String, Entry> cache = new ConcurrentHashMap<>();

    private static class Entry {
        final String[] ips;
        final long time;

        Entry(String[] ips, long time) {
            this.ips = ips;
            this.time = time;
        }
    }

    public static DNSResolver getInstance() {
        if (instance == null) {
            synchronized (DNSResolver.class) {
                if (instance == null) {
                    instance = new DNSResolver();
                }
            }
        }
        return instance;
    }

    /** The host's IPv4 addresses as dotted strings; empty when it cannot be resolved. */
    public String[] getIPsV4ByHost(String host) {
        if (host == null || host.isEmpty()) {
            return new String[0];
        }
        long now = SystemClock.elapsedRealtime();
        Entry entry = cache.get(host);
        if (entry != null && now - entry.time < CACHE_MS) {
            return entry.ips.clone();
        }
        List<String> ips = new ArrayList<>();
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                if (address instanceof Inet4Address) {
                    ips.add(address.getHostAddress());
                }
            }
        } catch (UnknownHostException e) {
            return new String[0];
        }
        String[] result = ips.toArray(new String[0]);
        if (result.length > 0) {
            cache.put(host, new Entry(result, now));
        }
        return result.clone();
    }

    /** Forgets the given hosts, or every host when hosts is null. */
    public void clearHostCache(String[] hosts) {
        if (hosts == null) {
            cache.clear();
            return;
        }
        for (String host : hosts) {
            cache.remove(host);
        }
    }
}
