// Stand-in for the host platform's localized text.
package kd.bos.dataentity.entity;

public interface ILocaleString {

    /** The text in the language of the request context. */
    String getLocaleValue();

    String getLocaleValue_zh_CN();
}
