package com.alvolio.music.common.enums;

/**
 * Whether an analysis request belongs to a practice or a simulation test (it picks the URL).
 */
public enum PracticeType {
    PRACTICE,
    SIMULATION
}
