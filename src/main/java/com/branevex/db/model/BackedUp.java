package com.branevex.db.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a model whose table goes into the user backup. DaoConfigUtil lists such classes in
 * backed_up_config; doRestore false keeps the rows out of a restore.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface BackedUp {

    boolean doRestore() default true;
}
