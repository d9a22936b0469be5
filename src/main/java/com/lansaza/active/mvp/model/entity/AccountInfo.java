/*
 * Holds one account's identifiers, its chosen units for weight, ruler and kitchen readings, its
 * body-fat setting, its email and its Fitbit link flag. The class is a plain bean: every field is
 * read and written through paired getters and setters, with no logic between them.
 */
package com.lansaza.active.mvp.model.entity;

/**
 * The signed-in account as the backend sends it (field names are the JSON keys); stored by GreenDAO with uid as key.
 */
public class AccountInfo {
    /**
     * Primitive, so an account with no uid filled in reads as 0 rather than null.
     */
    private long uid;
    /**
     * Unlike the other ids, this is a boxed Long, so it can be null, and callers must check it
     * before unboxing.
     */
    private Long msuid;
    /**
     * Primitive long: it defaults to 0 until it is set.
     */
    private long active_suid;
    private int weight_unit;
    private int ruler_unit;
    private int kitchen_unit;
    private int bfa_type;
    private String email;
    private boolean fitbitBound;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public Long getMsuid() {
        return msuid;
    }

    public void setMsuid(Long msuid) {
        this.msuid = msuid;
    }

    public long getActive_suid() {
        return active_suid;
    }

    public void setActive_suid(long active_suid) {
        this.active_suid = active_suid;
    }

    public int getWeight_unit() {
        return weight_unit;
    }

    public void setWeight_unit(int weight_unit) {
        this.weight_unit = weight_unit;
    }

    public int getRuler_unit() {
        return ruler_unit;
    }

    public void setRuler_unit(int ruler_unit) {
        this.ruler_unit = ruler_unit;
    }

    public int getKitchen_unit() {
        return kitchen_unit;
    }

    public void setKitchen_unit(int kitchen_unit) {
        this.kitchen_unit = kitchen_unit;
    }

    public int getBfa_type() {
        return bfa_type;
    }

    public void setBfa_type(int bfa_type) {
        this.bfa_type = bfa_type;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * isFitbitBound and getFitbitBound both return the same field, so the two accessors can never
     * disagree.
     */
    public boolean isFitbitBound() {
        return fitbitBound;
    }

    /**
     * The spelling the GreenDAO DAO reads.
     */
    public boolean getFitbitBound() {
        return fitbitBound;
    }

    public void setFitbitBound(boolean fitbitBound) {
        this.fitbitBound = fitbitBound;
    }

    @Override
    public String toString() {
        // Prints all nine fields, including email.
        return "AccountInfo{uid=" + uid + ", msuid=" + msuid + ", active_suid=" + active_suid
                + ", weight_unit=" + weight_unit + ", ruler_unit=" + ruler_unit + ", kitchen_unit=" + kitchen_unit
                + ", bfa_type=" + bfa_type + ", email=" + email + ", fitbitBound=" + fitbitBound + "}";
    }
}
