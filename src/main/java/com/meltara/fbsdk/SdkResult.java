package com.meltara.fbsdk;

/**
 * <p>类功能描述：<br/>
 *   接口返回结果:错误码，错误信息，数据
 * </p>
 */

public class SdkResult {
	private int iErrorId;
	private String sErrorMessage;
	private String sResultData;
	
	/**
	 * The default state is code 0 with empty strings, so an unfilled result reads as success.
	 */
	public SdkResult() {
		setResult(0,"","");
	}
	public SdkResult(int errorId, String errorMessage, String resultData) {
		setResult(errorId,errorMessage,resultData);
	}
	
	/**
	 * Any nonzero code counts as an error, including the -9 encoding failure and whatever the
	 * native side returns.
	 */
	public boolean isError() {
		if (iErrorId != 0) {
			return true;
		}
		
		return false;
	}
	public int getErrorID() {
		return iErrorId;
	}
	public String getErrorMessage() {
		return sErrorMessage;
	}
	public String getData() {
		return sResultData;
	}
	/**
	 * Package-private, so only classes in com.meltara.fbsdk can change a result after it is built.
	 */
	void setResult(int errorId, String errorMessage, String resultData) {
		iErrorId = errorId;
		// The message ends at its first NUL, where the native's text ends in its zero-filled buffer.
		int iEnd = errorMessage.indexOf('\0');
		sErrorMessage = iEnd < 0 ? errorMessage : errorMessage.substring(0, iEnd);
		sResultData = resultData;
	}

}
