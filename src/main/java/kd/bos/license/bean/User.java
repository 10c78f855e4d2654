/*
 * Serializable, read-only snapshot of one user row: id, number, login name, display name, email,
 * phone and the enable and forbidden flags, set once in the constructor with no setters.
 */
package kd.bos.license.bean;

import java.io.Serializable;

/**
 * 用户信息
 */
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String number;
    private String username;
    private String name;
    private String email;
    private String phone;
    /**
     * Boxed flags, so either may be null as well as true or false.
     */
    private Boolean enable;
    private Boolean isforbidden;

    public User(Long id, String number, String username, String name, String email, String phone, Boolean enable,
            Boolean isforbidden) {
        this.id = id;
        this.number = number;
        this.username = username;
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.enable = enable;
        this.isforbidden = isforbidden;
    }

    public Long getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public Boolean getEnable() {
        return enable;
    }

    public Boolean getIsforbidden() {
        return isforbidden;
    }
}
