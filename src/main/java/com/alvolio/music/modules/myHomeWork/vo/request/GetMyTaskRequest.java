/*
 * Holds the task-list query. The activities fill it once and reuse it, with homework_id as the
 * paging cursor and a non-zero uid selecting the student endpoint.
 */
package com.alvolio.music.modules.myHomeWork.vo.request;

import com.alvolio.music.base.BaseRequest;

public class GetMyTaskRequest extends BaseRequest{
	/**
	 * school_id
	 */
	public int school_id;
	/**
	 * 用户id
	 */
	public int uid;
	public String student_no;
	/**
	 * homework_id
	 */
	public int homework_id = 0;
	/**
	 * student_id
	 */
	public int student_id;
	public int m_student_id;
	/**
	 * 1.正在进行的作业,2.历史作业
	 */
	public int state;
	public int type;
	public int time_type;

	public int limit = 10;

	public int page = 1;
}
