/**
 * Stand-in for Baidu location's BDLocation, not the real service: the app only passes it along
 * in BaiduUtil.LocationListener.getLocation, so it holds nothing.
 */
package com.baidu.location;

public class BDLocation {
}
