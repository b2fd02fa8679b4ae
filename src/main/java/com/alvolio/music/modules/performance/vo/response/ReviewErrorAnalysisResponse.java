package com.alvolio.music.modules.performance.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

import java.util.ArrayList;

public class ReviewErrorAnalysisResponse extends CallbackBaseResponse {
    public ArrayList<ReviewAnalysis> data;

    /**
     * Non-static inner class, so each instance needs an enclosing ReviewErrorAnalysisResponse to
     * be created.
     */
    public class ReviewAnalysis {
        public String id;//记录的ID
        public String qid;//题目ID
        public String custom_select;//自定义类型 (choice=选择,blank=填空,analysis=解析)
        public String making_explain;//制作讲解URL
        public String question_type;//问题类型 choice单选题 fill填空题 essay简答题
        public String detail;//分数  或者("对" "X" )
        public String answer_parse;//讲解解析
        public String sub_id;//序号ID  1,2,3,3-1,3-2
        public String review_id;//复习的id
        public int stype;//阶段 5=章节复习 6=知识点复习

        public String content;//题目（HTML格式）
        /**
         * Held as text, so compare with "1" or "0" as strings, not ints.
         */
        public String correct;//1=回答正确 0=回答错误
        public int is_favorite;//1=已收藏 　0=未收藏
        public String knowledge_article;//知识点/文章标题 "旋律-节奏 主干音级"
        public String answer;//我的答案
        public String answer_range;//答案范围 单选题='A,B' 其他='-'
        public String question_answer;//题目答案 解析
        public String upload_answer;//上传文件地址（地址是全路径包含http://，有可能是为空）
        public String accuracy;//正确率 "0.00"
        public String used_time;//0:0:25   时:分:秒
    }
}
