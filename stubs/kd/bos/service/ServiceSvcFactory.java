// Stand-in for the host platform's service factory. The one service it serves reads the root org
// id from the setting "param.rootorgid" (default 100000).
package kd.bos.service;

import kd.bos.param.service.IParameterHelperService;

public class ServiceSvcFactory {

    public static <T> T getService(Class<T> type) {
        if (type == IParameterHelperService.class) {
            IParameterHelperService service = () -> Long.getLong("param.rootorgid", 100000L);
            return type.cast(service);
        }
        throw new IllegalArgumentException("No service " + type.getName());
    }
}
