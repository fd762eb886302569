/*
 * Keeps the tracker's persistent state in an AppPreferences key-value store, one string per key:
 * launch and header JSON, a queue of pending record strings, collected command objects, session
 * and unique ids, counters and flags, and two lists of exception reports. Lists are stored as a
 * single string joined by the "|*|" separator and split back through BasicHelper.trans, so an
 * entry that itself contains that separator comes back as several entries. Every method goes
 * straight to the store with no in-memory copy, so separate instances built over the same context
 * see each other's writes. Appending to a list reads the whole joined string and writes it back.
 */
package com.alnonia.mobiledissector.sender.localstorage;

import android.content.Context;

import com.alnonia.mobiledissector.json.CommandInfo;
import com.alnonia.mobiledissector.json.Header;
import com.alnonia.mobiledissector.json.LaunchCommand;
import com.alnonia.mobiledissector.json.Record;
import com.alnonia.mobiledissector.util.BasicHelper;
import com.alnonia.mobiledissector.util.TrackerLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分装读取和写入的相关数据接口方法
 */
public class WrapCache {

	/**
	 * Backing store; every value below is read and written through it as a string.
	 */
	private AppPreferences cache;

	public WrapCache(Context context) {
		cache = new AppPreferences(context);
	}

	public void writeLaunchInfo(LaunchCommand launchInfo) {
		if(launchInfo != null)
			cache.write("launchinfo", launchInfo.toString());
	}

	/**
	 * Returns null when nothing is stored or when the stored text fails to parse as a
	 * LaunchCommand; a parse error is only logged.
	 */
	public LaunchCommand readLaunchInfo() {
		String json = cache.read("launchinfo", "");
		LaunchCommand launchInfo = null;
		if (json != "")
			try {
				launchInfo = new LaunchCommand(json);
			} catch (JSONException ex) {
				TrackerLog.e("GSTracker", ex.getMessage());
			}

		return launchInfo;
	}

	public void writeHeader(Header header) {
		if(header != null)
			cache.write("header", header.toString());
	}

	/**
	 * Same contract as readLaunchInfo for the "header" key: null when the key is absent or the
	 * text fails to parse.
	 */
	public Header readHeader() {
		String headerStr = cache.read("header", "");
		Header header = null;
		if (headerStr != "")
			try {
				header = new Header(headerStr);
			} catch (JSONException ex) {
				TrackerLog.e("GSTracker", ex.getMessage());
			}

		return header;
	}

	/**
	 * Appends one record to the "allrecord" string and inserts the separator only when earlier
	 * records exist, so a stored "a" plus "b" becomes "a|*|b". Null or empty input writes nothing.
	 */
	public void addToRecords(String recordJson)
	{
		if(recordJson != null && recordJson != "") {
			String allRecords = cache.read("allrecord", "");
			String newRecords = "";
			if (allRecords != "") {
				newRecords = allRecords + "|*|" + recordJson;
			} else {
				newRecords = recordJson;
			}
			cache.write("allrecord", newRecords);
		}
	}

	public void addToRecords(Record record) {
		this.addToRecords(record.toString());
	}
	
	/**
	 * Replaces the whole record queue. Each entry is followed by the separator and the trailing
	 * three characters are then cut, so ["a","b"] is stored as "a|*|b". An empty list stores the
	 * empty string, which readAllRecords treats as no records.
	 */
	public void writeAllRecords(List<String> records)
	{
		if(records != null)
		{
			StringBuilder sbRecords = new StringBuilder();
			for(int i = 0, nCount = records.size(); i < nCount; i++)
			{
				sbRecords.append(records.get(i));
				sbRecords.append("|*|");
			}
			
			if(sbRecords.length() > 0)
				sbRecords.delete(sbRecords.length() - 3, sbRecords.length());
			cache.write("allrecord", sbRecords.toString());
		}
	}
	
	/**
	 * Returns null rather than an empty list when nothing is stored, so callers must check for
	 * null.
	 */
	public List<String> readAllRecords()
	{
		String recordStr = cache.read("allrecord", "");
		if(recordStr != "")
			return BasicHelper.trans(recordStr.split("\\|\\*\\|"));
		
		return null;
	}
	
	/**
	 * Drops the entry at index 0, which is the oldest record appended by addToRecords, then
	 * rewrites the rest. With a single stored record this leaves an empty string.
	 */
	public void removeLastRecord()
	{
		List<String> allRecords = readAllRecords();
		if(allRecords != null)
		{
			allRecords.remove(0);
			writeAllRecords(allRecords);
		}
	}

