package com.branevex.db.model;

import java.io.Serializable;

/**
 * Common superclass of the models. It holds no column, since every field here would be added to
 * every table.
 */
public abstract class BaseObject implements Serializable {
}
