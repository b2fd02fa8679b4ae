/**
 * Replaces the framework's hidden Predicate, which Fresco 0.14.1 was compiled against (its memory
 * caches take one) and which the SDK 35 android-all jar no longer has.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
