// Replaces com.zdj.aoplibrary.annotations.DebugTrace of the zdj AOP library (not served by any
// registry). The aspect that traced marked methods is not rebuilt; the mark stays in the class file.
package com.zdj.aoplibrary.annotations;

import com.zdj.utils.LogLevel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface DebugTrace {
    LogLevel lever();
}
