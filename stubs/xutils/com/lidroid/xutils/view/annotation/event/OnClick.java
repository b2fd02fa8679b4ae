/**
 * Replaces xUtils 2's @OnClick for this app: the view ids a click method handles. Nothing in the
 * app injects xUtils views, so the annotation is only a marker here.
 */
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {

    int[] value();
}
