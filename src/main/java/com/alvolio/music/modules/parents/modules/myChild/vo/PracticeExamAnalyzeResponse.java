/*
 * Response wrapper that adds an ArrayList of ParentExamAnalyzeBean items to the
 * CallbackBaseResponse fields.
 */
package com.alvolio.music.modules.parents.modules.myChild.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.parents.modules.myChild.bean.ParentExamAnalyzeBean;

import java.util.ArrayList;

public class PracticeExamAnalyzeResponse extends CallbackBaseResponse{
    public ArrayList<ParentExamAnalyzeBean> data;
}
