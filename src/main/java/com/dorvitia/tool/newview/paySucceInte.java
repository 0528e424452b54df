/*
 * Receives PayListener results as a lazily created singleton; only success acts, passing the pay
 * id to TestJni.getFreePayResultById, while failure and cancel are ignored.
 */
package com.dorvitia.tool.newview;

import com.dlhvhsbr.g.PayListener;

import org.cocos2dx.cpp.TestJni;

public class paySucceInte implements PayListener {
	public static paySucceInte instance;

	public static paySucceInte getInstance() {
		if (instance == null) {
			instance = new paySucceInte();
		}
		return instance;
	}

	@Override
	public void onSuccess(int payId) {
		TestJni.getFreePayResultById(payId);
	}

	@Override
	public void onFalse(int payId) {

	}

	@Override
	public void onCancel(int payId) {

	}
}
