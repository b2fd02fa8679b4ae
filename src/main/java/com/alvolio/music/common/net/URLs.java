/*
 * Builds the full address of each server endpoint the app calls by joining a base address read
 * from string resources with a fixed path, and keeps these addresses in public static fields that
 * callers read directly. Four base values are loaded once, during class initialization. The
 * student-side fields join host with "/api2/...", the upload and update-check addresses use their
 * base unchanged, and the nested P_URLS class joins host_parent with a bare path name. Each setter
 * stores a new base and then recomputes the fields derived from it, so a base must be changed
 * through its setter for the derived addresses to follow.
 */
package com.alvolio.music.common.net;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;

/**
 * Holds only static state and static methods; an instance would carry nothing of its own.
 */
public class URLs {
	
	/**
	 * Static initializers run top to bottom, so these four base fields must stay above the
	 * endpoint fields that read them; if moved below, host would still be null there and LOGIN
	 * would become "null/api2/mobileLogin". The resource lookups run once, when URLs is first
	 * initialized, so BaseApplication.getInstance() must already return the application at that
	 * point. host_parent is joined with no separator, as in host_parent + "parentLogin", so its
	 * value must already end with its own path prefix and slash.
	 */
	private static String host_parent = BaseApplication.getInstance().getResources().getString(R.string.server_p);
	/**
	 * host is joined as host + "/api2/...", so it should carry no trailing slash: with base X,
	 * LOGIN becomes X/api2/mobileLogin, while X/ would give a double slash.
	 */
	private static String host = BaseApplication.getInstance().getResources().getString(R.string.server);
	/**
	 * upload and check_update_url serve as complete addresses for UPLOAD and CHECK_UPDATE; no path
	 * is appended to either.
	 */
	private static String upload = BaseApplication.getInstance().getResources().getString(R.string.upload);
	private static String check_update_url = BaseApplication.getInstance().getResources().getString(R.string.check_update_url);


	/**
	 * Stores the new parent base before calling updateUrl, which reads host_parent; reversing the
	 * two steps would rebuild the parent addresses from the old base. If P_URLS has not been
	 * initialized yet, the call first runs its field initializers, which already read the new
	 * value, and then updateUrl computes the same strings again.
	 */
	public static void setHost_parent(String host_parent) {
		URLs.host_parent = host_parent;
		P_URLS.updateUrl();
	}

