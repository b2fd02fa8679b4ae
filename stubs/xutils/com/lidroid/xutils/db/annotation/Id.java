/**
 * Replaces xUtils 2's @Id for this app: marks the primary-key field. An int or long key is
 * auto-increment; without @Id the field named "id" is the key.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
}
