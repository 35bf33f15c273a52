// Stand-in for the Baidu map status change; the stand-in map has no view to change.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
}
