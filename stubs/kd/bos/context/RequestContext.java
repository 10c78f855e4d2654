// Stand-in for the host platform's request context: tenant, account, trace id and language of the
// current thread.
package kd.bos.context;

import java.util.UUID;

public class RequestContext {

    private static final ThreadLocal<RequestContext> CURRENT = new ThreadLocal<>();

    private final String tenantId;
    private final String accountId;
    private final String lang;
    private final String traceId = UUID.randomUUID().toString();

    private RequestContext(String tenantId, String accountId, String lang) {
        this.tenantId = tenantId;
        this.accountId = accountId;
        this.lang = lang;
    }

    /** Plays the host's part: makes a context the current thread's one. */
    public static RequestContext set(String tenantId, String accountId, String lang) {
        set(new RequestContext(tenantId, accountId, lang));
        return get();
    }

    public static void set(RequestContext context) {
        CURRENT.set(context);
    }

    public static RequestContext get() {
        return CURRENT.get();
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getLang() {
        return lang;
    }
}
