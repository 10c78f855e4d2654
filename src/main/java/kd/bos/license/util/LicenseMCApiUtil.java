/*
 * Calls management-center endpoints through LoginMCService to fetch or refresh license files,
 * store ISV numbers and handle gray-release licenses. Each call builds a JSON content-type header
 * and a body from getParams, then removes or adds keys per endpoint. Failures are logged with
 * header and params and rethrown as KDException or KDBizException. The gray-license calls first
 * get an access token from the URL in system property mc.server.url, add it to the header, and
 * strip it again before logging errors.
 */
package kd.bos.license.util;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.dc.mc.LoginMCService;
import kd.bos.encrypt.Encrypters;
import kd.bos.exception.KDBizException;
import kd.bos.exception.KDException;
import kd.bos.exception.LoginErrorCode;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.util.HttpClientUtils;

public class LicenseMCApiUtil {
	private static Log logger = LogFactory.getLog(LicenseMCApiUtil.class);

	private static final String GETLIC = "/kapi/app/mc/getlicensebytenantid";
	private static final String UPDATELIC = "/kapi/app/mc/updateLicensefromEASCloud";
	private static final String ISVSERVICE = "/kapi/app/mc/dataSaveIsvService";

	private static final String CONTENT_TYPE_APP_JSON = "application/json";
	private static final int OVERTIME = 500;

	// 灰度获取许可接口
	private static final String GET_GRAY_LIC = "/kapi/app/mc/getgraylicensebytenantid";
	// 灰度更新许可接口
	private static final String UPDATE_GRAY_LIC = "/kapi/app/mc/updateGrayLicense";
	// 管理平台获取access token接口
	private static final String GET_ACCESS_TOKEN = "/api/upgradeLogin.do";

	/**
	 * 通知管理中心更新许可文件
	 * 
	 * @throws KDException
	 */
	public static String notifyMcUpdateLicFile() throws KDException {
		// Unlike the fetch calls, this one keeps envNumber in the body; the raw response text is
		// returned without parsing.
		String result = "";
		Map<String, String> header = getHttpRequestJsonHeader();
		Map<String, Object> params = LicenseMCApiUtil.getParams();
		try {
			result = LoginMCService.create().callMcApiService(UPDATELIC, CONTENT_TYPE_APP_JSON, header, params, OVERTIME);
		} catch (Exception e) {
			String errorStr = String.format("notifyMcUpdateLicFile Fail,header：%s,params：%s,e：%s", header, params,
					e.getMessage());
			logger.error(errorStr, e);
			throw new KDException(errorStr);
		}
		return result;
	}
	
	/**
	 * 管理中心拿加密字符串license文件
	 * @throws KDException
	 */
	public static String getEncryptLicFileFromMc() throws KDException {
		String result = "";
		Map<String, Object> params = LicenseMCApiUtil.getParams();
		// The body sent is tenantId plus isEncrypt true.
		params.remove("envNumber");
		params.put("isEncrypt", true);
		Map<String, String> header = getHttpRequestJsonHeader();
		try {
			result = LoginMCService.create().callMcApiService(GETLIC, CONTENT_TYPE_APP_JSON, header, params, OVERTIME);
		} catch (Exception e) {
			String errorStr = String.format("notifyMcUpdateLicFile Fail,header：%s,params：%s,e：%s", header, params,
					e.getMessage());
			logger.error(errorStr, e);
			throw new KDException(errorStr);
		}
		return result;
	}

	/**
	 * 管理中心拿license文件
	 * 
	 * @throws KDException
	 */
	public static String getLicFileFromMc() throws KDException {
		String result = "";
		Map<String, Object> params = LicenseMCApiUtil.getParams();
		// Same request as getEncryptLicFileFromMc but without isEncrypt, so only tenantId is sent.
		params.remove("envNumber");
		Map<String, String> header = getHttpRequestJsonHeader();
		try {
			result = LoginMCService.create().callMcApiService(GETLIC, CONTENT_TYPE_APP_JSON, header, params, OVERTIME);
		} catch (Exception e) {
			String errorStr = String.format("notifyMcUpdateLicFile Fail,header：%s,params：%s,e：%s", header, params,
					e.getMessage());
			logger.error(errorStr, e);
			throw new KDException(errorStr);
		}
		return result;
	}

