/*
 * Reads resultStatus and result out of a semicolon-separated payment answer; every other part,
 * such as memo, is ignored.
 */
package com.cybenex.merchant.util;

/**
 * 支付宝返回结果：resultStatus={...};memo={...};result={...}
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		for (String param : rawResult.split(";")) {
			// resultStatus is tested first because it also starts with "result"; in the other
			// order it would be stored as result.
			if (param.startsWith("resultStatus")) {
				resultStatus = getValue(param);
			} else if (param.startsWith("result")) {
				result = getValue(param);
			}
		}
	}

	private String getValue(String param) {
		// For result={out_trade_no="7"} this gives out_trade_no="7", the text between the first
		// "={" and the last "}".
		return param.substring(param.indexOf("={") + 2, param.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
