/*
 * Reads every stored gray feature scheme into a map from feature number to a scheme holding its
 * id.
 */
package kd.bos.license.util;

import java.util.HashMap;
import java.util.Map;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.license.bean.gray.GrayFeatureScheme;

/**
 * 灰度特性方案工具类
 */
public class LicenseGrayFeatureUtil {

    /**
     * 获取存储的灰度特性方案，按特性编码映射
     */
    public static Map<String, GrayFeatureScheme> getAllFeatureNumberInfos() {
        return DB.query(DBRoute.base, "select fid, fnumber from t_lic_grayfeaturescheme", rs -> {
            Map<String, GrayFeatureScheme> schemes = new HashMap<>(16);
            while (rs.next()) {
                // A repeated number keeps the last row read, and an empty table yields an empty
                // map.
                schemes.put(rs.getString("fnumber"), new GrayFeatureScheme(rs.getLong("fid")));
            }
            return schemes;
        });
    }
}
