/* Stand-in for Baidu mobstat's SendStrategyEnum: when the analytics log is sent. */
package com.baidu.mobstat;

public enum SendStrategyEnum {
    APP_START
}
