// Stand-in for SwipeRevealLayout's ViewBinderHelper (the app only creates one; it calls no member of it).
package com.chauthai.swipereveallayout;

public class ViewBinderHelper {
}
