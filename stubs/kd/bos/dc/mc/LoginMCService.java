// Stand-in for the host platform's management center client: POSTs the params as JSON to the
// setting "mc.server.url" + path.
package kd.bos.dc.mc;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import kd.bos.util.HttpClientUtils;

public class LoginMCService {

    public static LoginMCService create() {
        return new LoginMCService();
    }

    public String callMcApiService(String path, String contentType, Map<String, String> header,
            Map<String, Object> params, int timeout) throws IOException {
        String mcServer = System.getProperty("mc.server.url");
        if (mcServer == null) {
            throw new IOException("mc.server.url is not set");
        }
        Map<String, String> headers = new HashMap<>(header);
        headers.put("Content-Type", contentType);
        return HttpClientUtils.postAppJson(mcServer + path, headers, params, timeout, timeout);
    }
}
