/*
 * Holds one language row: its display name, its code and whether it is the chosen one.
 */
package com.lansaza.active.mvp.model.entity;

/**
 * A row of the language list.
 */
public class LanguageInfo {
    private String name;
    private String code;
    /**
     * The row's selection flag; the list toggles it through setChoose.
     */
    private boolean choose;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * There is no setter for code in this class.
     */
    public String getCode() {
        return code;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
