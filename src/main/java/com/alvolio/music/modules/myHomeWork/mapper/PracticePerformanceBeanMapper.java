/*
 * Turns a HomeWorkRecordBean from the record list into a PracticePerformanceBean by copying id,
 * create_time and score. Score fills both score and avg_accuracy, and every other field keeps its
 * default.
 */
package com.alvolio.music.modules.myHomeWork.mapper;

import com.alvolio.music.modules.myHomeWork.bean.HomeWorkRecordBean;
import com.alvolio.music.modules.performance.beans.PracticePerformance;

public class PracticePerformanceBeanMapper {
    public static PracticePerformance.PracticePerformanceBean mapper(HomeWorkRecordBean homeWorkRecordBean){
        PracticePerformance.PracticePerformanceBean practicePerformanceBean = new PracticePerformance.PracticePerformanceBean();

        // avg_accuracy takes the score as well, so a record scoring 85 shows avg_accuracy 85.
        practicePerformanceBean.avg_accuracy = homeWorkRecordBean.score;
        practicePerformanceBean.create_time = homeWorkRecordBean.create_time;
        practicePerformanceBean.id = homeWorkRecordBean.id;
        practicePerformanceBean.score = homeWorkRecordBean.score;

        return practicePerformanceBean;
    }
}
