package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Replaces xUtils 2's @Column for this app: an optional column name (the field name otherwise)
 * and a default used for a null value and in the table's DEFAULT clause.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    String column() default "";

    String defaultValue() default "";
}
