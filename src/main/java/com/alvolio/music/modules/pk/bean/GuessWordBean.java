package com.alvolio.music.modules.pk.bean;

import java.util.List;

/**
 * One guess-word level question: the letters offered, the clue (picture in content or music in
 * the answer's background_file) and the answer as a JSON string (AnswerBean).
 */
public class GuessWordBean {
    private String sort;
    private String level_mark;
    private List<String> random_char;
    private String answer;
    private String content;

    public String getSort() {
        return sort;
    }

    public String getLevel_mark() {
        return level_mark;
    }

    public List<String> getRandom_char() {
        return random_char;
    }

    public String getAnswer() {
        return answer;
    }

    public String getContent() {
        return content;
    }
}
