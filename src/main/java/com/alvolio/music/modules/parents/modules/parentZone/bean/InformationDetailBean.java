package com.alvolio.music.modules.parents.modules.parentZone.bean;

/**
 * One information article (ParentGetCompanyInfomationsById). Nothing in the app reads it yet.
 */
public class InformationDetailBean {
}
