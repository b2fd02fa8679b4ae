package com.alvolio.music.modules.parents.modules.parentZone.bean;

/**
 * 通知消息列表内容
 */

public class PZoneMessageBean {
}
