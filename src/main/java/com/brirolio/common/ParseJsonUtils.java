package com.brirolio.common;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 *
 * 解析和读取字符串工具类
 *
 */
public class ParseJsonUtils {

    /**
     * 根据key获取json中的值
     */
    public static String getStringByKey(String data, String key) {
        // Yields null for invalid JSON, a missing key or any other exception; the error is
        // swallowed.
        String value = null;
        try {
            value = new JSONObject(data).getString(key);
        } catch (Exception e) {
        }
        return value;
    }



    /**
     * 对象转换封装
     *
     * @param value JSON 字符串
     * @param bean  目标类的class
     * @return 转换后的对象，解析失败时返回 null
     */
    public static <T> T getBean(String value, Class<T> bean) {
        // A new Gson is made per call. Parse errors are printed and null is returned.
        Gson gson = new Gson();
        T t = null;
        try {
            t = gson.fromJson(value, bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }
    /**
     * 通过提供 JSON 字符串和 Type 对象，将 JSON 数据转换为 List<T> 类型的对象
     *
     * @param value    JSON 字符串
     * @param typeOfT  Type 类型，描述目标类型
     * @return 转换后的 List<T> 类型对象
     */
    public static <T> List<T> getBeanList(String value, Type typeOfT) {
        Gson gson = new Gson();
        List<T> list = null;
        try {
            // The result is assigned to List<T> without checking that typeOfT describes a list of
            // T.
            list = gson.fromJson(value, typeOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 将 Map 转换为 JSON 字符串
     *
     */
    public static String getHeadersStr(Map<String, Object> map){
        // Produces the same output as getParamStr.
        JSONObject jsonParams = new JSONObject(map);
        return jsonParams.toString();
    }

    public static String getParamStr(Map<String, Object> map){
        JSONObject jsonParams = new JSONObject(map);
        return jsonParams.toString();
    }


}
