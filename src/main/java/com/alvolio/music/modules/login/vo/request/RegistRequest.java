/*
 * Carries the fields of a registration request. client is preset to "android" in both
 * constructors, while the no-argument form leaves the other fields null or zero for the caller to
 * fill.
 */
package com.alvolio.music.modules.login.vo.request;

import com.alvolio.music.base.BaseRequest;

public class RegistRequest  extends BaseRequest {

	public String client = "android";//客户端类型
	public String mobile;// 手机
	public String name;// 姓名
	public String passwd;// 密码
	public String re_passwd;
	public int grade;//年级
	public int semester;//学期

	public RegistRequest() {
	}

	public RegistRequest(String mobile, String name, String passwd,
						 String re_passwd, int grade, int semester) {
		this.mobile = mobile;
		this.name = name;
		this.passwd = passwd;
		this.re_passwd = re_passwd;
		this.grade = grade;
		this.semester = semester;
	}

}
