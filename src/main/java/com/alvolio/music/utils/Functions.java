package com.alvolio.music.utils;

/**
 * 答题页交给题目 Fragment 的功能集合(BaseTestingFragment.setFunctions); 树中只作类型使用
 */
public interface Functions {
}