	/**
	 * Rebuilds the host-based endpoint fields from the new base, overwriting any value other code
	 * assigned to those public fields. A new endpoint must be added both to its declaration and to
	 * this list, or after a host change it keeps pointing at the old base.
	 */
	public static void setHost(String host) {
		URLs.host = host;
		// Inside this method host names the parameter, which shadows the static field; both hold
		// the same value after the assignment above, so the results are the same either way.
		GET_YZM = host + "/api2/mobileSendMessage";
		CHECK_YZM = host + "/api2/checkMessageCode";
		REGIST = host + "/api2/mobileStudentRegister";
		LOGIN = host + "/api2/mobileLogin";
		RESET = host + "/api2/mobileResetPasswd";
		LOGOUT = host + "/api2/mobileLogout";
		RESET_PASSWORD = host + "/api2/resetPassword";
		FEEDBACK = host + "/api2/addIdea";
		SCHOOL_RECOMMEND = host + "/api2/getTopSchool";
		SCHOOL_SEARCH = host + "/api2/searchSchool";
		SAVESTUDENTINFO = host + "/api2/saveStudentInfo";
		QUESTIONPRACTICE = host + "/api2/questionPractice";
		UPLOADPRACTICERESULT = host + "/api2/uploadPracticeResult";
		QUESTIONCOLLECTION = host + "/api2/questionCollection";
		DELQUESTIONCOLLECTION = host + "/api2/delQuestionCollection";
		GETTESTRESULT = host + "/api2/getTestResult";
		GETPRACTICERESULT = host + "/api2/getPracticeResult";
		GETTESTRESULTINFO = host + "/api2/getTestResultInfo";
		GETQUESTIONCOLLECTION = host + "/api2/getQuestionCollection";
		GETERRORQUESTION = host + "/api2/getErrorQuestion";
		ADDPAPER = host + "/api2/addPaper";
		UPLOADTESTRESULT = host + "/api2/uploadTestResult";
		PRACTICEERRORQUESTIONANALYZE = host + "/api2/practiceErrorQuestionAnalyze";
		HOMEWORKTESTRESULT = host + "/api2/homeworkTestResult";
		TESTERRORQUESTIONANALYZE = host + "/api2/testErrorQuestionAnalyze";
		DELERRORQUESTION = host + "/api2/delErrorQuestion";
		GETSPECIALQUESTION = host + "/api2/getSpecialQuestion";
		SINGLETESTRESULT = host + "/api2/singleTestResult";
		VIPPACKAGE = host + "/api2/vip_package";
		BUY_VIP = host + "/api2/buy_vip";
		ALIPAYVERIFICATION = host + "/api2/alipay_mobile_notify_url";
		BUYPACKAGE = host + "/api2/buy_package";
		GETCFG = host + "/api2/getCfg";
		GETMYTASK = host + "/api2/getMyTask";
		HOMEWORKERRORQUESTIONANALYZE = host + "/api2/homeworkErrorQuestionAnalyze";
		GETHOMEWORKRESULTINFO = host + "/api2/getHomeworkResultInfo";
		GETHOMEPAGEDATA = host + "/api2/getHomePageData";
		GET_BIND_STUDENT_INFO = host + "/api2/get_bind_student_info";
		GETPKGAMELIST = host + "/api2/getPkGameList";
		PLAYGAME = host + "/api2/playGame";
		UPLOADGAMERESULT = host + "/api2/uploadGameResult";
		ROOMPK = host + "/api2/roomPk";
		INVITEPK = host + "/api2/invitePk";
		QUESTIONRANK = host + "/api2/questionRanking";
		JIEXI_QUESTIONRANK = host + "/api2/roomPkQuestion";
		GET_FRIEND_LIST = host + "/api2/getFirendList";
		GET_ADD_FRIEND_LIST = host + "/api2/searchFirend";
		SEND_ADD_FRIEND_MESSAGE = host + "/api2/addFirendApply";
		FRIEDN_APPLY = host + "/api2/processFirendApply";
		SENDMESSAGE = host + "/api2/sendMessage";
		REMOVE_FRIEND = host + "/api2/removeFirend";
		SET_FRIEND_ATTR = host + "/api2/setFirendAttr";
		GET_SHOP_LIST = host + "/api2/findShop";
		GET_SHOP_DETAIL = host + "/api2/getShop";
		GET_SHOP_COURSE_LIST = host + "/api2/getShopSubject";
		GET_SHOP_COURSE_DETAIL = host + "/api2/getSubject";
		GET_SHOP_COURSE_APPLY = host + "/api2/addApply";
		SETFRIENDMARKNAME = host + "/api2/setFriendMarkname";
		GET_GUESS_OPTION = host + "/api2/getWordLevelQuestion";
		GET_ANSWER_PARSE = host + "/api2/uploadWordGameResult";
		PLAY_WORD_GAME = host + "/api2/playWordGame";
		GET_PANIO_MUSIC = host + "/api2/getGameMusicList";
		GETDISCUSSTION = host + "/api2/getDiscusstionList";
		SENDMSGTODISCUSSION = host + "/api2/sendMsgToDiscussion";
		SETDISCUSSION = host + "/api2/setDiscussion";
		// GET_PANIO_MUSIC_RESULT resolves to the same uploadGameResult path as UPLOADGAMERESULT,
		// so the two fields hold equal strings after initialization and after each setHost.
		GET_PANIO_MUSIC_RESULT = host + "/api2/uploadGameResult";
		GET_PANIO_BILL_RESULT = host + "/api2/getMusicGameRanking";
		GETDISCUSSIONDETAIL = host + "/api2/getDiscussionDetail";
		SETDISCUSSIONUSER = host + "/api2/setDiscussionUser";
		EXITDISCUSSION = host + "/api2/exitDiscussion";
		ADDDISCUSSIONUSER = host + "/api2/addDiscussionUser";
		GETPACKAGEPAPER = host + "/api2/getPackagePaper";
		GETPACKAGEPAPERDETAIL = host + "/api2/startSystemPaper";
		GETEXAMBILL = host + "/api2/donePaperList";
		GETEXAMBILLDETAIL = host + "/api2/paperClassRoomRanking";
		GETREVIEWQUESTION = host + "/api2/getReviewQuestion";
		UPLOADREVIEWRESULT = host + "/api2/uploadReviewResult";
		GETREVIEWRESULT = host + "/api2/getReviewResult";
		REVIEWERRORQUESTIONANALYZE = host + "/api2/parentReviewErrorQuestionAnalyze";
		ZIPPADAGR = host + "/api2/getExpressionPackage";
	}

