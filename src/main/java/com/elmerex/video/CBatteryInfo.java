/*
 * Plain holder of battery state fields that the constructor fills with fixed default values rather
 * than readings from the device.
 */
package com.elmerex.video;

public class CBatteryInfo
{
    private final VenusActivity activity;
	public boolean	isPresent;          //是否有电池
	public String	technology;         //电池技术
	public int	plugged;            //是否有插入电源
	public int	health;             //电池状态 
	public int	scale;              //电池电量最大值
	public int	charging;           //是否正在充电
	public int	rawlevel;           //电池电量当前值

	/**
	 * Keeps the activity reference. The defaults mark no battery as present, with scale 100 and
	 * level 50, which is half charge.
	 */
	public CBatteryInfo(VenusActivity activity)
	{
		this.activity = activity;
		isPresent = false;
		technology = "";
		plugged = 2;
		scale = 100;
		health = 2;
		charging = 0;
		rawlevel = 50;
	}
}
