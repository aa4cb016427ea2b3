package com.branevex.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a DAO class with the model class it handles and whether it uses a view filter.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DatabaseDao {

    /**
     * The entity class whose table this DAO reads and writes.
     */
    Class model();
    boolean viewFilter();
}
