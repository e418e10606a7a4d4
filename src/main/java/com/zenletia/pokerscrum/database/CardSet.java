/*
 * A saved, named list of card options. The ORM stores the options through the @RushList
 * declaration as CardOption elements. isSystem has no setter, so it is fixed when the set is made.
 */
package com.zenletia.pokerscrum.database;

import java.util.List;

import co.uk.rushorm.core.RushObject;
import co.uk.rushorm.core.annotations.RushList;

/**
 * A deck of cards. System sets are the built-in ones, which the user can't change. timestamps is
 * the time in ms the set was made, which the screens order the sets by.
 */
public class CardSet extends RushObject {

    private String name;
    @RushList(classType = CardOption.class)
    private List<CardOption> options;
    private boolean isSystem;
    /**
     * The field initializer runs for every constructor, the no-argument one included. Two sets
     * made in the same millisecond tie, so the tests sleep 2 ms before making one to get a
     * strictly later value.
     */
    private Long timestamps = System.currentTimeMillis();

    public CardSet() {
    }

    public CardSet(String name, List<CardOption> options, boolean isSystem) {
        this.name = name;
        this.options = options;
        this.isSystem = isSystem;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CardOption> getOptions() {
        return options;
    }

    public void setOptions(List<CardOption> options) {
        this.options = options;
    }

    public boolean isSystem() {
        return isSystem;
    }

    public Long getTimestamps() {
        return timestamps;
    }
}