	/**
	 * Updates both the private source and the public UPLOAD field, because UPLOAD received a copy
	 * of the string at initialization and does not follow later changes to upload on its own.
	 */
	public static void setUpload(String upload) {
		URLs.upload = upload;
		UPLOAD = upload;
	}

	/**
	 * Same pattern as setUpload: CHECK_UPDATE holds its own reference, so it is reassigned
	 * together with the private field.
	 */
	public static void setCheck_update_url(String check_update_url) {
		URLs.check_update_url = check_update_url;
		CHECK_UPDATE = check_update_url;
	}




	/**
	 * These are public, non-final fields, so callers read the current value at each use. A setter
	 * call therefore changes the address used by later requests, but a value a caller saved
	 * earlier stays as it was.
	 */
	public static String CHECK_UPDATE = check_update_url;
	// 图片上传
	public static String UPLOAD = upload;
	// 获取验证码
	public static String GET_YZM = host + "/api2/mobileSendMessage";
	// 验证验证码
	public static String CHECK_YZM = host + "/api2/checkMessageCode";
	// 注册
	public static String REGIST = host + "/api2/mobileStudentRegister";
	// 登陆
	public static String LOGIN = host + "/api2/mobileLogin";
	// 重置密码
	public static String RESET = host + "/api2/mobileResetPasswd";
	// 注销
	public static String LOGOUT = host + "/api2/mobileLogout";
	// 重置密码
	public static String RESET_PASSWORD = host + "/api2/resetPassword";
	// 意见反馈
	public static String FEEDBACK = host + "/api2/addIdea";
	// 推荐学校
	public static String SCHOOL_RECOMMEND = host + "/api2/getTopSchool";
	// 搜索学校
	public static String SCHOOL_SEARCH = host + "/api2/searchSchool";
	// 注册完善信息
	public static String SAVESTUDENTINFO = host + "/api2/saveStudentInfo";
	// 题库练习
	public static String QUESTIONPRACTICE = host + "/api2/questionPractice";
	// 练习结果上传
	public static String UPLOADPRACTICERESULT = host + "/api2/uploadPracticeResult";
	// 收藏
	public static String QUESTIONCOLLECTION = host + "/api2/questionCollection";
	// 取消收藏
	public static String DELQUESTIONCOLLECTION = host + "/api2/delQuestionCollection";
	// 获取章节测试的成绩
	public static String GETTESTRESULT = host + "/api2/getTestResult";
	// 获取题库练习成绩
	public static String GETPRACTICERESULT = host + "/api2/getPracticeResult";
	// 获取每次考试/练习的每道题的详细解析
	public static String GETTESTRESULTINFO = host + "/api2/getTestResultInfo";
	// 获取收藏题目
	public static String GETQUESTIONCOLLECTION = host + "/api2/getQuestionCollection";
	// 获取我的错题
	public static String GETERRORQUESTION = host + "/api2/getErrorQuestion";
	// 新建智能试卷
	public static String ADDPAPER = host + "/api2/addPaper";
	// 智能试卷结果上传
	public static String UPLOADTESTRESULT = host + "/api2/uploadTestResult";
	// 每次考试/练习中的单道题错误解析
	public static String PRACTICEERRORQUESTIONANALYZE = host + "/api2/practiceErrorQuestionAnalyze";
	// 课后作业结果上传
	public static String HOMEWORKTESTRESULT = host + "/api2/homeworkTestResult";
	// 智能试卷中的单道题错误解析
	public static String TESTERRORQUESTIONANALYZE = host + "/api2/testErrorQuestionAnalyze";
	// 删除错题
	public static String DELERRORQUESTION = host + "/api2/delErrorQuestion";
	// 获取某一类型的题、某一等级的题(包含完型、听力)
	public static String GETSPECIALQUESTION = host + "/api2/getSpecialQuestion";
	// 课后作业每一个单道题的结果
	public static String SINGLETESTRESULT = host + "/api2/singleTestResult";
	// 获取套餐和权限信息
	public static String VIPPACKAGE = host + "/api2/vip_package";
	//vip购买
	public static String BUY_VIP = host	+ "/api2/buy_vip";
	//支付宝验证
	public static String ALIPAYVERIFICATION = host + "/api2/alipay_mobile_notify_url";
	//购买套餐
	public static String BUYPACKAGE =host+ "/api2/buy_package";
	//获取游戏题数据配置
	public static String GETCFG =host+ "/api2/getCfg";
	//获取我的任务
	public static String GETMYTASK =host+ "/api2/getMyTask";
	//作业错题解析详情
	public static String HOMEWORKERRORQUESTIONANALYZE =host+ "/api2/homeworkErrorQuestionAnalyze";
		
