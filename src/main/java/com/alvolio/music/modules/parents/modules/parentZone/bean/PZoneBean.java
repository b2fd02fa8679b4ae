/*
 * Declares an empty class with no fields or methods.
 */
package com.alvolio.music.modules.parents.modules.parentZone.bean;

public class PZoneBean {
}
