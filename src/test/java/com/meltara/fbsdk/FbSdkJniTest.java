/*
 * A JUnit 4 suite that drives the FbSdkJni calls one by one, with the @Before hook logging in with
 * an argument before every test. Each result goes through ok, which asserts a zero code and an
 * empty message and returns the data for comparison. Most calls answer with their own name
 * followed by their arguments, joined by '|'. Tests that read notices read GetNewNotice once
 * first, so that only notices from their own calls are counted. A test that ends logged out is
 * harmless, because the next test's hook logs in again.
 */
package com.meltara.fbsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * Each public call of FbSdkJni through the stand-in FBSDK library that the build makes. Its state is
 * shared by the whole JVM, so each test opens its own session. The data is compared whole, Chinese
 * text included, so it must be cut at the length that the native reports and be GBK both ways.
 */
public class FbSdkJniTest {
	/**
	 * JUnit makes a new instance for each test method, so each test gets its own wrapper, but the
	 * native state behind it is still shared.
	 */
	private final FbSdkJni sdk = new FbSdkJni();

	@Before
	public void login() {
		ok(sdk.Login("扩展"));
	}

	private static String ok(SdkResult result) {
		// The native's message is the assertion message, so a failing call shows its own reason
		// rather than just the code.
		assertEquals(result.getErrorMessage(), 0, result.getErrorID());
		assertEquals("", result.getErrorMessage());
		return result.getData();
	}

	@Test
	public void session() {
		ok(sdk.Logout());
		ok(sdk.Login());
		ok(sdk.SetAlive());
		ok(sdk.Logout());
		// A failed SetAlive after Logout shows that the session really ended.
		assertTrue(sdk.SetAlive().isError());
	}

	@Test
	public void configIsSeenInSysInfo() {
		ok(sdk.SetConfig(7));
		// The value passed to SetConfig comes back as the last '|' field of GetSysInfo's data.
		assertEquals("GetSysInfo|版本|7", ok(sdk.GetSysInfo("版本")));
	}

	@Test
	public void balances() {
		assertEquals("GetAccInfo|账户001|是", ok(sdk.GetAccInfo("账户001", "是")));
		assertEquals("GetAccInfoA|<acc>001</acc>", ok(sdk.GetAccInfoA("<acc>001</acc>")));
	}

	@Test
	public void accountList() {
		assertEquals("ListAccount|1", ok(sdk.ListAccount("1")));
	}

	@Test
	public void transactions() {
		assertEquals("GetTransInfo|001|0|20261201|20261217", ok(sdk.GetTransInfo("001", "0", "20261201", "20261217")));
		assertEquals("GetTransInfoA|流水查询", ok(sdk.GetTransInfoA("流水查询")));
	}

	@Test
	public void modeList() {
		assertEquals("ListMode|模式", ok(sdk.ListMode("模式")));
	}

	@Test
	public void paymentIsFoundBySerial() {
		// Payment's data is the serial number that GetPaymentInfo takes, and the lookup gives back
		// the two payment arguments.
		String sSerialNo = ok(sdk.Payment("付款100元", "房租"));
		assertEquals("付款100元|房租", ok(sdk.GetPaymentInfo(sSerialNo)));
	}

	@Test
	public void directPaymentsAreNoticed() {
		ok(sdk.GetNewNotice());
		ok(sdk.DirectPayment("单笔"));
		ok(sdk.DirectGroupPayment("批量"));
		String[] notices = ok(sdk.GetNewNotice()).split("\n");
		// Exactly two notices are expected because the first read emptied any notices left over
		// from earlier tests.
		assertEquals(2, notices.length);
		assertTrue(notices[0].startsWith("DirectPayment|单笔|"));
		assertTrue(notices[1].startsWith("DirectGroupPayment|批量|"));
	}

	@Test
	public void agents() {
		assertEquals("QueryAgentList|20261217", ok(sdk.QueryAgentList("20261217")));
		ok(sdk.AgentRequest("001", "代理"));
		assertEquals("GetAgentInfo|F01", ok(sdk.GetAgentInfo("F01")));
		assertEquals("GetAgentDetail|C01", ok(sdk.GetAgentDetail("C01")));
	}

	@Test
	public void credit() {
		assertEquals("CreditApply|申请", ok(sdk.CreditApply("申请")));
		assertEquals("CreditCancel|1", ok(sdk.CreditCancel("1")));
		assertEquals("CreditAuth|2", ok(sdk.CreditAuth("2")));
		assertEquals("CreditQuery|3", ok(sdk.CreditQuery("3")));
		assertEquals("CreditBnfQuery|4", ok(sdk.CreditBnfQuery("4")));
		assertEquals("CreditQueryCancel|5", ok(sdk.CreditQueryCancel("5")));
		assertEquals("CreditQueryAuth|6", ok(sdk.CreditQueryAuth("6")));
	}

	@Test
	public void orderStatus() {
		assertEquals("GetOrderStatus|O1", ok(sdk.GetOrderStatus("O1")));
	}

	@Test
	public void newNoticesComeOnce() {
		ok(sdk.GetNewNotice());
		ok(sdk.Payment("工资", "十二月"));
		// The notice is checked with startsWith because a signature field follows the arguments.
		assertTrue(ok(sdk.GetNewNotice()).startsWith("Payment|工资|十二月|"));
		// A second read is empty, so each notice is handed out only once.
		assertEquals("", ok(sdk.GetNewNotice()));
	}

	@Test
	public void signatures() {
		ok(sdk.GetNewNotice());
		ok(sdk.AgentRequest("002", "签名"));
		// The trim removes the line break after the notice, so that it does not become part of the
		// signature.
		String sNotice = ok(sdk.GetNewNotice()).trim();
		String sData = sNotice.substring(0, sNotice.lastIndexOf('|'));
		String sSignature = sNotice.substring(sNotice.lastIndexOf('|') + 1);
		ok(sdk.VerifySignature(sSignature, sData));
		// Adding one character to the data must make verification fail with the native's own
		// message.
		SdkResult result = sdk.VerifySignature(sSignature, sData + "改");
		assertTrue(result.isError());
		assertEquals("验签失败", result.getErrorMessage());
	}

	@Test
	public void xml() {
		assertEquals("<Response><Request>查询</Request></Response>", ok(sdk.XmlComm("<Request>查询</Request>")));
	}

	@Test
	public void errorCodeComesFromEitherShape() {
		// A byte[]-returning native gives its code in the int[1].
		SdkResult result = sdk.GetPaymentInfo("无此号");
		assertTrue(result.isError());
		assertEquals("无此流水", result.getErrorMessage());
		// A failed call gives empty data rather than null.
		assertEquals("", result.getData());
		// An int-returning native gives it as its return value.
		ok(sdk.Logout());
		result = sdk.ListAccount("1");
		assertTrue(result.isError());
		assertEquals("未登录", result.getErrorMessage());
		assertEquals("", result.getData());
	}
}