	/**
	 * Returns the character length of the joined record string, separators included, not the
	 * number of records.
	 */
	public int readRecordSize()
	{
		String recordStr = cache.read("allrecord", "");
		return recordStr.length();
	}

	/**
	 * Appends a command object to the stored CommandInfo and creates a new one when the key is
	 * empty. Nothing is added once it holds 256 or more items, and the command is dropped if the
	 * stored text fails to parse.
	 */
	public void addCommandInfo(JSONObject command) {
		if (command == null) return;

		String ciStr = cache.read("commandinfo", "");
		CommandInfo ci = null;

		if (ciStr == "")
			ci = new CommandInfo();
		else
			try {
				ci = new CommandInfo(ciStr);
			} catch (JSONException ex) {
				TrackerLog.e("GSTracker", ex.getMessage());
			}

		if (ci != null && ci.length() < 256) {
			ci.put(command);
			cache.write("commandinfo", ci.toString());
		}
	}

	public CommandInfo readCommandInfo() {
		String ciStr = cache.read("commandinfo", "");
		CommandInfo ci = null;

		if (ciStr != "")
			try {
				ci = new CommandInfo(ciStr);
			} catch (JSONException ex) {
				TrackerLog.e("GSTracker", ex.getMessage());
			}
		return ci;
	}

	public void writeSessionID(String sessionID) {
		if(sessionID != null && sessionID != "")
			cache.write("sessionid", sessionID);
	}

	/**
	 * Creates the session id lazily: when none is stored, one is generated, persisted and
	 * returned, so later calls return that same value until the key is removed.
	 */
	public String readSessionID() {
		String sessionID = cache.read("sessionid", "");

		if (sessionID == "")
			writeSessionID((sessionID = BasicHelper.generateSessionID()));

		return sessionID;
	}
	
	/**
	 * Appends to the "trackerexception" list. When the list is empty, a literal "0" entry is
	 * written before the first exception, so readTrackerException then returns "0" as its first
	 * element.
	 */
	public void addTrackerException(String exception)
	{
		String szOldException = cache.read("trackerexception", "");
		if(szOldException == ""){
			szOldException = "0|*|";
			szOldException += exception;
		}else{
			szOldException += "|*|" + exception;
		}
		cache.write("trackerexception", szOldException);
	}
	
	/**
	 * Replaces the exception list, joining entries with the separator in the same way as
	 * writeAllRecords.
	 */
	public void WriteAllTrackerException(List<String> exceptions)
	{
		if(exceptions != null)
		{
			StringBuilder sbExceptions = new StringBuilder();
			for(int i = 0, nCount = exceptions.size(); i < nCount; i++)
			{
				sbExceptions.append(exceptions.get(i));
				sbExceptions.append("|*|");
			}
			
			sbExceptions.delete(sbExceptions.length() - 3, sbExceptions.length());
			cache.write("trackerexception", sbExceptions.toString());
		}
	}
	
	/**
	 * Unlike readAllRecords, this returns an empty list when nothing is stored.
	 */
	public ArrayList<String> readTrackerException()
	{
		ArrayList<String> exceptions = new ArrayList<String>();
		String expStr = cache.read("trackerexception", "");
		if(!expStr.equals(""))
			exceptions = BasicHelper.trans(expStr.split("\\|\\*\\|"));

		return exceptions;
	}

	/**
	 * Parses the sent-exception log, where each entry is "md5||date" with the date in
	 * Date.toString form, and returns the entries under a day old, keyed by hash. If any entry has
	 * expired or parsing throws, the surviving map is written back so stale entries are pruned.
	 * After an exception, entries following the failing one are left out of that rewrite.
	 */
	public Map<String, Date> readSendSuccessfulExceptionMD5(){
		Map<String,Date> exceptionMD5AndDate = new HashMap<String,Date>();
		String expStr = cache.read("sendsuccessfultrackerexception","");
		ArrayList<String> exceptions = new ArrayList<String>();
		boolean hasExpire = false;
		if(!expStr.equals(""))
			exceptions = BasicHelper.trans(expStr.split("\\|\\*\\|"));
		try{
			ArrayList<String> item = new ArrayList<String>();
			for(String str : exceptions){
				item = BasicHelper.trans(str.split("\\|\\|"));
				String MD5 = item.get(0);
				Date md5Date = new Date(item.get(1));
				if(!isMD5Expire(md5Date)){
					exceptionMD5AndDate.put(MD5,md5Date);
				}else{
					hasExpire = true;
				}
			}
		}
		catch(Exception ex){
			hasExpire = true;
			TrackerLog.e("GSTracker", ex.getMessage());
		}
		if(hasExpire)
			writeAllSendSuccessfulException(exceptionMD5AndDate);
		return exceptionMD5AndDate;
	}

