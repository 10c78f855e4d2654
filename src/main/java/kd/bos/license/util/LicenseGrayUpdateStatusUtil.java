/*
 * Syncs the rows of table t_lic_grayfeature with gray-release feature data fetched for this
 * instance's tenant id and product code. updateGrayLicenseStatus gets the remote JSON through
 * LicenseDevopsApiUtil. It passes that JSON to dataFilterAndCheck, which turns matching entries
 * into FeatureInfo objects tied to locally stored schemes. It then batch-inserts schemes the table
 * lacks, batch-updates those it has, and clears the entity cache. getTid and getProductCode supply
 * the identifiers used both for the request and for matching response rows. terminateGrayFeature
 * separately moves rows at IS_IMPORTED_STATUS to status "11".
 */
package kd.bos.license.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bes.mq.util.CollectionUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.exception.KDException;
import kd.bos.license.bean.gray.GrayFeatureScheme;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.license.LicenseServiceHelper;

public class LicenseGrayUpdateStatusUtil {

	private static final Log logger = LogFactory.getLog(LicenseGrayUpdateStatusUtil.class);
	/**
	 * Product codes returned by getProductCode; they are sent with the fetch and compared against
	 * each response row's productCode.
	 */
	private static final String GALAXY="galaxy";
	private static final String COSMIC = "cosmic";
	/**
	 * Keys read from each entry of a row's features array; FEATURE_SC_ID is the alias used in the
	 * select below.
	 */
	private static final String FEATURES = "features";
	private static final String FEATURE_NUMBER = "number";
	private static final String FEATURE_NAME = "name";
	private static final String FEATURE_STATUS = "status";
	private static final String FEATURE_STARTDATESTR = "startDate";
	private static final String FEATURE_ENDDATESTR = "endDate";
	private static final String APPLICATION_DATE = "applyDate";
	private static final String FEATURE_SC_ID = "featureScId";
	// 特性状态
	private static final String IS_IMPORTED_STATUS = "10";
	private static final String ENTITY_SNAPSHOT = "lic_snapshot";

	
	/**
	 * 更新灰度特性状态
	 */
	public static void updateGrayLicenseStatus() {

		// Stays null if the fetch or filter throws; in that case the method logs and returns
		// before any table access.
		Set<FeatureInfo> licenseGrayData = null;

		try {
			// 获取当前实例灰度产品标识和组织标识获取灰度特性信息
			// 过滤数据，是否符合当前灰度数据
			licenseGrayData = dataFilterAndCheck(
					LicenseDevopsApiUtil.getGrayFeatures(getProductCode(), getTid()));
		}catch (Exception e) {
			logger.error("updateGrayLicenseStatus --dataFilterAndCheck error", e);
			return;
		}
		// 校验数据是否为空
		if (CollectionUtils.isEmpty(licenseGrayData)) {
			// Empty covers several cases: a null response, a status that is not true, no row
			// matching tid and product code, or no feature number found among stored schemes.
			// Nothing is written in any of them.
			logger.error("updateGrayLicenseStatus --data is empty.");
			return;
		}
		// 查询当前灰度数据
		Map<Long, String> existFeatureInfo= DB.query(DBRoute.base, "select fschemeid featureScId,fstatus status from t_lic_grayfeature",
				rs -> {
				
					// Maps scheme id to its current stored status for every table row; a missing
					// key is what routes a feature to insert instead of update. When a scheme id
					// repeats, put keeps the last row read.
					Map<Long, String> existFeatureInfos = new HashMap<>(16);
					while (rs.next()) {
						long featureScId = rs.getLong("featureScId");
						String status = rs.getString("status");
						existFeatureInfos.put(featureScId, status);
					}
					return existFeatureInfos;
				});
       // 采集灰度数据
		Iterator<FeatureInfo> iterator = licenseGrayData.iterator();

		// The two batches are filled in one pass and run afterwards; the choice between them uses
		// only the snapshot taken above.
		List<Object[]> paramListInsert = new ArrayList<>(16);

		List<Object[]> paramListUpdate = new ArrayList<>(16);

		while (iterator.hasNext()) {
			// Update layout is status, end date, apply date, scheme id, matching the placeholder
			// order of the update SQL.
			Object[] param = new Object[4];

			FeatureInfo featureApplyInfo = iterator.next();
			// 特性id
			Long featureScId = featureApplyInfo.getFeatureScId();
			// 当前特性状态
			String status = existFeatureInfo.get(featureScId);
			// 应用状态
			String applyStatus = featureApplyInfo.getStatus();
			// 灰度结束日期
			Date endDate = featureApplyInfo.getEndDate();
			// 申请日期
			Date applyDate = featureApplyInfo.getApplyDate();
			// 处理数据
			// 无特性号，将特性数据导入数据库
			if (null == status) {
				// Insert layout follows the column order fid, fstatus, fgrayenddate,
				// fapplicationdate, fschemeid, fremindersign. fid comes from DB.genGlobalLongId
				// and fremindersign starts at "1".
				param = new Object[6];
				param[0] = DB.genGlobalLongId();
				param[1] = applyStatus;
				param[2] = endDate;
				param[3] = applyDate;
				param[4] = featureScId;
				param[5] = "1";
				paramListInsert.add(param);
				// 非成功导入状态，更新状态及endDate/applyDate
			}else {
				// A row not at IS_IMPORTED_STATUS takes the remote status. A row already at
				// IS_IMPORTED_STATUS keeps that status and only gets its dates refreshed. Example:
				// stored "10" with incoming status "2" leaves fstatus "10" but writes the new end
				// and apply dates.
				if (!IS_IMPORTED_STATUS.equals(status)) {
					param[0] = applyStatus;
					param[1] = endDate;
					param[2] = applyDate;
					param[3] = featureScId;
					paramListUpdate.add(param);
					// 成功导入状态保持不变
				} else {
					// 更新过期时间，申请时间
					param[0] = IS_IMPORTED_STATUS;
					param[1] = endDate;
					param[2] = applyDate;
					param[3] = featureScId;
					paramListUpdate.add(param);
				}
			}
		}
		// Each batch runs only when it has entries. Inserts and updates cover different scheme
		// ids, because both were split off the same snapshot.
		if (!CollectionUtils.isEmpty(paramListInsert)) {
			String sql = "insert into t_lic_grayfeature (fid, fstatus, fgrayenddate, fapplicationdate,fschemeid,fremindersign) values(?,?,?,?,?,?)";
			DB.executeBatch(DBRoute.base, sql, paramListInsert);
		}
		if (!CollectionUtils.isEmpty(paramListUpdate)) {
			String sql = "update t_lic_grayfeature set fstatus = ?, fgrayenddate = ?, fapplicationdate = ? where fschemeid = ?";
			DB.executeBatch(DBRoute.base, sql, paramListUpdate);
		}
		// Dropping the cached data for lic_grayfeature makes later loads read the rows just
		// written; this is skipped when no metadata is found.
		MainEntityType dataEntityType = EntityMetadataCache.getDataEntityType("lic_grayfeature");

		if (null != dataEntityType) {
			BusinessDataServiceHelper.removeCache(dataEntityType);
		}
	}

