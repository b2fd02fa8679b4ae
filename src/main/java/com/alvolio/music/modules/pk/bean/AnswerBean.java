package com.alvolio.music.modules.pk.bean;

import java.util.List;

/**
 * The answer of a guess-word level: options, the index of the correct one, and the music of a
 * music level.
 */
public class AnswerBean {
    private List<Integer> correct;
    private List<Option> options;
    private String background_file;

    public List<Integer> getCorrect() {
        return correct;
    }

    public List<Option> getOptions() {
        return options;
    }

    public String getBackground_file() {
        return background_file;
    }

    public static class Option {
        private String text;

        public String getText() {
            return text;
        }
    }
}
