/*
 * Response wrapper whose data is a two-level map: Integer keys lead to maps of Integer keys to
 * PracticeBean lists. LinkedHashMap keeps insertion order at both levels.
 */
package com.alvolio.music.modules.parents.modules.myChild.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ParentSimulationAllQuestionAnalyzeResponse  extends CallbackBaseResponse {
  public   LinkedHashMap<Integer , LinkedHashMap<Integer,ArrayList<PracticeBean>>> data ;
}