	/**
	 * data过滤.含校验过程
	 */
	private static Set<FeatureInfo> dataFilterAndCheck(JSONObject parseObject) {

		// The whole payload, including null, is logged before any checks.
		logger.info("LisenseGrayData: " + parseObject);
		if (null == parseObject) {
			logger.error("dataCheck --parseObject is null. return false");
			return Collections.emptySet();
		}

		// getBoolean yields null when status is absent; only an explicit true proceeds, and
		// otherwise the message field is logged.
		Boolean success = parseObject.getBoolean("status");
		if (null == success || !success) {
			logger.error("updateGrayLicenseStatus fail. status: " + success + ", message: "
					+ parseObject.get("message"));
			return Collections.emptySet();
		}
		// 获取存储的特性申请实例
		Map<String, GrayFeatureScheme> allFeatureNumberInfos = LicenseGrayFeatureUtil.getAllFeatureNumberInfos();
		
		JSONArray data = (JSONArray) parseObject.get("data");
		
		Iterator<Object> iterator = data.iterator();

		Set<FeatureInfo> result = new HashSet<>(5);

		// Computed once per call and compared against every row of the data array.
		String targetSoftwareCode = getTid();

		String targetProductCode = getProductCode();

		// 提取并整合数据
		while (iterator.hasNext()) {

			JSONObject row = (JSONObject) iterator.next();

			// String.valueOf turns a missing tid or productCode into the text "null", so such a
			// row fails the match below.
			String tid = String.valueOf(row.get("tid"));

			String productCode = String.valueOf(row.get("productCode"));

			logger.info("dataFilterAndCheck --tid: " + tid + " productCode: " + productCode);

			// Only rows for this tenant and product contribute features; other rows are logged and
			// skipped.
			if (targetSoftwareCode.equals(tid) && targetProductCode.equals(productCode)) {

				JSONArray featureInfos = row.getJSONArray(FEATURES);

				Iterator<Object> featureInfosIte = featureInfos.iterator();

				while (featureInfosIte.hasNext()) {
					// The try is per entry, so one bad entry is logged and skipped without losing
					// the rest. A bad entry is a non-object element, or one where a FeatureInfo
					// check throws KDException.
					try {
						JSONObject featureInfoRow = (JSONObject) featureInfosIte.next();

						String number = featureInfoRow.getString(FEATURE_NUMBER);

						GrayFeatureScheme grayFeatureScheme = allFeatureNumberInfos.get(number);
						if (null == grayFeatureScheme || null == grayFeatureScheme.getId()) {
							logger.warn("LicenseGray--dataCheck : not find featureSc number is " + number + ".");
						} else {
							result.add(new FeatureInfo(number, featureInfoRow.getString(FEATURE_NAME),
									featureInfoRow.getString(FEATURE_STATUS), featureInfoRow.getString(FEATURE_STARTDATESTR),
									featureInfoRow.getString(FEATURE_ENDDATESTR), featureInfoRow.getString(APPLICATION_DATE),
									grayFeatureScheme.getId()));
						}
					} catch (Exception e) {
						logger.warn("dataFilterAndCheck --" + e.getMessage(), e);
					}
				}
			} else {
				logger.warn("dataFilterAndCheck --filter dataTid: " + tid + ",tid: " + targetSoftwareCode
						+ "dataProductCode: " + productCode + ",productCode: " + targetProductCode);
			}
		}
		return result;
	}

