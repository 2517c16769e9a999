/*
 * Carries one server reply: the rs code, the error text and the parsed data, which the board
 * service fills only when rs is 1.
 */
package com.brasanix.discuz.android.model;

public class BaseResultModel<T> {

	private int rs;

	private String errorInfo;

	private T data;

	public int getRs() {
		return rs;
	}

	public void setRs(int rs) {
		this.rs = rs;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