	//获取作业试卷答案
	public static String GETHOMEWORKRESULTINFO =host+ "/api2/getHomeworkResultInfo";
	
	// 首页获取数据
	public static String GETHOMEPAGEDATA = host + "/api2/getHomePageData";
	// 自己查询绑定学生信息
	public static String GET_BIND_STUDENT_INFO = host + "/api2/get_bind_student_info";
	//获取课堂pk列表和通关闯关游戏列表
	public static String GETPKGAMELIST = host + "/api2/getPkGameList";
	//（通关闯关）闯关类游戏开始：
	public static String PLAYGAME = host + "/api2/playGame";
	//上传通关闯关闯关类游戏答案，获取成绩和解析：
	public static String UPLOADGAMERESULT = host + "/api2/uploadGameResult";
	public static String ROOMPK = host + "/api2/roomPk";
	//班圈里面发起邀约：
	public static String INVITEPK = host + "/api2/invitePk";
	//（课堂pk）邀约发起者	错题回顾：
	public static String QUESTIONRANK = host + "/api2/questionRanking";
	//（课堂pk）错题解析：
	public static String  JIEXI_QUESTIONRANK= host + "/api2/roomPkQuestion";
	//（好友列表）获取好友列表：
	public static String GET_FRIEND_LIST= host + "/api2/getFirendList";
	//（查找好友）获取好友列表：
	public static String GET_ADD_FRIEND_LIST= host + "/api2/searchFirend";
	//（添加好友）发出好友申请：
	public static String SEND_ADD_FRIEND_MESSAGE= host + "/api2/addFirendApply";
	//（申请处理）
	public static String FRIEDN_APPLY= host + "/api2/processFirendApply";
	//发短信
	public static String SENDMESSAGE=host + "/api2/sendMessage";
	//（好友设置）移除好友：
	public static String REMOVE_FRIEND=host + "/api2/removeFirend";
	//（好友设置）屏蔽和取消屏蔽：
	public static String SET_FRIEND_ATTR=host + "/api2/setFirendAttr";
	
	
	
