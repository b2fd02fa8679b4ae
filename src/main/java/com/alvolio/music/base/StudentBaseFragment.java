package com.alvolio.music.base;

/**
 * 学生Fragment基类, the counterpart of StudentBaseActivity; the behaviour is BaseFragment's.
 */
public abstract class StudentBaseFragment extends BaseFragment {
}
