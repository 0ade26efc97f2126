/*
 * Holds two strings, get_remind and member_id, with plain getters and setters; both start null and
 * are stored without any checking.
 */
package com.galrifen.entity;

public class Bodyobj {

    private String get_remind;
    private String member_id;

    public String getGet_remind() {
        return get_remind;
    }

    public void setGet_remind(String get_remind) {
        this.get_remind = get_remind;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }
}
