/* Stand-in for the Baidu location SDK (not served): a location fix, used only as a type here. */
package com.baidu.location;

public class BDLocation {
}
