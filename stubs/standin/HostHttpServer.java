// Stand-in for the servers that the library calls over HTTP and that cannot be had here: the
// platform's sign-in API, the management center and the devops service. One small server on
// 127.0.0.1 and a free port; every answer is computed from the request and what was issued or
// registered before. The license endpoints of the management center always refuse.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class HostHttpServer {

    /** The path that the devops service answers gray feature applications on. */
    private static final String DEVOPS_GRAY_FEATURES = "/api/gray/getfeatures";

    private final HttpServer server;
    private final Set<String> appTokens = ConcurrentHashMap.newKeySet();
    private final Map<String, JSONObject> isvData = new ConcurrentHashMap<>();
    private final Map<String, JSONArray> featureApplications = new ConcurrentHashMap<>();

    private HostHttpServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "host-http-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
    }

    public static HostHttpServer start() throws IOException {
        HostHttpServer hostServer = new HostHttpServer();
        hostServer.server.start();
        return hostServer;
    }

    public void stop() {
        server.stop(0);
    }

    /** The address without a trailing slash, e.g. http://127.0.0.1:40123. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Registers one feature application (number, name, status, startDate, endDate, applyDate) with the devops service. */
    public void addFeatureApplication(String tid, String productCode, JSONObject feature) {
        featureApplications.computeIfAbsent(tid + "/" + productCode, key -> new JSONArray()).add(feature);
    }

    /** What the management center keeps of the ISV data sent for a data center (tenantId, dcId, info). */
    public JSONObject getIsvData(String dcId) {
        return isvData.get(dcId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject request;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, read);
            }
            request = JSONObject.parseObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
        }
        JSONObject answer = answer(exchange.getRequestURI().getPath(), request == null ? new JSONObject() : request);
        byte[] bytes = answer == null ? new byte[0] : answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String path, JSONObject request) {
        JSONObject answer = new JSONObject();
        switch (path) {
            case "/api/getAppToken.do":
                String appToken = UUID.randomUUID().toString();
                appTokens.add(appToken);
                return answer.fluentPut("state", "success").fluentPut("data", new JSONObject().fluentPut("app_token", appToken));
            case "/api/login.do":
                if (!appTokens.contains(request.getString("apptoken"))) {
                    return answer.fluentPut("state", "error").fluentPut("message", "unknown app token");
                }
                return answer.fluentPut("state", "success").fluentPut("data", accessToken(request.getString("user")));
            case "/api/upgradeLogin.do":
                return answer.fluentPut("state", "success").fluentPut("data", accessToken("upgrade"));
            case "/kapi/app/mc/dataSaveIsvService":
                isvData.put(request.getString("dcId"), request);
                return answer.fluentPut("errorcode", "100").fluentPut("description", "saved");
            case "/kapi/app/mc/getlicensebytenantid":
            case "/kapi/app/mc/updateLicensefromEASCloud":
            case "/kapi/app/mc/getgraylicensebytenantid":
            case "/kapi/app/mc/updateGrayLicense":
                return answer.fluentPut("errorcode", "403")
                        .fluentPut("description", "the license server stand-in refuses tenant " + request.getString("tenantId"));
            case DEVOPS_GRAY_FEATURES:
                String tid = request.getString("tid");
                String productCode = request.getString("productCode");
                JSONArray features = featureApplications.get(tid + "/" + productCode);
                if (features == null) {
                    return answer.fluentPut("status", false)
                            .fluentPut("message", "no feature application for tid " + tid + " and product " + productCode);
                }
                JSONObject row = new JSONObject().fluentPut("tid", tid).fluentPut("productCode", productCode).fluentPut("features", features);
                return answer.fluentPut("status", true).fluentPut("data", new JSONArray().fluentAdd(row));
            default:
                return null;
        }
    }

    private static JSONObject accessToken(String user) {
        return new JSONObject().fluentPut("access_token", UUID.randomUUID().toString()).fluentPut("user", user);
    }
}
