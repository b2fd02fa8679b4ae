/*
 * Rebuilds a two-level map of homework questions as a map of PracticeBean lists with the same
 * shape, keeping the key order of both levels through LinkedHashMap. The outer loop walks the
 * outer keys. The inner loop walks each inner key's list and copies every question field by field,
 * tagging each bean with its outer key. MyHomeWorkActivity hands the result to TestingActivity as
 * the question set.
 */
package com.alvolio.music.modules.myHomeWork.mapper;

import com.alvolio.music.modules.myHomeWork.bean.HomeWorkQuestions;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class PracticeBeanMapper {
    /**
     * Each inner list must be non-null, because its size is read directly. An empty list comes out
     * as an empty list, and an empty input gives an empty map. Example: {3: {1: [q1, q2]}} becomes
     * {3: {1: [p1, p2]}}, with p1.stype and p2.stype both 3.
     */
    public static LinkedHashMap<Integer,LinkedHashMap<Integer,ArrayList<PracticeBean>>> mapperLinkedHashMapPracticeBean(LinkedHashMap<Integer,LinkedHashMap<Integer,ArrayList<HomeWorkQuestions>>> res){
        LinkedHashMap<Integer,LinkedHashMap<Integer,ArrayList<PracticeBean>>> returnRes = new LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>>();

        Set<Integer> outerkeys = res.keySet();
        Iterator<Integer> iterator = outerkeys.iterator();

        while (iterator.hasNext()){
            // A new inner map is made for each outer key, so entries never carry over from one
            // outer key to the next.
            LinkedHashMap<Integer, ArrayList<PracticeBean>> resMiddle = new LinkedHashMap<Integer, ArrayList<PracticeBean>>();
            Integer outKey = iterator.next();

            Set<Integer> innerKeys = res.get(outKey).keySet();
            Iterator<Integer> iterator1 = innerKeys.iterator();
            while (iterator1.hasNext()){
                ArrayList<PracticeBean> practiceBeanList = new ArrayList<PracticeBean>();
                Integer innerKey = iterator1.next();

                ArrayList<HomeWorkQuestions> questions = res.get(outKey).get(innerKey);
                int size = questions.size();
                for (int i = 0 ; i < size ; i++){
                    HomeWorkQuestions homeWorkQuestions = questions.get(i);

                    PracticeBean practiceBean = new PracticeBean();
                    // question_type is a string on HomeWorkQuestions and is turned into an int
                    // through StringUtils.parseInt.
                    practiceBean.question_type = StringUtils.parseInt(homeWorkQuestions.question_type);
                    practiceBean.answer_parse = homeWorkQuestions.answer_parse;
                    practiceBean.answer = homeWorkQuestions.answer;
                    practiceBean.answer_range = homeWorkQuestions.answer_range;
                    practiceBean.content = homeWorkQuestions.content;
                    practiceBean.create_account = homeWorkQuestions.create_account;
                    practiceBean.create_time = homeWorkQuestions.create_time;
                    practiceBean.creator = homeWorkQuestions.creator;
                    practiceBean.grade = homeWorkQuestions.grade;
                    practiceBean.id = homeWorkQuestions.id;
                    practiceBean.is_favorite = homeWorkQuestions.is_favorite;
                    practiceBean.paper_range = homeWorkQuestions.paper_range;
                    practiceBean.qid = homeWorkQuestions.qid;
                    practiceBean.semester = homeWorkQuestions.semester;
                    practiceBean.serial_number = homeWorkQuestions.serial_number;
                    // stype is not copied from the question; it takes the outer map key.
                    practiceBean.stype = outKey;
                    practiceBeanList.add(practiceBean);
                }
                resMiddle.put(innerKey,practiceBeanList);
            }
            returnRes.put(outKey,resMiddle);
        }

        return returnRes;
    }
}
