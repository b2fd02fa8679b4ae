/*
 * Builds the request for loading a practice set, and works out in the constructor how many
 * questions to ask for from the type and stype.
 */
package com.alvolio.music.modules.practice.vo.request;

import com.alvolio.music.base.BaseRequest;

public class LoadSpecifiedPracticeRequest extends BaseRequest {
    public String student_id;
    public int grade;
    public int semester;
    public int type;
    public int stype;

    /**
     * The default of 0 is always replaced in the constructor.
     */
    public int num=0;
    public LoadSpecifiedPracticeRequest(String student_id, int grade , int semester, int type,int stype) {
        this.student_id=student_id;
        this.grade=grade;
        this.semester=semester;
        this.type=type;
        this.stype=stype;

        // these practice types load a larger batch of questions
        if (type==1||type==2||type==10||type==3&&stype==2){
            // Because && binds tighter than ||, type 3 counts only when stype is 2: type 3 with
            // stype 2 gives 20, while type 3 with stype 1 gives 5.
            num=20;
        }else{
            num=5;
        }
    }

}
