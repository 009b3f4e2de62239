/*
 * Wraps a native library behind Java methods that encode string arguments as GBK bytes, call a
 * matching private native method, and pack the outcome into a fresh SdkResult. Natives returning
 * int give the error ID directly; some only report status, while others also fill a
 * caller-allocated data buffer and a one-element length array. Natives returning byte[] hand back
 * the data array and write the value that becomes the error ID into a one-element int array. Each
 * wrapper allocates its own buffers per call, and an unsupported GBK charset in most wrappers
 * becomes error ID -9 with a fixed message.
 */
package com.meltara.fbsdk;

import java.io.UnsupportedEncodingException;

/**
 * Holds only constant fields, so the only per-call state on the Java side lives in the buffers
 * each wrapper allocates.
 */
public class FbSdkJni {
	/**
	 * Charset name used both to encode every argument and to decode every message and data buffer;
	 * the native side must use the same charset, otherwise the decoded text comes out garbled
	 * instead of being rejected.
	 */
	private final String CODE = "GBK";
	/**
	 * Message paired with error ID -9 when this JVM lacks GBK; the -9 is chosen here on the Java
	 * side, not returned by any native call.
	 */
	private final String ENCODING_ERROR = "Unsupported encoding exception";
	/**
	 * Size of every error-message buffer. The whole 256 bytes are decoded later, and SdkResult
	 * keeps the message up to its first NUL, where the bytes the native side leaves unwritten begin.
	 */
	private final int _LEN_ERR  = 256;
	/**
	 * Capacity of the caller-allocated data buffer for the natives that return int and report a
	 * length; the reported length must lie within 0..65536, because the String constructor throws
	 * IndexOutOfBoundsException outside the buffer's bounds.
	 */
	private final int _LEN_DATA = 65536;
	
	public FbSdkJni() {
		
	}
	
	static {
		// Runs once at class initialization, before any native method can bind; System.loadLibrary
		// maps the name to the platform file name, e.g. libFBSDK.so on Linux or FBSDK.dll on
		// Windows, and throws UnsatisfiedLinkError if that file is not on java.library.path.
		System.loadLibrary("FBSDK");
	}
	
