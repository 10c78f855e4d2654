// Stand-in for the host platform's system parameter service: parameters kept per app id, view
// type, org id and account book id.
package kd.bos.servicehelper.parameter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.entity.param.AppParam;

public class SystemParamServiceHelper {

    private static final Map<String, Map<String, Object>> PARAMETERS = new ConcurrentHashMap<>();

    public static Map<String, Object> loadAppParameterFromCache(AppParam appParam) {
        return PARAMETERS.get(appParam.toString());
    }

    /** Plays the host's part: stores the parameters of one app, view type, org and account book. */
    public static void saveAppParameter(AppParam appParam, Map<String, Object> parameters) {
        PARAMETERS.put(appParam.toString(), parameters);
    }
}
