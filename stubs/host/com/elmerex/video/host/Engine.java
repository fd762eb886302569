/*
 * Stand-in for the native engine "Venus": keeps and prints every call that Java makes
 * into the engine (the natives of LuaManager, VenusActivity and PermissionManager).
 */
package com.elmerex.video.host;

import java.util.ArrayList;
import java.util.List;

public class Engine {
	private static final List<String> calls = new ArrayList<String>();

	public static synchronized void receive(String call) {
		calls.add(call);
		System.out.println("engine <- " + call);
	}

	public static synchronized List<String> calls() {
		return new ArrayList<String>(calls);
	}

	// the newest call that starts with prefix, or null
	public static synchronized String last(String prefix) {
		for (int i = calls.size() - 1; i >= 0; i--) {
			if (calls.get(i).startsWith(prefix)) {
				return calls.get(i);
			}
		}
		return null;
	}

	public static synchronized void clear() {
		calls.clear();
	}
}
