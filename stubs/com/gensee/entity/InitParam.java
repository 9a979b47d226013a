/*
 * Stand-in for the Gensee live SDK (not served by any registry): the parameters of a live room or
 * a recording. Only the members that the app calls.
 */
package com.gensee.entity;

public class InitParam {
    private String domain;
    private String number;
    private String nickName;
    private String joinPwd;
    private String k;
    private String userId;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setJoinPwd(String joinPwd) {
        this.joinPwd = joinPwd;
    }

    public void setK(String k) {
        this.k = k;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** A room or recording is addressed by a domain and a number. */
    public boolean isComplete() {
        return domain != null && !domain.isEmpty() && number != null && !number.isEmpty();
    }
}
