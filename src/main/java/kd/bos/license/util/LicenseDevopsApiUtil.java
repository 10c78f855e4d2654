/*
 * Posts a JSON body holding the product code and tenant id to the devops gray-feature endpoint and
 * parses the reply into a JSONObject.
 */
package kd.bos.license.util;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import kd.bos.util.HttpClientUtils;

/**
 * 运维服务（灰度特性申请）接口工具类
 */
public class LicenseDevopsApiUtil {

    // 灰度特性申请查询接口
    private static final String GET_GRAY_FEATURES = "/api/gray/getfeatures";

    /**
     * 按产品标识和租户标识获取灰度特性申请；运维服务地址取系统属性 devops.server.url
     */
    public static JSONObject getGrayFeatures(String productCode, String tid) throws Exception {
        Map<String, String> header = new HashMap<>(2);
        header.put("Content-type", "application/json");
        JSONObject body = new JSONObject();
        body.put("productCode", productCode);
        body.put("tid", tid);
        // The base URL is read on every call, so a changed property takes effect at once; if it is
        // unset, the URL becomes null followed by the path, which the gray-status test uses to
        // make the call fail.
        String response = HttpClientUtils.postjson(System.getProperty("devops.server.url") + GET_GRAY_FEATURES, header, body.toJSONString());
        return JSONObject.parseObject(response);
    }
}
