// Stand-in for the host platform's application parameter key.
package kd.bos.entity.param;

public class AppParam {

    private String appId;
    private String viewType;
    private Long orgId;
    private Long actBookId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public void setActBookId(Long actBookId) {
        this.actBookId = actBookId;
    }

    @Override
    public String toString() {
        return appId + "/" + viewType + "/" + orgId + "/" + actBookId;
    }
}
