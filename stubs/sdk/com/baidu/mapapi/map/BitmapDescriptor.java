// Stand-in for the Baidu map icon handle: nothing is loaded.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
