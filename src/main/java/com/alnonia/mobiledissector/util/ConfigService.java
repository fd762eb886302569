package com.alnonia.mobiledissector.util;

import java.util.Arrays;
import java.util.List;

/**
 * 接收服务器的地址：系统属性mobiledissector.serverurl，多个地址以逗号分隔
 */
public class ConfigService {

	private static ConfigService instance = null;

	public static ConfigService getInstance() {
		if (instance == null) {
			instance = new ConfigService();
		}
		return instance;
	}

	public List<String> getServerUrl() {
		String urls = System.getProperty("mobiledissector.serverurl", "");
		if (urls.equals(""))
			return null;
		return Arrays.asList(urls.split(","));
	}
}
