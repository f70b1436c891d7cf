/*
 * Builds the Retrofit client for the backend and signs request parameters. getRetrofitInstance
 * keeps one Retrofit in a static field and rebuilds it when a stored flag says the domain changed;
 * the rebuilt client has the custom DNS, prefers HTTP/2 and runs ApiInterceptor. getApiService
 * creates service proxies from that client. createParam wraps caller data with a timestamp and a
 * SHA-256 signature, which paramSign computes over the keys in descending order.
 */
package com.brirolio.engine;

import android.util.Log;

import com.brirolio.common.ApiUtils;
import com.brirolio.common.Common;
import com.brirolio.common.Contacts;
import com.brirolio.common.DateUtil;
import com.brirolio.common.SHA256Util;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.dns.OkHttpDns;
import com.brirolio.service.ApiService;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {


    private static Retrofit retrofit = null;

    public static Retrofit getRetrofitInstance() {
        String curApiDomain = ApiUtils.getCurApiDomain();
        Log.e("当前请求地址:",curApiDomain);
        String IsChangeIp = "true";
        // An empty stored flag, as on first run, counts as "true", so a client is built.
        if(SharedPreferencesUtils.getStringValue(StaticDataUtils.isChangeIP).equals("")){
            IsChangeIp = "true";
        }else{
            IsChangeIp = SharedPreferencesUtils.getStringValue(StaticDataUtils.isChangeIP);
        }
        Log.e("是否修改了域名:",IsChangeIp);
        // A new domain takes effect only when some caller sets the flag to "true"; otherwise the
        // cached instance keeps the base URL it was built with.
        if (retrofit == null||IsChangeIp.equals("true")) {
            // The flag is reset before building, so the next call reuses this instance.
            SharedPreferencesUtils.setStringValue(StaticDataUtils.isChangeIP,"false");
            Log.e("重新加载retrofit","是");
            Common.saveLogToFile("重新加载retrofit");
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .dns(OkHttpDns.getInstance())
                    .protocols(List.of(Protocol.HTTP_2, Protocol.HTTP_1_1)) // 支持 HTTP/2 优先，回退 HTTP/1.1
                    .addInterceptor(new ApiInterceptor())
                    .build();

            retrofit = new Retrofit.Builder()
                    .baseUrl(curApiDomain)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static ApiService getApiService() {
        // Each call runs the rebuild check again and creates a fresh service proxy.
        return getRetrofitInstance().create(ApiService.class);
    }

    /**
     * 通过该方法创建请求参数
     *
     * @param data 参数键值对
     * @return 完整参数
     */
    public static Map<String, Object> createParam(Map<String, Object> data) {

        String timestamp = "" + DateUtil.getTimestamp();
        // The signature covers data and timestamp only, not the wrapper keys; the same data map
        // object, not a copy, is stored under "data".
        String sign = paramSign(data, timestamp);
        Map<String, Object> map = new HashMap<>();
        map.put("data", data);
        map.put("timestamp", "" + timestamp);
        map.put("sign", sign);
        return map;
    }

    /**
     * sign签名:将timestamp和appKey加入请求参数中，
     * 将所有请求参数按key从大到小排序（注意：排序方式是按照参数名称key/字段名，而不是参数值）
     * 拼成URL格式的字符串（就像get请求的参数，例如：key1=value1&key2=value2&key3=value3）
     * 再运用sha256算法加密得到sign
     */

    public static String paramSign(Map<String, Object> data, String timestamp) {
        String appKey = Contacts.appkey;
        //暂存参数
        Map<String, Object> map = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                //倒叙输出
                return b.compareTo(a);
            }
        });
        for (String str : data.keySet()
        ) {
            map.put(str, data.get(str));
        }
        //此处对字段排序
        String sortStr = "";
        for (String key : map.keySet()) {
            // Values are read back from data and joined by string concatenation, so a null value
            // becomes "null". Example: data {a=1, b=2} with timestamp 123 gives
            // "b=2&a=1&appKey=<key>&timestamp=123" before hashing, and empty data leaves only the
            // appKey and timestamp pair.
            sortStr = sortStr + key + "=" + data.get(key) + "&";
        }
        //加入appKey和timestamp
        sortStr = sortStr + "appKey=" + appKey + "&timestamp=" + timestamp;
        return SHA256Util.sha256(sortStr);
    }

}
