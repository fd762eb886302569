package com.alnonia.mobiledissector.sender.sendmethod;

import android.content.Context;

public class SendFailedProvider {
	private Context _context;
	
	public SendFailedProvider(Context context)
	{
		_context = context;
	}
	
	public void sendFailed(String content)
	{
	}
}
