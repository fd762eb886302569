/*
 * Bundles a Lua name, a class name and a static flag, all set through the constructor.
 */
package com.elmerex.lib.luatojava.base;

public class LuaConfig {

	public String luaName = "";
	public String luaClass = "";
	public Boolean bStatic = false;

	public LuaConfig(String name, String className, Boolean isStatic) {
		this.luaName = name;
		this.luaClass = className;
		this.bStatic = isStatic;
	}

}