	// 请求参数
	private static Map<String, Object> getParams() {
		// A new map per call lets each caller remove or add keys freely; envNumber is null when
		// the clusterName property is unset.
		Map<String, Object> param = new HashMap<>(2);
		param.put("tenantId", RequestContext.get().getTenantId());
		param.put("envNumber", System.getProperty("clusterName"));
		return param;
	}

	// 请求header参数
	private static Map<String, String> getHttpRequestJsonHeader() {
		Map<String, String> header = new HashMap<>(2);
		// The map is mutable, which lets the gray-license calls add accessToken to it.
		header.put("Content-type", CONTENT_TYPE_APP_JSON);
		return header;
	}

	/**
	 * json->map
	 * 
	 * @throws Exception
	 */
	public static Map<?, ?> JsonToMap(String postjson) throws Exception {

		try {
			// Any parse failure becomes a KDBizException whose message is the input text.
			return JSONObject.parseObject(postjson, Map.class);
		} catch (Exception e) {
			throw new KDBizException(postjson);
		}
	}
	
	/**
     *  同步ISV前缀数据到管理中心，自研产品的ISV不需要更新到管理中心
     * @return true:同步成功，false:同步失败
     */
    public static boolean syncISVData() {
        // Collects the isvnumber of each lic_isvprod row except the value excluded by the filter.
        // An empty result counts as success with no remote call, and repeated numbers collapse in
        // the set.
        DynamicObjectCollection prodInfoCol = QueryServiceHelper.query("lic_isvprod", "isvnumber",
            new QFilter("isvnumber", "<>", "kingdee").toArray());
        if (prodInfoCol == null || prodInfoCol.isEmpty()) {
            return true;
        }
        Set<String> isvSet = new HashSet<>(prodInfoCol.size());
        for (DynamicObject prodInfo : prodInfoCol) {
            isvSet.add(prodInfo.getString("isvnumber"));
        }
        return LicenseMCApiUtil.syncISVData(isvSet);
    }

    private static boolean syncISVData(Set<String> isvSet) {
        String accountId = RequestContext.get().getAccountId();
        // 读取已更新到MC的ISV信息
        String property = System.getProperty("isv_info_" + accountId);
        Set<String> curIsvSet;
        if (StringUtils.isNotBlank(property)) {
            curIsvSet = SerializationUtils.fromJsonString(Encrypters.decode(property), Set.class);
        } else {
            curIsvSet = new HashSet<>(16);
        }
        // 新增ISV信息
        curIsvSet.addAll(isvSet);
        // 加密
        String encode = Encrypters.encode(SerializationUtils.toJsonString(curIsvSet));
        // 更新到MC
        Map<String, Object> params = new HashMap<>(4);
        params.put("tenantId", RequestContext.get().getTenantId());
        params.put("dcId", accountId);
        params.put("info", encode);
        // Returns false only when the call throws; the response content is not inspected.
        try {
            LoginMCService.create().callMcApiService(ISVSERVICE, CONTENT_TYPE_APP_JSON, LicenseMCApiUtil.getHttpRequestJsonHeader(), params, OVERTIME);
        } catch (Exception e) {
            logger.error("Invoke dataSaveIsvService exeception.", e);
            return false;
        }

        return true;
    }

	// ISV灰度控制模块


