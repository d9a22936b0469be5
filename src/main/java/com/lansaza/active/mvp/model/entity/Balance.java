/*
 * Holds one left/right split reading: the share carried by each side, each side's weight in
 * kilograms, pounds and grams, and the scale division for kilograms and pounds. Every field is a
 * plain value with a getter and setter, and nothing converts between units, so all three weights
 * per side must be filled in by whoever builds the object. Serializable lets it travel inside
 * Java-serialized objects, such as Intent extras.
 */
package com.lansaza.active.mvp.model.entity;

import java.io.Serializable;

/**
 * The left/right weight split of a weighing, linked by data_id to WeightInfo.balance_data_id. Field names are
 * the JSON keys.
 */
public class Balance implements Serializable {
    /**
     * Links this split to its weighing record.
     */
    private String data_id;
    /**
     * The sub-user the reading belongs to.
     */
    private long suid;
    /**
     * Held as an int flag rather than a boolean.
     */
    private int is_deleted;
    /**
     * Ints giving the display step for each unit; they are stored only, and no rounding happens in
     * this class.
     */
    private int kg_scale_division;
    private int lb_scale_division;
    /**
     * The two shares are set independently; nothing here checks that they add up.
     */
    private double left_percent;
    private double right_percent;
    /**
     * Each side is stored three times, once per unit, with no conversion between them, so the kg,
     * lb and g values can drift apart if only one is updated.
     */
    private double left_weight_kg;
    private double left_weight_lb;
    private double left_weight_g;
    private double right_weight_kg;
    private double right_weight_lb;
    private double right_weight_g;

    public String getData_id() {
        return data_id;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    public long getSuid() {
        return suid;
    }

    public void setSuid(long suid) {
        this.suid = suid;
    }

    public int getIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(int is_deleted) {
        this.is_deleted = is_deleted;
    }

    public int getKg_scale_division() {
        return kg_scale_division;
    }

    public void setKg_scale_division(int kg_scale_division) {
        this.kg_scale_division = kg_scale_division;
    }

    public int getLb_scale_division() {
        return lb_scale_division;
    }

    public void setLb_scale_division(int lb_scale_division) {
        this.lb_scale_division = lb_scale_division;
    }

    public double getLeft_percent() {
        return left_percent;
    }

    public void setLeft_percent(double left_percent) {
        this.left_percent = left_percent;
    }

    public double getRight_percent() {
        return right_percent;
    }

    public void setRight_percent(double right_percent) {
        this.right_percent = right_percent;
    }

    public double getLeft_weight_kg() {
        return left_weight_kg;
    }

    public void setLeft_weight_kg(double left_weight_kg) {
        this.left_weight_kg = left_weight_kg;
    }

    public double getLeft_weight_lb() {
        return left_weight_lb;
    }

    public void setLeft_weight_lb(double left_weight_lb) {
        this.left_weight_lb = left_weight_lb;
    }

    public double getLeft_weight_g() {
        return left_weight_g;
    }

    public void setLeft_weight_g(double left_weight_g) {
        this.left_weight_g = left_weight_g;
    }

    public double getRight_weight_kg() {
        return right_weight_kg;
    }

    public void setRight_weight_kg(double right_weight_kg) {
        this.right_weight_kg = right_weight_kg;
    }

    public double getRight_weight_lb() {
        return right_weight_lb;
    }

    public void setRight_weight_lb(double right_weight_lb) {
        this.right_weight_lb = right_weight_lb;
    }

    public double getRight_weight_g() {
        return right_weight_g;
    }

    public void setRight_weight_g(double right_weight_g) {
        this.right_weight_g = right_weight_g;
    }
}
