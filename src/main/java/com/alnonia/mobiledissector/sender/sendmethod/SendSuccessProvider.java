/*
 * Handles a successful send by marking the cache as sent and updating the pending data. A record
 * whose session id matches a queued one is removed from the queue; otherwise the cached command
 * info is cleared. It then sends the next queued record and any stored tracker exceptions through
 * ExceptionSender.
 */
package com.alnonia.mobiledissector.sender.sendmethod;

import android.content.Context;

import com.alnonia.mobiledissector.json.Record;
import com.alnonia.mobiledissector.sender.localstorage.WrapCache;
import com.alnonia.mobiledissector.util.TrackerLog;

import java.util.List;

public class SendSuccessProvider {
	private Context _context;
	
	public SendSuccessProvider(Context context)
	{
		_context = context;
	}
	
	public void sendSuccess(String content)
	{
		WrapCache cache = new WrapCache(_context);
		cache.writeIsSend(true);
		List<String> allRecords = cache.readAllRecords();
		if(allRecords != null)
		{
			// Matching is by session id, not by the exact record text.
			int nIndex = recordsContains(allRecords, content);
			if(nIndex > -1)
			{
				allRecords.remove(nIndex);
				// When the last record is removed, the "allrecord" key is deleted instead of
				// storing an empty list.
				if(allRecords.size() > 0)
					cache.writeAllRecords(allRecords);
				else
					cache.removeKey("allrecord");
			}
			else
			{
				// Content that is not in the queue is handled as the current record, so its
				// command info is dropped.
				cache.removeKey("commandinfo");
			}
		}
		else
		{
			cache.removeKey("commandinfo");
		}

		
		// The queue is read again after the update and its new head is sent; for example, a
		// success for A with queue A,B,C leaves B,C and sends B.
		allRecords = cache.readAllRecords();
		if(allRecords != null)
		{
			try
			{
				Sender sender = new Sender(_context);
				sender.sendRecord(new Record(allRecords.get(0)));
			}
			catch(Exception ex)
			{
				TrackerLog.e("GSTracker", ex.getMessage());
			}
		}

		List<String> exceptions = cache.readTrackerException();
		if(exceptions.size() > 0){
			ExceptionSender exceptionSender = new ExceptionSender(_context);
			exceptionSender.send(exceptions);
		}
	}
	
	/**
	 * Returns the index of the first queued record with the same session id, or -1; if any record
	 * fails to parse, the error is logged and -1 is returned.
	 */
	private int recordsContains(List<String> allRecords, String currentRecord)
	{
		try 
		{
			Record currentRecordInfo = new Record(currentRecord);
			int nCount = allRecords.size();
			for(int i = 0; i < nCount; i++)
			{
				Record singleRecord = new Record(allRecords.get(i));
				if(singleRecord.getSessionId().equals(currentRecordInfo.getSessionId()))
					return i;
			}
		} 
		catch (Exception e) 
		{
			TrackerLog.e("GSTracker", e.getMessage());
		}	
		
		return -1;
	}
}