	/**
	 * 从管理中心获取灰度许可文件
	 *
	 * @throws KDException
	 */
	public static String getGrayLicFileFromMc() throws KDException {
		// The body sent is tenantId and the request trace id.
		String result = "";
		Map<String, Object> params = LicenseMCApiUtil.getParams();
		params.remove("envNumber");
		params.put("traceId", RequestContext.get().getTraceId());
		Map<String, String> header = getHttpRequestJsonHeader();
		try {
			// The token fetch is inside the try, so its failures also surface as the localized
			// KDBizException.
			header.put("accessToken", getAccessToken());
			result = LoginMCService.create().callMcApiService(GET_GRAY_LIC, CONTENT_TYPE_APP_JSON, header, params, OVERTIME);
		} catch (Exception e) {
			// 日志中不输出access token
			header.remove("accessToken");
			String errorStr = String.format("getGrayLicFileFromMc Fail,header：%s,params：%s,e：%s", header, params,
					e.getMessage());
			logger.error(errorStr, e);
			throw new KDBizException(ResManager.loadKDString("从管理中心获取灰度许可文件失败，请联系管理员。", "LicenseMCApiUtil_0", "bos-license-common", new Object[0]));
		}
		return result;
	}

	/**
	 * 通知管理中心灰度许可文件的特性内容有变更
	 *
	 * @throws KDException
	 */
	public static void notifyMCUpdateGrayLic() throws KDException {

		Map<String, Object> params = LicenseMCApiUtil.getParams();
		params.remove("envNumber");
		params.put("traceId", RequestContext.get().getTraceId());
		Map<String, String> header = getHttpRequestJsonHeader();
		String result;
		try {
			header.put("accessToken", getAccessToken());
			result = LoginMCService.create().callMcApiService(UPDATE_GRAY_LIC, CONTENT_TYPE_APP_JSON, header, params, OVERTIME);
		} catch (Exception e) {
			// 日志中不输出access token
			header.remove("accessToken");
			String errorStr = String.format("notifyMCUpdateGrayLic Fail,header：%s,params：%s,e：%s", header, params,
					e.getMessage());
			logger.error(errorStr, e);
			throw new KDBizException(ResManager.loadKDString("从管理中心获取灰度许可文件失败，请联系管理员。", "LicenseMCApiUtil_0", "bos-license-common", new Object[0]));
		}
		// Success requires errorcode to parse to 100. A missing or other code throws description
		// as a KDBizException, and a non-numeric code makes parseInt throw NumberFormatException.
		JSONObject jsonResult = JSONObject.parseObject(result);
		String errorCode = jsonResult.getString("errorcode");
		if (null != errorCode && Integer.parseInt(errorCode) == 100) {
			return;
		} else {
			throw new KDBizException(jsonResult.getString("description"));
		}
	}

	/**
	 * 获取调用管理平台接口的access token
	 * @throws Exception
	 */
	private static String getAccessToken() throws Exception {
		// A blank server URL or blank response throws KDBizException with an empty message. A
		// response without data is logged and thrown with loginBizException.
		String mcServer = System.getProperty("mc.server.url");
		Map<String, Object> body = new HashMap<>();
		body.put("tenantId", "");
		body.put("accountId", "");
		Map<String, String> headerParam = getHttpRequestJsonHeader();
		if (StringUtils.isBlank(mcServer)) {
			throw new KDBizException("");
		}
		String resp = HttpClientUtils.postAppJson(mcServer + GET_ACCESS_TOKEN, headerParam, body, 5000, 6000);
		if (StringUtils.isBlank(resp)) {
			throw new KDBizException("");
		} else {
			JSONObject result = JSONObject.parseObject(resp);
			if (result.get("data") == null) {
				logger.info(resp);
				throw new KDBizException(LoginErrorCode.loginBizException, resp);
			} else {
				JSONObject tokenData = result.getJSONObject("data");
				// A data object without access_token makes toString throw NullPointerException,
				// which the calling methods catch like any other failure.
				return tokenData.get("access_token").toString();
			}

		}
	}
}
