package org.cocos2dx.cpp;

/** Stand-in for the store's billing: every purchase is unpaid unless a test calls setPaid(true). */
public class Billing {
	private static boolean sPaid;

	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	public static boolean buy(String itemId) {
		return sPaid;
	}
}