	/**
	 * 未载业状态更新
	 */
	public static void terminateGrayFeature() {
		// One statement rewrites every row at IS_IMPORTED_STATUS to "11" and leaves other statuses
		// alone; the array order matches SET first, then WHERE.
		Object[] param = new Object[2];
		// 未载业
		param[0] = "11";
		// 已载业
		param[1] = IS_IMPORTED_STATUS;
		String sql = "update t_lic_grayfeature set fstatus = ? where fstatus = ?";
		DB.execute(DBRoute.base, sql, param);
	}
	

	/**
	 * 灰度特性实例
	 */
	private static class FeatureInfo {

		// 编码
		private String number;
		// 名称
		private String name;
		// 状态
		private String status;
		// 开始时间
		private Date startDate;
		// 结束时间
		private Date endDate;
		// 申请日期
		private Date applyDate;
		// 特性ID
		private Long featureScId;

		/**
		 * number must be non-blank and not the text "null"/"NULL", and featureScId must be
		 * non-null, or KDException is thrown. The dates are parsed leniently to null, and name and
		 * status are kept as given.
		 */
		public FeatureInfo(String number, String name, String status, String startDate, String endDate,
				String applyDate, Long featureScId) {
			this.number = checkString(number);
			this.name = name;
			this.status = status;
			this.startDate = strToDateAndCheck(startDate);
			this.endDate = strToDateAndCheck(endDate);
			this.applyDate = strToDateAndCheck(applyDate);
			this.featureScId = checkLong(featureScId);
		}

