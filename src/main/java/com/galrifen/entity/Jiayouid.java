/*
 * Holds the two identifiers described in the field comments as strings with plain accessors; both
 * are null until set, and nothing validates them.
 */
package com.galrifen.entity;

public class Jiayouid {
    private String gas_id;//	加油站id	string
    private String member_bonus_id;//	加油红包id

    public String getGas_id() {
        return gas_id;
    }

    public void setGas_id(String gas_id) {
        this.gas_id = gas_id;
    }

    public String getMember_bonus_id() {
        return member_bonus_id;
    }

    public void setMember_bonus_id(String member_bonus_id) {
        this.member_bonus_id = member_bonus_id;
    }
}
