/*
 * A saved card option holds a label, a color, a type kept as text and a position. It is stored
 * with its set through RushObject, and SeedTest sorts options by orderOption after reading them
 * back.
 */
package com.zenletia.pokerscrum.database;

import co.uk.rushorm.core.RushObject;

/**
 * One card of a set. The type is stored as the name of its Types value, e.g. "COFFEE".
 */
public class CardOption extends RushObject {

    public enum Types { NORMAL, UNKNOWN, INFINITE, COFFEE }

    private String name;
    private Integer color;
    private String type;
    private Integer orderOption;

    public CardOption() {
    }

    public CardOption(String name, Integer color, Types type, Integer orderOption) {
        this.name = name;
        this.color = color;
        this.orderOption = orderOption;
        setType(type);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getColor() {
        return color;
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    public String getType() {
        return type;
    }

    /**
     * type.name() throws NullPointerException on null, so a Types value is required here. The
     * four-argument constructor calls this last, so it needs one too.
     */
    public void setType(Types type) {
        this.type = type.name();
    }

    public Integer getOrderOption() {
        return orderOption;
    }

    public void setOrderOption(Integer orderOption) {
        this.orderOption = orderOption;
    }
}