		public String getNumber() {
			return number;
		}

		public String getName() {
			return name;
		}

		public String getStatus() {
			return status;
		}

		public Date getStartDate() {
			return startDate;
		}

		public Date getEndDate() {
			return endDate;
		}

		public Date getApplyDate() {
			return applyDate;
		}

		public Long getFeatureScId() {
			return featureScId;
		}

		/**
		 * 非空判断
		 */
		private Long checkLong(Long longData) {
			if (null == longData) {

				throw new KDException("longData is null.");
			}
			return longData;
		}

		/**
		 * 非空字符串校验
		 */
		private String checkString(String str) {

			// Rejects the literal texts "null" and "NULL" as well as blank values, treating them
			// as absent.
			if (StringUtils.isBlank(str) || "null".equals(str) || "NULL".equals(str)) {

				throw new KDException("str is blankOrNull.");
			}
			return str;
		}

		/**
		 * 校验后转换时间
		 * 
		 * @param dateStr 时间字符串
		 */
		private Date strToDateAndCheck(String dateStr) {

			// Unlike checkString, a missing date is allowed: it logs a warning and returns null
			// instead of throwing.
			if (StringUtils.isBlank(dateStr) || "null".equals(dateStr) || "NULL".equals(dateStr)) {
				logger.warn("strToDateAndCheck -- dateStr ：" + dateStr);
				return null;
			} else {
				try {

					// A value shaped exactly yyyy-MM-dd HH:mm:ss matches and keeps its time.
					// Anything else goes to the date-only format, which parses a leading
					// yyyy-MM-dd, so a date with a malformed time keeps only its date part.
					String dateStrAccurateRegex = "^\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}$";
					// 取日期
					Pattern patternAccurate = Pattern.compile(dateStrAccurateRegex);

					Matcher matcher = patternAccurate.matcher(dateStr);
					// A new SimpleDateFormat per call avoids sharing that non-thread-safe class
					// between threads.
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
					// 校验到时分秒
					if (matcher.matches()) {
						formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					}
					return formatter.parse(dateStr);

				} catch (Exception e) {

					// Any parse failure yields a null date, so the feature is still kept.
					logger.warn("strToDateAndCheck error. --dateStr : " + dateStr + " message: " + e.getMessage());

					return null;
				}
			}
		}
	}
	
	/**
	 * Returns "" when product info or its softwareCode entry is missing.
	 */
	private static String getSoftwareCode() {
		Map<String, String> productInfo = LicenseServiceHelper.getProductInfo();
		if (productInfo != null && productInfo.get("softwareCode") != null) {
			return productInfo.get("softwareCode");
		}
		return "";
	}
	/**
	 * Returns the first non-blank tid among cached lic_license objects; with several, map
	 * iteration order decides. Otherwise it falls back to the software code, and any failure there
	 * gives "".
	 */
	public static String getTid() {
		Map<Object, DynamicObject> licenses = BusinessDataServiceHelper.loadFromCache("lic_license", "tid", null);
		if (CollectionUtils.isEmpty(licenses)) {
			return "";
		}

		for (Map.Entry<Object, DynamicObject> license : licenses.entrySet()) {
			DynamicObject value = license.getValue();
			if (null == value) {
				continue;
			}
			String tid = value.getString("tid");
			if (StringUtils.isBlank(tid)) {
				continue;
			}
			return tid;
		}
		// 取不到tid时，取softwareCode
		try {
			return getSoftwareCode();
		} catch (Exception e) {
			logger.error(e.getMessage());
			return "";
		}
	}
	public static String getProductCode() {
		// Mode types 2 and 4 map to galaxy; every other value maps to cosmic.
		int modeType = LicenseServiceHelper.getModeType();
		if(2 == modeType || 4 == modeType) {
			return GALAXY;
		}
		return COSMIC;
	}

}
