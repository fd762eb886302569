/*
 * Queues a record that failed to send in the cache so it can be resent later, keeping at most one
 * queued record per session id. It then clears the cached "commandinfo" so that data no longer
 * counts as the current record. A lock on the class serializes these updates.
 */
package com.alnonia.mobiledissector.sender.sendmethod;

import android.content.Context;

import com.alnonia.mobiledissector.json.Record;
import com.alnonia.mobiledissector.sender.localstorage.WrapCache;
import com.alnonia.mobiledissector.util.TrackerLog;

import java.util.List;

public class SendFailedProvider {
	private Context _context;
	
	public SendFailedProvider(Context context)
	{
		_context = context;
	}
	
	// 发送失败的记录（每个会话一次）留在待发送记录中，以后再发送；其命令不再是当前记录
	public void sendFailed(String content)
	{
		// Holding the class lock keeps the duplicate check and the add together, so two concurrent
		// failures for one session cannot both be queued.
		synchronized(SendFailedProvider.class)
		{
			try
			{
				WrapCache cache = new WrapCache(_context);
				String sessionId = new Record(content).getSessionId();
				List<String> allRecords = cache.readAllRecords();
				if(allRecords != null)
				{
					for(String record : allRecords)
					{
						// A session that is already queued returns early, which also leaves
						// "commandinfo" untouched.
						if(new Record(record).getSessionId().equals(sessionId))
							return;
					}
				}
				cache.addToRecords(content);
				cache.removeKey("commandinfo");
			}
			catch(Exception ex)
			{
				TrackerLog.e("GSTracker", ex.getMessage());
			}
		}
	}
}
