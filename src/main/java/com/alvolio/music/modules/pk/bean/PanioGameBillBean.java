package com.alvolio.music.modules.pk.bean;

import java.util.List;

/**
 * Ranking of one song of the piano-key game: the caller's place and the list.
 */
public class PanioGameBillBean {
    private AllRanking all_ranking;

    public AllRanking getAll_ranking() {
        return all_ranking;
    }

    public static class AllRanking {
        private MyRanking my_ranking;
        private List<RankingItem> ranking_list;

        public MyRanking getMy_ranking() {
            return my_ranking;
        }

        public List<RankingItem> getRanking_list() {
            return ranking_list;
        }
    }

    public static class MyRanking {
        /** "0" when the caller has no score for the song */
        private String ranking;

        public String getRanking() {
            return ranking;
        }
    }

    public static class RankingItem {
        public String ranking;
        public String name;
        public String school_name;
        public String score;
        public String sex;
        public String head_img;
    }
}
