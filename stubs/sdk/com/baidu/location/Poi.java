// Stand-in for a Baidu location-SDK nearby place; the stand-in device reports no nearby places.
package com.baidu.location;

public class Poi {
}
