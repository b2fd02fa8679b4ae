// Replaces com.zdj.utils.LogLevel of the zdj utils library (not served by any registry).
package com.zdj.utils;

/** Log levels, as named by @DebugTrace(lever = ...). */
public enum LogLevel {
    ERROR
}
