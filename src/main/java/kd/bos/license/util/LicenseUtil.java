/*
 * Helpers for the license module. They read per-tenant switches from JVM system properties keyed
 * by the current request's tenant id, and look up one boolean app parameter from the system
 * parameter cache. They perform a two-step HTTP login that yields an access token and empty the
 * regUsers content in license text. They also read numeric limits from system properties with
 * fallbacks, do calendar arithmetic on dates, read a product version from the meta database and
 * compare dotted versions. The methods are static and independent; those that read the tenant id
 * call RequestContext.get() first.
 */
package kd.bos.license.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.db.HugeInConfig4DB;
import kd.bos.entity.param.AppParam;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.param.service.IParameterHelperService;
import kd.bos.service.ServiceSvcFactory;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;
import kd.bos.util.HttpClientUtils;

public class LicenseUtil {

    /**
     * Map key for the logical user field name; FIELD is the key for the matching name prefixed
     * with f.
     */
    public static final String FILED_NUM = "fieldNum";
    public static final String FIELD = "field";
    private static final Log logger = LogFactory.getLog(LicenseUtil.class);

    /**
     * Returns true unconditionally; the thread-cache variant below does the same.
     */
    public static boolean isHighAvailabilityMode() {
        return true;
    }

    public static boolean isHighAvailabilityModeFromThreadCache() {
        return true;
    }

    /**
     * 获取用户唯一标识字段（用户名、邮箱或手机号）
     *
     * @return 字段映射
     */
    public static Map<String, String> getUniqueCharacteristic() {
        Map<String, String> map = new HashMap<>(2);
        String tenantId = RequestContext.get().getTenantId();
        // The property name is the tenant id followed by _license.uniquecharacteristic. Only the
        // values email and phone change the result; an absent or any other value falls back to
        // username/fusername.
        String property = System.getProperty(tenantId + "_license.uniquecharacteristic");
        if (property == null) {
            map.put(FILED_NUM, "username");
            map.put(FIELD, "fusername");
            return map;
        }
        switch (property) {
            case "email":
                map.put(FILED_NUM, "email");
                map.put(FIELD, "femail");
                break;
            case "phone":
                map.put(FILED_NUM, "phone");
                map.put(FIELD, "fphone");
                break;
            default:
                map.put(FILED_NUM, "username");
                map.put(FIELD, "fusername");
        }
        return map;
    }

    /**
     * 是否允许自动更新lic
     *
     * @return true/false
     */
    public static boolean isEnableAutoUpdateLicense() {
        boolean isEnableAutoUpdateLicense = true;
        String tenantId = RequestContext.get().getTenantId();
        // Only the exact text false disables auto update; an absent property or a value such as
        // FALSE or no leaves it enabled.
        if ("false".equals(System.getProperty(tenantId + "_license.autoupdatelicense"))) {
            isEnableAutoUpdateLicense = false;
        }
        return isEnableAutoUpdateLicense;
    }


    /**
     * Whether the system parameter is enabled
     *
     * @param sysParamKey The parameter name
     * @return Is it enabled
     */
    private static boolean isEnableSysParam(String sysParamKey) {
        Object isEnable = getParameterFromCache(sysParamKey);
        // Boolean.parseBoolean accepts true in any letter case; a missing parameter or any other
        // text counts as disabled.
        return isEnable != null && Boolean.parseBoolean(isEnable.toString());
    }

    /**
     * 获取参数
     *
     * @param key 参数名字
     * @return 参数值
     */
    private static Object getParameterFromCache(String key) {
        // Parameters are read for one fixed app id with view type 15, at the root org reported by
        // IParameterHelperService and account book 0. A null map from the cache yields null rather
        // than an exception.
        AppParam appParam = new AppParam();
        appParam.setAppId("83bfebc8000037ac");
        appParam.setViewType("15");
        appParam.setOrgId(ServiceSvcFactory.getService(IParameterHelperService.class).getParamRootOrgId());
        appParam.setActBookId(0L);
        Map<String, Object> paramMap = SystemParamServiceHelper.loadAppParameterFromCache(appParam);
        return paramMap == null ? null : paramMap.get(key);
    }

    public static boolean isEnableLegalPersonAssign() {
        return isEnableSysParam("legal_person_assign");
    }

