package com.evvalia.bluewifi.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON 转换; toBean and toList give null for empty text or text that does not parse.
 */
public class FastJsonUtil {

    public static <T> T toBean(String json, Class<T> clazz) {
        if (StringUtil.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> List<T> toList(String json, Class<T> clazz) {
        if (StringUtil.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String convertObjectToJSON(Object object) {
        return JSON.toJSONString(object);
    }
}
