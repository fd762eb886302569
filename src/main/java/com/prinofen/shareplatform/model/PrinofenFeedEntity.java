package com.prinofen.shareplatform.model;

/**
 * 分享动态结果
 */
public class PrinofenFeedEntity {
	public String id;
}
