/*
 * Wraps only the stored id of one gray feature scheme.
 */
package kd.bos.license.bean.gray;

/**
 * 灰度特性方案
 */
public class GrayFeatureScheme {

    private Long id;

    public GrayFeatureScheme(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }
}
