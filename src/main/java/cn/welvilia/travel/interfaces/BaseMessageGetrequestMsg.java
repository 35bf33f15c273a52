/*
 * Declares one method, getADDRESS, which implementers use to return a String.
 */
package cn.welvilia.travel.interfaces;

public interface BaseMessageGetrequestMsg {
	String getADDRESS();
}
