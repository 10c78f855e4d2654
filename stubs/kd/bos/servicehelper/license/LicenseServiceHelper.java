// Stand-in for the host platform's license service: product version, mode type and product info
// from the settings "license.productversion", "license.modetype" and "license.softwarecode".
package kd.bos.servicehelper.license;

import java.util.HashMap;
import java.util.Map;

public class LicenseServiceHelper {

    public static String getProductVersion() {
        return System.getProperty("license.productversion");
    }

    public static int getModeType() {
        return Integer.getInteger("license.modetype", 0);
    }

    public static Map<String, String> getProductInfo() {
        Map<String, String> productInfo = new HashMap<>(2);
        productInfo.put("softwareCode", System.getProperty("license.softwarecode"));
        return productInfo;
    }
}
