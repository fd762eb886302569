package com.alnonia.mobiledissector.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

public class BasicHelper {

	public static ArrayList<String> trans(String[] items) {
		return new ArrayList<String>(Arrays.asList(items));
	}

	public static String generateSessionID() {
		return UUID.randomUUID().toString();
	}

	public static String generateMD5(String content) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException ex) {
			TrackerLog.e("GSTracker", ex.getMessage());
			return "";
		}
	}

	public static String getStackTraceMessage(Throwable throwable) {
		StringWriter writer = new StringWriter();
		throwable.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
}
