package com.alvolio.music.common.enums;

/**
 * Which questions an analysis request asks for; the value is the request's "type" parameter
 * (1 one question, 2 the wrong ones, 3 all), the same numbers AnalysisActicity sets by hand for
 * parent exams.
 */
public enum PracticeErrorAnalysisRequestType {
    SINGLE(1),
    ERROR(2),
    ALL(3);

    private final int value;

    PracticeErrorAnalysisRequestType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