	/**
	 * True once at least 86,400,000 ms (24 hours) have passed since the given date; a future date
	 * gives a negative difference and counts as not expired.
	 */
	public boolean isMD5Expire(Date date){
		Date now = new Date();
		return now.getTime()-date.getTime() >= 1000 * 3600 * 24;
	}

	public void writeAllSendSuccessfulException(Map<String,Date> exceptionMap){
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Date> entry : exceptionMap.entrySet()) {
			// Date.toString output is the form that readSendSuccessfulExceptionMD5 parses back
			// with new Date(String).
			sb.append(entry.getKey() + "||" + entry.getValue().toString() + "|*|");
		}
		// An empty map skips the trim and stores the empty string.
		if(sb.length() > 3){
			sb.delete(sb.length() - 3, sb.length());
		}
		cache.write("sendsuccessfultrackerexception",sb.toString());
	}

	/**
	 * Marks content as delivered by storing its MD5 with the current time. The read before the
	 * write also prunes expired hashes.
	 */
	public void writeSendSuccessfulExceptionMD5(String content){
		String md5Str = BasicHelper.generateMD5(content);
		Map<String, Date>  map = readSendSuccessfulExceptionMD5();
		map.put(md5Str,new Date());
		writeAllSendSuccessfulException(map);
	}

	/**
	 * True when the same content was recorded as sent within the last 24 hours.
	 */
	public boolean containsSendSuccessfulException(String content){
		String md5Str = BasicHelper.generateMD5(content);
		Map<String, Date> map = readSendSuccessfulExceptionMD5();
		return map.containsKey(md5Str);
	}

	public void writeId(String id) {
		if(id != null && !id.equals(""))
			cache.write("uniqueid", id);
	}
	
	public String readId(){
		String id = cache.read("uniqueid", "");
		return id;
	}
	
	public void removeKey(String key)
	{
		cache.remove(key);
	}
	
	/**
	 * Resets per-session state: the commands and the send counter are removed, the send flag is
	 * set to false, the valuable flag is removed and the page-view count goes back to 1. The
	 * session id, records and exception lists are kept.
	 */
	public void clearLastSession()
	{
		cache.remove("commandinfo");
		cache.remove("sendnumber");
		writeIsSend(false);
		cache.remove("isvaluable");
		writePVNumber(1);
	}
	
	public void writeSendNumber(int sn)
	{
		if(sn >= 0)
			cache.write("sendnumber", String.valueOf(sn));
	}
	
	/**
	 * Returns 0 when the key is unset; stored values come only from writeSendNumber, which writes
	 * decimal integers.
	 */
	public int readSendNumber()
	{
		String sn = cache.read("sendnumber", "0");
		return Integer.parseInt(sn);
	}
	
	public void writePVNumber(int number)
	{
		if(number >= 0)
			cache.write("pvnumber", String.valueOf(number));
	}
	
	public int readPVNumber()
	{
		String sn = cache.read("pvnumber", "0");
		return Integer.parseInt(sn);
	}
	
	public void writeIsValuable(boolean isValuable)
	{
		cache.write("isvaluable", String.valueOf(isValuable));
	}
	
	public boolean readIsValuable()
	{
		String isValuable = cache.read("isvaluable", "false");
		return Boolean.parseBoolean(isValuable);
	}
	
	/**
	 * Returns the current send number and stores the next one. The value is first reduced modulo
	 * 1,000,000, so the sequence restarts: a stored 1000000 is returned as 0 and 1 is stored.
	 */
	public int getSendNumber() {
		int sendNumber = readSendNumber();
		sendNumber %= 1000000;
		writeSendNumber(sendNumber + 1);

		return sendNumber;
	}
	
	public void writeIsSend(boolean isSend)
	{
		cache.write("issend", String.valueOf(isSend));
	}
	
	public boolean readIsSend()
	{
		String isSend = cache.read("issend", "false");
		return Boolean.parseBoolean(isSend);
	}

	public void writeExceptionStack(String errorStr)
	{
		if(errorStr != null)
			cache.write("lastexception", errorStr);
	}

	public String readExceptionStack()
	{
		String expStr = cache.read("lastexception", "");
		return expStr;
	}
}
