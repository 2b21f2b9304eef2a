/*
 * Stand-in for the Tencent (GDT) SDK's global settings, written from this project's calls. Only
 * keeps the personalised-ads state it is given.
 */
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    public static int personalizedState;

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }
}
