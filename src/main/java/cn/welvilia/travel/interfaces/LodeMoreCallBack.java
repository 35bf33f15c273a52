/*
 * Declares one callback, LodeMore, that takes no arguments and returns nothing.
 */
package cn.welvilia.travel.interfaces;

public interface LodeMoreCallBack  {
	public void LodeMore();
}
