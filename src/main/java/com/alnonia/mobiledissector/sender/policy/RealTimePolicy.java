package com.alnonia.mobiledissector.sender.policy;

import android.content.Context;

import com.alnonia.mobiledissector.util.CommandType;

/**
 * 实时策略：每次执行都发送当前记录
 */
public class RealTimePolicy extends Policy {

	public int getPolicyType() {
		return 0;
	}

	public void execute(CommandType commandType, Context context) {
		sendCurrentRecord(context);
	}
}
