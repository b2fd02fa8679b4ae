/*
 * Mirrors the JSON of the shop search answer, decoded as GetMusicResponse.data: list, then
 * results, then each result's distance and shop.
 */
package com.alvolio.music.modules.musicMap.bean;

import java.util.List;

/**
 * The shop search answer: one page of shops, each with its distance and the shop itself.
 */
public class MusicShopFromServer {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {

        private List<ResultsBean> results;

        public List<ResultsBean> getResults() {
            return results;
        }

        public static class ResultsBean {
            /** 距离(公里) */
            public double dis;
            private ObjBean obj;

            public ObjBean getObj() {
                return obj;
            }

            /**
             * The shop itself; its _id's $id is what CategoryShopActivity sends on as shop_id to
             * open the shop's detail.
             */
            public static class ObjBean {
                private IdBean _id;
                public String name;
                public String address;
                public String category;

                public IdBean get_id() {
                    return _id;
                }

                /**
                 * Holds the shop's id string in $id, read through get$id.
                 */
                public static class IdBean {
                    private String $id;

                    public String get$id() {
                        return $id;
                    }
                }
            }
        }
    }
}