	//商城相关
	//（列表）获取商家列表：
	public static String GET_SHOP_LIST = host + "/api2/findShop";
	//（列表->单个商家详情）获取某个商家详情：
	public static String GET_SHOP_DETAIL = host + "/api2/getShop";
	//（列表->单个商家下的课程列表）获取某个商家的所有课程：
	public static String GET_SHOP_COURSE_LIST = host + "/api2/getShopSubject";
	//（列表->单个商家下的课程详情）获取某个课程的详情：
	public static String GET_SHOP_COURSE_DETAIL = host + "/api2/getSubject";
	//（列表->单个商家下的课程->提交订单）提交链接的参数：
	public static String GET_SHOP_COURSE_APPLY = host + "/api2/addApply";
	//修改备注
	public static String SETFRIENDMARKNAME = host + "/api2/setFriendMarkname";
	/**
	 * Field names and paths differ here: GET_GUESS_OPTION requests getWordLevelQuestion, and the
	 * quoted path is what the server receives.
	 */
	public static String GET_GUESS_OPTION = host + "/api2/getWordLevelQuestion";
	/**
	 * Despite its GET prefix, this field points at the upload path uploadWordGameResult.
	 */
	public static String GET_ANSWER_PARSE = host + "/api2/uploadWordGameResult";

	public static String  PLAY_WORD_GAME= host + "/api2/playWordGame";
	//全景音乐曲目
	public static String  GET_PANIO_MUSIC= host + "/api2/getGameMusicList";

	//获取讨论组列表
	public static String GETDISCUSSTION = host + "/api2/getDiscusstionList";
	//发送聊天消息
	public static String SENDMSGTODISCUSSION = host + "/api2/sendMsgToDiscussion";
	//修改讨论组配置
	public static String SETDISCUSSION = host + "/api2/setDiscussion";
	//全景音乐游戏结果提交
	public static String GET_PANIO_MUSIC_RESULT= host + "/api2/uploadGameResult";
	//获取全景音乐榜单
	public static String GET_PANIO_BILL_RESULT= host + "/api2/getMusicGameRanking";
	//获取某个讨论组的详细信息
	public static String GETDISCUSSIONDETAIL=host+"/api2/getDiscussionDetail";
	//修改讨论组人员
	public static String SETDISCUSSIONUSER=host+"/api2/setDiscussionUser";
	//退出讨论组
	public static String EXITDISCUSSION=host+"/api2/exitDiscussion";
	//添加讨论组成员
	public static String ADDDISCUSSIONUSER = host + "/api2/addDiscussionUser";
	//获取个人考试试卷列表
	public static String GETPACKAGEPAPER = host + "/api2/getPackagePaper";
	//进入考试答题界面
	public static String GETPACKAGEPAPERDETAIL = host + "/api2/startSystemPaper";
	//获取考试榜单
	public static String GETEXAMBILL = host + "/api2/donePaperList";
	//考试榜单详情
	public static String GETEXAMBILLDETAIL = host + "/api2/paperClassRoomRanking";
	//获取复习题目
	public static String GETREVIEWQUESTION = host + "/api2/getReviewQuestion";
	//复习结果上报
	public static String UPLOADREVIEWRESULT = host + "/api2/uploadReviewResult";
	//获取复习榜单
	public static String GETREVIEWRESULT = host + "/api2/getReviewResult";
	//复习结果单题解析
	public static String REVIEWERRORQUESTIONANALYZE = host + "/api2/parentReviewErrorQuestionAnalyze";

	/**
	 * This is the last host-based field, and setHost also ends with it; both lists follow the same
	 * order, which makes it easier to check that each declaration has its matching reassignment.
	 */
	public static String ZIPPADAGR =host + "/api2/getExpressionPackage";