    /**
     * 获取用户token
     *
     * @return authToken
     * @throws Exception 异常
     */
    public static String getAccessToken4LicApi(String domainUrl, String tenantId, String accountId) throws Exception {

        try {
            Map<String, String> header = new HashMap<>(2);
            header.put("Content-type", "application/json");

            Map<String, Object> body = new HashMap<>(8);
            //获取登陆cloud的apptoken
            body.put("appId", "<APP_ID>");
            body.put("appSecret", "<APP_SECRET>");
            body.put("tenantid", tenantId);
            body.put("accountId", accountId);
            body.put("language", "zh_CN");

            // domainUrl is joined directly with the api path, so it has to end with a slash. This
            // first call exchanges the app credentials for data.app_token.
            String responceStr = HttpClientUtils.postjson(domainUrl + "api/getAppToken.do", header, JSON.toJSONString(body));
            Map<String, Object> responce = JSON.parseObject(responceStr, new TypeReference<Map<String, Object>>() {

            });
            Map<String, Object> data = (Map<String, Object>) responce.get("data");
            String appToken = (String) data.get("app_token");
            // The same body map is reused for the login call: it gains the administrator user and
            // the app token, and the app credentials are removed before sending; tenant, account
            // and language stay.
            body.put("user", "administrator");
            body.put("usertype", "UserName");
            body.put("apptoken", appToken);
            body.remove("appId");
            body.remove("appSecret");
            //调用用户登陆接口，获取token
            responceStr = HttpClientUtils.postjson(domainUrl + "api/login.do", header, JSON.toJSONString(body));
            responce = JSON.parseObject(responceStr, new TypeReference<Map<String, Object>>() {
            });
            data = (Map<String, Object>) responce.get("data");
            return (String) data.get("access_token");
        } catch (Exception e) {
            logger.error("获取token异常。", e);
            throw new KDBizException(e, new ErrorCode("", ResManager.loadKDString("获取token异常。", "LicenseUtil_0", "bos-license-common", new Object[0])));
        }

    }

    /**
     * 清空licData中regUsers的内容
     *
     * @param licenseData 许可数据
     * @return 处理后的许可数据
     */
    public static String removeAllRegUsers(String licenseData) {
        if (!StringUtils.isBlank(licenseData)) {

            try {
                // The lazy group stops at the first }" after each regUsers key, so
                // "regUsers":"{a,b}" becomes "regUsers":"{}". Every occurrence is replaced, and a
                // failure is logged while the text stays as it was.
                String patternStr = "\"regUsers\":\"\\{([\\s\\S]*?)\\}\"";
                Pattern pattern = Pattern.compile(patternStr);
                Matcher matcher = pattern.matcher(licenseData);
                licenseData = matcher.replaceAll("\"regUsers\":\"{}\"");

            } catch (Exception e) {
                logger.error("解析许可控制清单出错", e);
            }
        }
        // String.valueOf on a null reference returns the text null, so null input comes back as
        // "null", while blank input is returned unchanged.
        return String.valueOf(licenseData);
    }


    public static int getOrmMaxObjectsCount() {

        int max = 1000000;
        try {
            // A missing property gives 1000000; surrounding spaces are trimmed, and non-numeric
            // text is logged and also yields 1000000.
            max = Integer.parseInt(System.getProperty("orm_maxobjects", "1000000").trim());
        } catch (Exception e) {
            logger.error("获取实体保存最大数量参数失败，默认1000000", e);
        }
        return max;
    }

    public static int getInMaxSize() {
        return HugeInConfig4DB.inMaxSize();
    }

    public static int getMaxMQPulishCount() {
        int limit = 52428821;
        try {
            // The configured payload size, default 52428800, is increased by 21, giving 52428821
            // by default. A non-numeric value keeps 52428821 and logs it.
            limit = Integer.parseInt(System.getProperty("mq.message.payload", "52428800")) + 21;
        } catch (Exception e) {
            logger.error("获取 mq.message.payload 参数异常，默认值 " + limit);
        }
        return limit;
    }

    /**
     * 获取两个日期之间的天数（按年内天数之差计算，不考虑时分秒）
     *
     * @param date1 date1
     * @param date2 date2
     * @return 天数；任一日期为空或date2早于date1时返回-1
     */
    public static int differentDays(Date date1, Date date2) {
        // Either date being null gives -1, the same value as date2 falling before date1, so
        // callers cannot tell the two cases apart.
        if (date1 == null || date2 == null) {
            return -1;
        }

        // Only the calendar day counts: both dates are read in the default time zone, and the time
        // of day is ignored.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);

        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);

