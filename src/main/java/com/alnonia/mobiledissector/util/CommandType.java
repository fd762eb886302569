package com.alnonia.mobiledissector.util;

/**
 * 触发Policy.execute的命令类型
 */
public enum CommandType {
}