	/**
	 * Parent-side endpoints live in this nested class, which Java initializes separately and only
	 * on its first use. Its field initializers read URLs.host_parent at that moment, so a
	 * setHost_parent call made before P_URLS is first touched is already reflected in the initial
	 * values.
	 */
	public static class P_URLS {
		/*************家长端接口start******************/
		public static String PLOGIN = host_parent + "parentLogin";
		/**
		 * These two reuse the path names of GET_YZM and CHECK_YZM but sit under host_parent
		 * without the /api2/ segment. They resolve to the same addresses only if host_parent
		 * equals host followed by /api2/; for example, with host X and host_parent X/api2/, both
		 * give X/api2/mobileSendMessage.
		 */
		public static String MOBILESENDMESSAGE = host_parent + "mobileSendMessage";
		public static String CHECKMESSAGECODE = host_parent + "checkMessageCode";
		public static String PARENTREGISTER = host_parent + "parentRegister";
		public static String PARENTGETLOGINDATA = host_parent + "parentGetLoginData";
		public static String ParentGrowRecord = host_parent + "parentGrowRecord";
		public static String ParentSchoolNews = host_parent + "parentSchoolNews";
		public static String ParentAddQa = host_parent + "parentAddQa";
		public static String ParentMyQaList = host_parent + "parentMyQaList";
		public static String ParentQaList = host_parent + "parentQaList";
		public static String ParentMyAnswerList = host_parent + "parentMyAnswerList";
		public static String ParentGetQaById = host_parent + "parentGetQaById";
		public static String ParentCompanyInfomations = host_parent + "parentCompanyInfomations";
		public static String ParentCompanyActivity = host_parent + "parentCompanyActivity";
		public static String ParentAddAnswer = host_parent + "parentAddAnswer";
		public static String ParentGetAnswerListById = host_parent + "parentGetAnswerListById";
		public static String ParentAddComment = host_parent + "parentAddComment";
		public static String ParentAddSupport = host_parent + "parentAddSupport";
		public static String ParentGetCompanyInfomationsById = host_parent + "parentGetCompanyInfomationsById";
		public static String ParentGetSchoolNewsById = host_parent + "parentGetSchoolNewsById";
		public static String ParentGetCompanyActivityById = host_parent + "parentGetCompanyActivityById";
		public static String ParentGetCommentListById = host_parent + "parentGetCommentListById";
		public static String ParentQaMessageBox = host_parent + "parentQaMessageBox";
		public static String ParentClearQaMessageBox = host_parent + "parentClearQaMessageBox";
		public static String ParentHomeWork = host_parent + "parentHomeWork";
		public static String PARENTGETSCHOOLLISTBYNAME = host_parent + "parentGetSchoolListByName";
		public static String PARENTBINDSTUDENT = host_parent + "parentBindStudent";
		public static String PARENTUNBINDSTUDENT = host_parent + "parentUnBindStudent";
		public static String ParentExamRecord = host_parent + "parentExamRecord";
		public static String ParentExerciseRecord = host_parent + "parentExerciseRecord";
		public static String PARENTCHANGEPASSWORD = host_parent + "parentChangePassword";
		public static String PARENTRESETPASSWORD = host_parent + "parentResetPassword";
		public static String ParentNewAchievement = host_parent + "parentNewAchievement";
		public static String ParentExerciseResult = host_parent + "parentExerciseResult";
		public static String ParentExamResult = host_parent + "parentExamResult";
		public static String ParentExamQuestionAnalyze = host_parent + "parentExamQuestionAnalyze";
		public static String ParentHomeHotList = host_parent + "parentHomeHotList";
		public static String PARENTUPDATEUSERINFO = host_parent + "parentUpdateUserInfo";
		public static String parentReviewRecord = host_parent + "parentReviewRecord";
		public static String parentReviewResult = host_parent + "parentReviewResult";
		public static String parentThroughGameList = host_parent + "parentThroughGameList";
		public static String parentGameRankingList = host_parent + "parentGameRankingList";
		/**
		 * Field name and path are spelled differently here (getChildrensArchives versus
		 * getChilrensArchiversInfo); the request uses the quoted string, so search by that when
		 * matching server routes.
		 */
		public static String getChildrensArchives = host_parent + "getChilrensArchiversInfo";
		public static String getChilrensArchivesScore = host_parent + "getChilrensArchivesScoreNew1";
		/**
		 * This path begins with an uppercase P, unlike the neighbouring parent paths; updateUrl
		 * repeats the same spelling.
		 */
		public static String ParentNewExamRecord = host_parent + "ParentNewExamRecord";
		public static String ParentNewHomeWork = host_parent + "parentNewHomeWork";
		/**
		 * getAdList requests getTeacherAd, and getSplashAd below requests getLandingAd, so field
		 * names and paths do not match one to one.
		 */
		public static String getAdList = host_parent + "getTeacherAd";
		public static String getArchivesLabel = host_parent + "getChilrensEvaluationQuatoNew1";
		public static String parentUpdateQaState = host_parent + "parentUpdateQaState";
		public static String shareStatistics = host_parent + "shareStatistics";
		public static String getSplashAd = host_parent + "getLandingAd";
		/*************家长端接口end******************/