        // 同年
        if (year1 == year2) {
            int count = day2 - day1;
            return count >= 0 ? count : -1;
        } else if (year2 > year1) {
            // Each full year from year1 up to but not including year2 adds 365, or 366 when
            // divisible by 4 and not by 100, or by 400. The day-of-year difference is then added:
            // date1 on day 365 of a common year and date2 on day 1 of the next gives 365 + (1 -
            // 365) = 1.
            int timeDistance = 0;
            for (int i = year1; i < year2; i++) {
                if ((i % 4 == 0 && i % 100 != 0) || (i % 400 == 0)) {
                    timeDistance += 366;
                } else {
                    // 不是闰年
                    timeDistance += 365;
                }
            }

            return timeDistance + (day2 - day1);
        } else { // date2 早于 date1,返回-1
            return -1;
        }

    }

    /**
     * 校验日期是否有效
     *
     * @param start  start
     * @param end    end
     * @param target target
     * @return boolean
     */
    public static boolean validDate(Date start, Date end, Date target) {
        if (start == null || end == null || target == null) {
            return false;
        }
        // Both bounds are exclusive, so a target equal to start or end is not valid.
        return start.before(target) && end.after(target);
    }

    /**
     * 取指定日期的结束时刻
     * @param date 日期
     * @return 当天23:59:59
     */
    public static Date getDateEndTime(Date date) {
        if (date == null) {
            return null;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        // Milliseconds are set to 0, so the result is 23:59:59.000, and an instant later in that
        // last second falls after it.
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();
    }

    /**
     * 取指定日期的开始时刻
     * @param date 日期
     * @return 当天00:00:00
     */
    public static Date getDateStartTime(Date date) {
        if (date == null) {
            return null;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();
    }

    public static String getCosmicVersion() {
        //发布版本key
        String sql = "select fid, fproductnumber, fversion, fupgradetime from t_bas_industry_version where fproductnumber = 'cosmic_bos';";
        String currVersion = "";
        try {
            // Reads from the meta route and returns the fversion of the first row whose product
            // number is cosmic_bos. No such row gives an empty string, and a query error is logged
            // and also leaves the empty string.
            currVersion = DB.query(DBRoute.meta, sql,
                    resultSet -> {
                        while (resultSet.next()) {
                            if ("cosmic_bos".equals(resultSet.getString("fproductnumber"))) {
                                return resultSet.getString("fversion");
                            }
                        }
                        return "";
                    });
        } catch (Exception e) {
            logger.error("查询发布版本信息异常...", e);
        }
        return currVersion;
    }

    public static boolean compareVersion(String version1, String version2) {
        if (StringUtils.isBlank(version1) || StringUtils.isBlank(version2)) {
            return false;
        }
        // Returns true only when version1 is strictly greater. Each pass reads one dot-separated
        // segment of both strings as a number, and the loop's i++ and j++ skip the dot; an
        // exhausted string contributes 0. So "1.0" and "1" are equal and give false, while "1.10"
        // against "1.9" compares 10 with 9 and gives true.
        int n1 = version1.length();
        int n2 = version2.length();

        int j = 0;

        // 两个版本号都遍历完，循环结束
        for (int i = 0; i < n1 || j < n2; i++, j++) {
            long v1 = 0;
            long v2 = 0;

            // 取出version1的有效数字，直到碰到'.'结束
            while (i < n1 && version1.charAt(i) != '.') {
                v1 = v1 * 10 + (version1.charAt(i) - '0');
                i++;
            }

            // 取出version2的有效数字，直到碰到'.'结束
            while (j < n2 && version2.charAt(j) != '.') {
                v2 = v2 * 10 + (version2.charAt(j) - '0');
                j++;
            }

            // 大于则返回
            if (v1 > v2) {
                return true;
            }
            // 小于则返回
            if (v1 < v2) {
                return false;
            }
        }
        // 版本号一样，返回false
        return false;
    }

    /**
     * 是否允许显示许可校验LOG表单
     *
     * @return true/false
     */
    public static boolean showCheckLogForm() {
        boolean showCheckLogForm = true;
        String tenantId = RequestContext.get().getTenantId();
        // Same rule as auto update: only the exact text false hides the check log form.
        if ("false".equals(System.getProperty(tenantId + "_license.showchecklogform"))) {
            showCheckLogForm = false;
        }
        return showCheckLogForm;
    }

    public static int getLicenseLocalCacheTimeOut() {

        String timeOut = null;
        try {
            // Defaults to 31536000 when the property is absent; non-numeric text is logged with
            // the value read and also gives 31536000.
            timeOut = System.getProperty("license.lctimeout", "31536000");
            return Integer.parseInt(timeOut);
        } catch (Exception e) {
            logger.error("getLicenseLocalCacheTimeOut error. lctimeout = " + timeOut, e);
            return 31536000;
        }
    }
}