	/**
	 * Each native receives a freshly allocated error buffer, which Java fills with zeros, to write
	 * its message into.
	 */
	private native int		Login0              (byte[] sEXTLogin,
			                                     byte[] sErrorMessage);
	private native int      Logout0             (byte[] sErrorMessage);
	private native int      GetAccInfo0         (byte[] sAccountNo,
			                                     byte[] sQXAgreementFlag,
			                                     byte[] sBalances,
			                                     int[]  iBalanceLen,
			                                     byte[] sErrorMessage);
	/**
	 * For natives returning byte[], the wrappers treat the returned array as the complete data and
	 * read the error ID from element 0 of the int array, whatever the parameter's name suggests.
	 */
	private native byte[]	GetAccInfoA0        (byte[] sAccountNo,
			                                     int[]  iBalanceLen,
			                                     byte[] sErrorMessage);
	/**
	 * The two date arguments are plain Java strings, not GBK byte arrays, so this class does no
	 * charset conversion for them.
	 */
	private native byte[]	GetTransInfo0       (byte[] sAccountNo,
			                                     byte[] sNullFlag,
			                                     String sBeginDate,
			                                     String sEndDate,
			                                     int[]  iTransInfoLen,
			                                     byte[] sErrorMessage);
	private native byte[]	GetTransInfoA0      (byte[] sInputData,
			                                     int[]  iTransInfoLen,
			                                     byte[] sErrorMessage);
	private native int      ListMode0           (byte[] sListType,
			                                     byte[] sModeList,
			                                     int[]  iModeListLen,
			                                     byte[] sErrorMessage);
	private native int      ListAccount0        (byte[] sQXAgreementFlag,
			                                     byte[] sAccList,
			                                     int[]  iAccListLen,
			                                     byte[] sErrorMessage);
	private native byte[]	Payment0            (byte[] sUserData,
			                                     byte[] sRemark,
			                                     int[]  iSerialNoLen,
			                                     byte[] sErrorMessage);
	private native int      DirectPayment0      (byte[] sPmtPacket,
			                                     byte[] sErrorMessage);
	private native int      DirectGroupPayment0 (byte[] sGroupPmtPacket,
			                                     byte[] sErrorMessage);
	private native byte[]	GetPaymentInfo0     (byte[] sSerialNo,
			                                     int[]  iPaymentInfoLen,
			                                     byte[] sErrorMessage);
	private native int      QueryAgentList0     (byte[] sTimestamp,
			                                     byte[] sAgentList,
			                                     int[]  iAgentListLen,
			                                     byte[] sErrorMessage);
	private native int      AgentRequest0       (byte[] sAccountNo,
			                                     byte[] sEXTLogin,
			                                     byte[] sErrorMessage);
	private native byte[]	GetAgentInfo0       (byte[] sFinancialno,
			                                     int[]  iAgentInfoLen,
			                                     byte[] sErrorMessage);
	private native byte[]	GetAgentDetail0     (byte[] sAgentCustno,
			                                     int[]  iAgentDetailLen,
			                                     byte[] sErrorMessage);
	private native byte[]	CreditApply0        (byte[] sInputParam,
			                                     int[]  iOutputDataLen,
			                                     byte[] sErrorMessage);
	private native byte[]	CreditCancel0       (byte[] sInputParam,
			                                     int[]  iOutputDataLen,
			                                     byte[] sErrorMessage);
	private native byte[]	CreditAuth0         (byte[] sInputParam,
			                                     int[]  iOutputDataLen,
			                                     byte[] sErrorMessage);
	private native byte[]	CreditQuery0        (byte[] sInputParam,
			                                     int[]  iOutputDataLen,
			                                     byte[] sErrorMessage);
	private native byte[]	CreditBnfQuery0     (byte[] sInputParam,
			                                     int[]  iOutputDataLen,
			                                     byte[] sErrorMessage);
	private native byte[]	CreditQueryCancel0  (byte[] sInputParam,
			                                     int[]  iOutputDataLen,
			                                     byte[] sErrorMessage);
	private native byte[]	CreditQueryAuth0    (byte[] sInputParam,
			                                     int[]  iOutputDataLen,
			                                     byte[] sErrorMessage);
	private native byte[]	GetOrderStatus0     (byte[] sInputParam,
			                                     int[]  iOutputDataLen,
			                                     byte[] sErrorMessage);
	private native int      GetNewNotice0       (byte[] sNoticeList,
			                                     int[]  iNoticeListLen,
			                                     byte[] sErrorMessage);
	private native byte[]	GetSysInfo0         (byte[] sType,
			                                     int[]  iOutputInfoLen,
			                                     byte[] sErrorMessage);
	private native int      SetAlive0           (byte[] sErrorMessage);
	private native int 		VerifySignature0	(byte[] sSignature,
			                                     byte[] sData,
			                                     byte[] sErrorMessage);
	/**
	 * The only native that takes a plain int instead of encoded text.
	 */
	private native int 		SetConfig0	        (int iFlag,
			                                     byte[] sErrorMessage);
	private native byte[]   XmlComm0            (byte[] sRequest,
					                             int[]  iResponseLen,
					                             byte[] sErrorMessage);
	