		public static void updateUrl() {
			// Rebuilds the parent-side fields from the current host_parent, a private field of the
			// enclosing class that the nested class can read directly. Each line must repeat its
			// declaration's path exactly; a field left out here would keep its old base after
			// setHost_parent.
			PLOGIN = host_parent + "parentLogin";
			MOBILESENDMESSAGE = host_parent + "mobileSendMessage";
			CHECKMESSAGECODE = host_parent + "checkMessageCode";
			PARENTREGISTER = host_parent + "parentRegister";
			PARENTGETLOGINDATA = host_parent + "parentGetLoginData";
			ParentGrowRecord = host_parent + "parentGrowRecord";
			ParentSchoolNews = host_parent + "parentSchoolNews";
			ParentAddQa = host_parent + "parentAddQa";
			ParentMyQaList = host_parent + "parentMyQaList";
			ParentQaList = host_parent + "parentQaList";
			ParentMyAnswerList = host_parent + "parentMyAnswerList";
			ParentGetQaById = host_parent + "parentGetQaById";
			ParentCompanyInfomations = host_parent + "parentCompanyInfomations";
			ParentCompanyActivity = host_parent + "parentCompanyActivity";
			ParentAddAnswer = host_parent + "parentAddAnswer";
			ParentGetAnswerListById = host_parent + "parentGetAnswerListById";
			ParentAddComment = host_parent + "parentAddComment";
			ParentAddSupport = host_parent + "parentAddSupport";
			ParentGetCompanyInfomationsById = host_parent + "parentGetCompanyInfomationsById";
			ParentGetSchoolNewsById = host_parent + "parentGetSchoolNewsById";
			ParentGetCompanyActivityById = host_parent + "parentGetCompanyActivityById";
			ParentGetCommentListById = host_parent + "parentGetCommentListById";
			ParentQaMessageBox = host_parent + "parentQaMessageBox";
			ParentClearQaMessageBox = host_parent + "parentClearQaMessageBox";
			ParentHomeWork = host_parent + "parentHomeWork";
			PARENTGETSCHOOLLISTBYNAME = host_parent + "parentGetSchoolListByName";
			PARENTBINDSTUDENT = host_parent + "parentBindStudent";
			PARENTUNBINDSTUDENT = host_parent + "parentUnBindStudent";
			ParentExamRecord = host_parent + "parentExamRecord";
			ParentExerciseRecord = host_parent + "parentExerciseRecord";
			PARENTCHANGEPASSWORD = host_parent + "parentChangePassword";
			PARENTRESETPASSWORD = host_parent + "parentResetPassword";
			ParentNewAchievement = host_parent + "parentNewAchievement";
			ParentExerciseResult = host_parent + "parentExerciseResult";
			ParentExamResult = host_parent + "parentExamResult";
			ParentExamQuestionAnalyze = host_parent + "parentExamQuestionAnalyze";
			ParentHomeHotList = host_parent + "parentHomeHotList";
			PARENTUPDATEUSERINFO = host_parent + "parentUpdateUserInfo";
			parentReviewRecord = host_parent + "parentReviewRecord";
			parentReviewResult = host_parent + "parentReviewResult";
			parentThroughGameList = host_parent + "parentThroughGameList";
			parentGameRankingList = host_parent + "parentGameRankingList";
			getChildrensArchives = host_parent + "getChilrensArchiversInfo";
			getChilrensArchivesScore = host_parent + "getChilrensArchivesScoreNew1";
			ParentNewExamRecord = host_parent + "ParentNewExamRecord";
			ParentNewHomeWork = host_parent + "parentNewHomeWork";
			getAdList = host_parent + "getTeacherAd";
			getArchivesLabel = host_parent + "getChilrensEvaluationQuatoNew1";
			parentUpdateQaState = host_parent + "parentUpdateQaState";
			shareStatistics = host_parent + "shareStatistics";
			getSplashAd = host_parent + "getLandingAd";
		}

	}
}
