/*
 * Serializable pairing of a user id with its bitmap index position and a ciphertext string; only
 * the id and index have getters, so the ciphertext is held but never read from here.
 */
package kd.bos.license.bean;

import java.io.Serializable;

/**
 * 用户位图索引
 */
public class UserIndex implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long userId;
    private Integer index;
    private String ciphertext;

    public UserIndex(Long userId, Integer index, String ciphertext) {
        this.userId = userId;
        this.index = index;
        this.ciphertext = ciphertext;
    }

    public Long getUserId() {
        return userId;
    }

    public Integer getIndex() {
        return index;
    }
}