	/**
	 * An empty string encodes to a zero-length byte array, which is what the native receives for
	 * the no-argument form.
	 */
	public SdkResult Login() { return Login(""); }
	/**
	 * A null argument here, as in every wrapper that encodes input, throws NullPointerException
	 * from getBytes before the native is reached.
	 */
	public SdkResult Login( String sEXTLogin )
	{
		byte []errBytes      = new byte [_LEN_ERR];
		SdkResult sdkResult  = new SdkResult();
		try {
			// Encoding and the decoding below share one try, so a missing GBK charset at either
			// point yields the -9 result. If the failure comes at encoding, the native is never
			// called; at decoding, it has already run.
			int iErrorID    = Login0( sEXTLogin.getBytes(CODE), errBytes );
			// Login carries no data, so the data field is the empty string.
			sdkResult.setResult(iErrorID, new String(errBytes, CODE), "");
		} catch ( UnsupportedEncodingException e ) {
			sdkResult.setResult(-9, ENCODING_ERROR, "");
		}
		return sdkResult;
	}
	public SdkResult Logout()
	{
		byte []errBytes      = new byte [_LEN_ERR];
		SdkResult sdkResult  = new SdkResult();
		
		// The native runs before the try because there is no argument to encode; only decoding the
		// message can throw here.
		int iErrorID    = Logout0( errBytes );
		try {
			sdkResult.setResult(iErrorID, new String(errBytes, CODE), "");
		} catch ( UnsupportedEncodingException e ) {
			e.printStackTrace();
		}
		return sdkResult;
	}
	/**
	 * Buffer-and-length shape: the native's int return is the error ID, and iDataLen[0] says how
	 * many leading bytes of the 65536-byte buffer hold data.
	 */
	public SdkResult GetAccInfo( String sAccountNo, String sQXAgreementFlag )
	{
		byte []errBytes      = new byte [_LEN_ERR];
		int  []iDataLen      = new int  [1];
		byte []data          = new byte [_LEN_DATA];
		SdkResult sdkResult  = new SdkResult();
		try {
			int iErrorID = GetAccInfo0( sAccountNo.getBytes(CODE), 
					                    sQXAgreementFlag.getBytes(CODE), 
					                    data, 
					                    iDataLen, 
					                    errBytes );
			// Only the reported length is decoded. If the native writes 120 into iDataLen[0],
			// bytes 0..119 become the data and the rest of the zero-filled buffer is ignored. If
			// the native leaves the length untouched, it stays 0 and the data is empty.
			sdkResult.setResult(iErrorID, new String(errBytes, CODE), new String(data,0,iDataLen[0],CODE)  );
		} catch ( UnsupportedEncodingException e ) {
			sdkResult.setResult(-9, ENCODING_ERROR, "");
		}
		return sdkResult;
	}
	/**
	 * The parameter name differs from the native's sAccountNo, but its bytes are passed straight
	 * through.
	 */
	public SdkResult GetAccInfoA( String sInputData )
	{
		int[] iDataLen       = new int [1];
		byte[] errBytes      = new byte[_LEN_ERR];
		SdkResult sdkResult  = new SdkResult();
		try {
			byte[] data  = GetAccInfoA0(sInputData.getBytes(CODE),iDataLen,errBytes);
			
			// Here the int the native wrote into iDataLen[0] becomes the error ID, not a length,
			// and the data is the whole returned array. For example, a 300-byte array with 0 in
			// iDataLen[0] gives error ID 0 and data decoded from all 300 bytes.
			sdkResult.setResult(iDataLen[0],  new String(errBytes,CODE), new String(data,0,data.length,CODE));
		} catch ( UnsupportedEncodingException e ) {
			sdkResult.setResult(-9, ENCODING_ERROR, "");
		}
		return sdkResult;
	}
	public SdkResult GetTransInfo( String sAccountNo, String sNullFlag, String sBeginDate, String sEndDate )
	{
		int[] iDataLen       = new int [1];
		byte[] errBytes      = new byte[_LEN_ERR];
		SdkResult sdkResult  = new SdkResult();
		try {
			// Only the account number and flag are encoded here, so the date strings cannot
			// trigger the -9 result.
			byte[] data  = GetTransInfo0(sAccountNo.getBytes(CODE), sNullFlag.getBytes(CODE),sBeginDate,sEndDate,iDataLen,errBytes);
			sdkResult.setResult(iDataLen[0], new String(errBytes,CODE), new String(data,0,data.length,CODE));
		} catch ( UnsupportedEncodingException e ) {
			sdkResult.setResult(-9, ENCODING_ERROR, "");
		}
		return sdkResult;
	}
	public SdkResult GetTransInfoA( String sInputData )
	{
		int[] iDataLen       = new int [1];
		byte[] errBytes      = new byte[_LEN_ERR];
		SdkResult sdkResult  = new SdkResult();
		try {
		    byte[] data = GetTransInfoA0(sInputData.getBytes(CODE), iDataLen, errBytes);
		    sdkResult.setResult(iDataLen[0],  new String(errBytes,CODE), new String(data,0,data.length,CODE));
		} catch ( UnsupportedEncodingException e ) {
			sdkResult.setResult(-9, ENCODING_ERROR, "");
		}
		return sdkResult;
	}
	/**
	 * Same buffer-and-length shape as GetAccInfo; the listed modes come from the first
	 * iModeListLen[0] bytes of the buffer.
	 */
	public SdkResult ListMode( String sListType )
	{
		byte[] errBytes      = new byte[_LEN_ERR];
		int []  iModeListLen = new int[1];
		byte[]  sModeList    = new byte[_LEN_DATA];
		SdkResult sdkResult  = new SdkResult();
		try {
			int iErrorID = ListMode0(sListType.getBytes(CODE), sModeList, iModeListLen, errBytes);
			sdkResult.setResult(iErrorID,  new String(errBytes,CODE), new String(sModeList,0,iModeListLen[0],CODE));
		} catch ( UnsupportedEncodingException e ) {
			sdkResult.setResult(-9, ENCODING_ERROR, "");
		}
		return sdkResult;
	}
	public SdkResult ListAccount( String sQXAgreementFlag )
	{
		byte[] errBytes      = new byte[_LEN_ERR];
		int  []iAccListLen   = new int[1];
		byte[] sAccList      = new byte[_LEN_DATA];
		SdkResult sdkResult  = new SdkResult();
		try {
			int iErrorID = ListAccount0(sQXAgreementFlag.getBytes(CODE), sAccList, iAccListLen, errBytes);
			sdkResult.setResult(iErrorID,  new String(errBytes,CODE), new String(sAccList,0,iAccListLen[0],CODE));
		} catch ( UnsupportedEncodingException e ) {
			sdkResult.setResult(-9, ENCODING_ERROR, "");
		}
		return sdkResult;
	}
	/**
	 * User data and remark are encoded separately; an empty remark reaches the native as a
	 * zero-length array.
	 */
	public SdkResult Payment( String sUserData, String sRemark )
	{
		int[] iDataLen       = new int [1];
		byte[] errBytes      = new byte[_LEN_ERR];
		SdkResult sdkResult  = new SdkResult();
		try {
			byte[] data  = Payment0(sUserData.getBytes(CODE), sRemark.getBytes(CODE), iDataLen, errBytes);
			// The returned array is the whole reply, and iDataLen[0] is recorded as the error ID,
			// as in GetAccInfoA.
			sdkResult.setResult(iDataLen[0], new String(errBytes,CODE), new String(data,0,data.length,CODE));
		} catch ( UnsupportedEncodingException e ) {
			sdkResult.setResult(-9, ENCODING_ERROR, "");
		}
		return sdkResult;
	}
	/**
	 * Status-only call: the packet goes in as GBK bytes, and the result carries just an error ID
	 * and message, with empty data.
	 */
	public SdkResult DirectPayment( String sPmtPacket )
	{
		byte[] errBytes      = new byte[_LEN_ERR];
		SdkResult sdkResult  = new SdkResult();
		try {
			int iErrorID = DirectPayment0(sPmtPacket.getBytes(CODE), errBytes);
			sdkResult.setResult(iErrorID, new String(errBytes,CODE), "");
		} catch ( UnsupportedEncodingException e ) {
			sdkResult.setResult(-9, ENCODING_ERROR, "");
		}
		return sdkResult;
	}
	/**
	 * Same status-only shape as DirectPayment, applied to a group packet.
	 */
	public SdkResult DirectGroupPayment( String sGroupPmtPacket )
	{
		byte[] errBytes      = new byte[_LEN_ERR];
		SdkResult sdkResult  = new SdkResult();
		try {
			int iErrorID = DirectGroupPayment0(sGroupPmtPacket.getBytes(CODE), errBytes);
			sdkResult.setResult(iErrorID, new String(errBytes,CODE), "");
		} catch ( UnsupportedEncodingException e ) {
			sdkResult.setResult(-9, ENCODING_ERROR, "");
		}
		return sdkResult;
	}
	public SdkResult GetPaymentInfo( String sSerialNo )
	{
		int[] iDataLen       = new int [1];
		byte[] errBytes      = new byte[_LEN_ERR];
		SdkResult sdkResult  = new SdkResult();
		try {
			byte[] data = GetPaymentInfo0(sSerialNo.getBytes(CODE), iDataLen, errBytes);
			sdkResult.setResult(iDataLen[0],  new String(errBytes,CODE), new String(data,0,data.length,CODE));
		} catch ( UnsupportedEncodingException e ) {
			sdkResult.setResult(-9, ENCODING_ERROR, "");
		}
		return sdkResult;
	}
	/**
	 * Buffer-and-length shape again, with the timestamp as the only encoded input.
	 */
	public SdkResult QueryAgentList( String sTimestamp )
	{
		byte[] errBytes      = new byte[_LEN_ERR];
		int []  iAgentListLen= new int[1];
		byte[] sAgentList      = new byte[_LEN_DATA];
		SdkResult sdkResult  = new SdkResult();
		try {
			int iErrorID = QueryAgentList0(sTimestamp.getBytes(CODE),sAgentList, iAgentListLen, errBytes);
			sdkResult.setResult(iErrorID,  new String(errBytes,CODE), new String(sAgentList,0,iAgentListLen[0],CODE));
		} catch ( UnsupportedEncodingException e ) {
			sdkResult.setResult(-9, ENCODING_ERROR, "");
		}
		return sdkResult;
	}
	/**
	 * Status-only call; both strings are encoded before the call, so a null in either stops it
	 * before the native runs.
	 */
	public SdkResult AgentRequest( String sAccountNo, String sEXTLogin )
	{
		byte[] errBytes      = new byte[_LEN_ERR];
		SdkResult sdkResult  = new SdkResult();
		try {
			int iErrorID = AgentRequest0(sAccountNo.getBytes(CODE) , sEXTLogin.getBytes(CODE), errBytes);
			sdkResult.setResult(iErrorID,  new String(errBytes,CODE), "");
		} catch ( UnsupportedEncodingException e ) {
			sdkResult.setResult(-9, ENCODING_ERROR, "");
		}
		return sdkResult;
	}
	public SdkResult GetAgentInfo(String sFinancialno)
	{
		int[] iDataLen       = new int [1];
		byte[] errBytes      = new byte[_LEN_ERR];
		SdkResult sdkResult  = new SdkResult();
		try {
			byte[] data = GetAgentInfo0(sFinancialno.getBytes(CODE),iDataLen, errBytes);
			sdkResult.setResult(iDataLen[0], new String(errBytes,CODE), new String(data,0,data.length,CODE));
		} catch ( UnsupportedEncodingException e ) {
			sdkResult.setResult(-9, ENCODING_ERROR, "");
		}
		return sdkResult;
	}
	public SdkResult GetAgentDetail(String sAgentCustno)
	{
		int[] iDataLen       = new int [1];
		byte[] errBytes      = new byte[_LEN_ERR];
		SdkResult sdkResult  = new SdkResult();
		try {
		    byte[] data  = GetAgentDetail0(sAgentCustno.getBytes(CODE), iDataLen, errBytes);
		    sdkResult.setResult(iDataLen[0], new String(errBytes,CODE), new String(data,0,data.length,CODE));
		} catch ( UnsupportedEncodingException e ) {
			sdkResult.setResult(-9, ENCODING_ERROR, "");
		}
		return sdkResult;
	}
	/**
	 * The Credit wrappers and GetOrderStatus below share one shape: one encoded parameter string
	 * in, the returned array as data, and iDataLen[0] as error ID. Moving one to the int-returning
	 * shape would also need a data buffer and a different reading of the int array.
	 */
	public SdkResult CreditApply(String sInputParam)
	{
		int[] iDataLen       = new int [1];
		byte[] errBytes      = new byte[_LEN_ERR];
		SdkResult sdkResult  = new SdkResult();
		try {
		    byte[] data = CreditApply0(sInputParam.getBytes(CODE), iDataLen, errBytes);
			sdkResult.setResult(iDataLen[0], new String(errBytes,CODE), new String(data,0,data.length,CODE));
		} catch ( UnsupportedEncodingException e ) {
			sdkResult.setResult(-9, ENCODING_ERROR, "");
		}
		return sdkResult;
	}
	public SdkResult CreditCancel(String sInputParam)
	{
		int[] iDataLen       = new int [1];
		byte[] errBytes      = new byte[_LEN_ERR];
		SdkResult sdkResult  = new SdkResult();
		try {
		    byte[] data = CreditCancel0(sInputParam.getBytes(CODE), iDataLen, errBytes);
		    sdkResult.setResult(iDataLen[0], new String(errBytes,CODE), new String(data,0,data.length,CODE));
		} catch ( UnsupportedEncodingException e ) {
			sdkResult.setResult(-9, ENCODING_ERROR, "");
		}
		return sdkResult;
	}
	public SdkResult CreditAuth(String sInputParam)
	{
		int[] iDataLen       = new int [1];
		byte[] errBytes      = new byte[_LEN_ERR];
		SdkResult sdkResult  = new SdkResult();
		try {
		    byte[] data = CreditAuth0(sInputParam.getBytes(CODE), iDataLen, errBytes);
		    sdkResult.setResult(iDataLen[0], new String(errBytes,CODE), new String(data,0,data.length,CODE));
		} catch ( UnsupportedEncodingException e ) {
			sdkResult.setResult(-9, ENCODING_ERROR, "");
		}
		return sdkResult;
	}
	public SdkResult CreditQuery(String sInputParam)
	{
		int[] iDataLen       = new int [1];
		byte[] errBytes      = new byte[_LEN_ERR];
		SdkResult sdkResult  = new SdkResult();
		try {
		    byte[] data = CreditQuery0(sInputParam.getBytes(CODE), iDataLen, errBytes);
		    sdkResult.setResult(iDataLen[0], new String(errBytes,CODE), new String(data,0,data.length,CODE));
		} catch ( UnsupportedEncodingException e ) {
			sdkResult.setResult(-9, ENCODING_ERROR, "");
		}
		return sdkResult;
	}
	public SdkResult CreditBnfQuery(String sInputParam)
	{
		int[] iDataLen       = new int [1];
		byte[] errBytes      = new byte[_LEN_ERR];
		SdkResult sdkResult  = new SdkResult();
		try {
		    byte[] data = CreditBnfQuery0(sInputParam.getBytes(CODE), iDataLen, errBytes);
		    sdkResult.setResult(iDataLen[0], new String(errBytes,CODE), new String(data,0,data.length,CODE));
		} catch ( UnsupportedEncodingException e ) {
			sdkResult.setResult(-9, ENCODING_ERROR, "");
		}
		return sdkResult;
	}
	public SdkResult CreditQueryCancel(String sInputParam)
	{
		int[] iDataLen       = new int [1];
		byte[] errBytes      = new byte[_LEN_ERR];
		SdkResult sdkResult  = new SdkResult();
		try {
		    byte[] data = CreditQueryCancel0(sInputParam.getBytes(CODE), iDataLen, errBytes);
		    sdkResult.setResult(iDataLen[0], new String(errBytes,CODE), new String(data,0,data.length,CODE));
		} catch ( UnsupportedEncodingException e ) {
			sdkResult.setResult(-9, ENCODING_ERROR, "");
		}
		return sdkResult;
	}
	public SdkResult CreditQueryAuth(String sInputParam)
	{
		int[] iDataLen       = new int [1];
		byte[] errBytes      = new byte[_LEN_ERR];
		SdkResult sdkResult  = new SdkResult();
		try {
		    byte[] data = CreditQueryAuth0(sInputParam.getBytes(CODE), iDataLen, errBytes);
		    sdkResult.setResult(iDataLen[0], new String(errBytes,CODE), new String(data,0,data.length,CODE));
		} catch ( UnsupportedEncodingException e ) {
			sdkResult.setResult(-9, ENCODING_ERROR, "");
		}
		return sdkResult;
	}
	public SdkResult GetOrderStatus(String sInputParam)
	{
		int[] iDataLen       = new int [1];
		byte[] errBytes      = new byte[_LEN_ERR];
		SdkResult sdkResult  = new SdkResult();
		try {
		    byte[] data = GetOrderStatus0(sInputParam.getBytes(CODE), iDataLen, errBytes);
		    sdkResult.setResult(iDataLen[0], new String(errBytes,CODE), new String(data,0,data.length,CODE));
		} catch ( UnsupportedEncodingException e ) {
			sdkResult.setResult(-9, ENCODING_ERROR, "");
		}
		return sdkResult;
	}
	/**
	 * Takes no input, so the only GBK step that can throw is decoding, which is still inside the
	 * try and so gives -9.
	 */
	public SdkResult GetNewNotice()
	{
		byte[] errBytes      = new byte[_LEN_ERR];
		int []  iNoticeListLen= new int[1];
		byte[] sNoticeList      = new byte[_LEN_DATA];
		SdkResult sdkResult  = new SdkResult();
		try {
			int iErrorID = GetNewNotice0( sNoticeList, iNoticeListLen, errBytes);
			sdkResult.setResult(iErrorID,  new String(errBytes,CODE), new String(sNoticeList,0,iNoticeListLen[0],CODE));
		} catch ( UnsupportedEncodingException e ) {
			sdkResult.setResult(-9, ENCODING_ERROR, "");
		}
		return sdkResult;
	}
	/**
	 * Same returned-array shape as the Credit calls, with sType as the only encoded input.
	 */
	public SdkResult GetSysInfo( String sType )
	{
		int[] iDataLen       = new int [1];
		byte[] errBytes      = new byte[_LEN_ERR];
		SdkResult sdkResult  = new SdkResult();
		try {
		    byte[] data = GetSysInfo0(sType.getBytes(CODE), iDataLen, errBytes);
		    sdkResult.setResult(iDataLen[0], new String(errBytes,CODE), new String(data,0,data.length,CODE));
		} catch ( UnsupportedEncodingException e ) {
			sdkResult.setResult(-9, ENCODING_ERROR, "");
		}
		return sdkResult;
	}
	/**
	 * Like Logout, there is nothing to encode, so the native call sits outside the try.
	 */
	public SdkResult SetAlive( ) 
	{
		byte[] errBytes      = new byte[_LEN_ERR];
		SdkResult sdkResult  = new SdkResult();
		
		int iErrorID = SetAlive0(errBytes);
		try {
			sdkResult.setResult(iErrorID, new String(errBytes,CODE), "");
		} catch ( UnsupportedEncodingException e ) {
			e.printStackTrace();
		}
		return sdkResult;
	}
	/**
	 * The signature and the signed data are both GBK-encoded before the call; the verdict is only
	 * the error ID and message, with empty data.
	 */
	public SdkResult VerifySignature( String sSignature, String sData )
	{
		byte[] errBytes      = new byte[_LEN_ERR];
		SdkResult sdkResult  = new SdkResult();
		try {
			int iErrorID = VerifySignature0(sSignature.getBytes(CODE), sData.getBytes(CODE), errBytes);
			sdkResult.setResult(iErrorID, new String(errBytes,CODE), "");
		} catch ( UnsupportedEncodingException e ) {
			sdkResult.setResult(-9, ENCODING_ERROR, "");
		}
		return sdkResult;
	}
	public SdkResult SetConfig(int flag){
		byte[] errBytes = new byte[_LEN_ERR];
		SdkResult sdkResult = new SdkResult();
		// The flag passes to the native unchanged, so nothing can fail on the Java side before the
		// call.
		int iErrorID = SetConfig0(flag, errBytes);
		try {
			sdkResult.setResult(iErrorID, new String(errBytes,CODE), "");
		} catch ( UnsupportedEncodingException e ) {
			e.printStackTrace();
		}
		return sdkResult;
		
	}
	public SdkResult XmlComm( String sRequest )
	{
		int [] iRspLen        = new int[1];
		byte[] errBytes      = new byte[_LEN_ERR];
		SdkResult sdkResult  = new SdkResult();
		try{
			byte []sResponse  = XmlComm0(sRequest.getBytes(CODE), iRspLen, errBytes);
			// The reply array is decoded in full as the data, and iRspLen[0] becomes the error ID,
			// matching the other byte[]-returning calls.
			sdkResult.setResult(iRspLen[0], new String(errBytes, CODE), new String(sResponse,0,sResponse.length,CODE));
		}catch( UnsupportedEncodingException e ) 
		{
			sdkResult.setResult(-9, ENCODING_ERROR, "");
		}
		return sdkResult;
	}
}
