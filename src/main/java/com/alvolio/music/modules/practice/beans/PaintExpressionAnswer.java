package com.alvolio.music.modules.practice.beans;

/**
 * 美术表现题的答案: only the common picture fields; the pupil's drawing comes in upload_answer.
 */
public class PaintExpressionAnswer extends BaseAnswer {
}
