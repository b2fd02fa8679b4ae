package com.alvolio.music.modules.practice.beans;

import java.util.List;

/**
 * 美术填色题的答案: the base picture, one overlay per option with its colour choices, and per
 * option the index of the right colour.
 */
public class PaintFillColorAnswer extends BaseAnswer {

    private String art_color_pic;
    private List<OptionsBean> options;
    private List<String> correct;

    public String getArt_color_pic() {
        return art_color_pic;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public List<String> getCorrect() {
        return correct;
    }

    public static class OptionsBean {
        private String url;
        private List<ColorsBean> colors;

        public String getUrl() {
            return url;
        }

        public List<ColorsBean> getColors() {
            return colors;
        }
    }

    public static class ColorsBean {
        private String rgb;

        public String getRgb() {
            return rgb;
        }
    }
}
