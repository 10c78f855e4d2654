// Stand-in for the host platform's localized text: one text per locale id.
package kd.bos.dataentity.entity;

import java.util.HashMap;

import kd.bos.context.RequestContext;

public class LocaleString extends HashMap<String, String> implements ILocaleString {

    private static final long serialVersionUID = 1L;

    @Override
    public String getLocaleValue() {
        return get(RequestContext.get().getLang());
    }

    @Override
    public String getLocaleValue_zh_CN() {
        return get("zh_CN");
    }
}
