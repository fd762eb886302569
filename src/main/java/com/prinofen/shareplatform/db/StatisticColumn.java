/*
 * Column-name constants for the statistic table.
 */
package com.prinofen.shareplatform.db;

public class StatisticColumn {
	public static final String ID = "id";

	/**
	 * Some stored column strings differ from their constant names, so database code should refer
	 * to these constants rather than retyping the names.
	 */
	public static final String SHAREURL = "ip";

	public static final String RESULT = "usetime";

	public static final String APPNAME = "appname";

	public static final String PHONEMODEL = "phonemodel";

	public static final String NETWORKTYPE = "networktype";

	public static final String TARGETPLATFORM = "targetplatform";
}
