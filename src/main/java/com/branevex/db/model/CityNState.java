package com.branevex.db.model;

/**
 * City with its state, read from the bundled city list.
 */
public class CityNState extends BaseObject {

    public String name;
    public String state;
}
