/*
 * Wraps a single MmData that holds a member_bonus_id string; data is null until set.
 */
package com.galrifen.entity;

public class MimaObj {

    private MmData data;

    public MmData getData() {
        return data;
    }

    public void setData(MmData data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so creating one outside MimaObj needs an enclosing instance, as in
     * mimaObj.new MmData().
     */
    public class MmData {

        private String member_bonus_id;

        public String getMember_bonus_id() {
            return member_bonus_id;
        }

        public void setMember_bonus_id(String member_bonus_id) {
            this.member_bonus_id = member_bonus_id;
        }
    }
}
