/* Stand-in for the Getui push SDK's tag (com.igexin.sdk; the real SDK jar replaces it on a device). */
package com.igexin.sdk;

public class Tag {
	private String name = null;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
