/*
 * A plain stand-in for FBSDK, the bank's native client library, and for the bank behind it, neither
 * of which can be had here. It implements the natives that com.meltara.fbsdk.FbSdkJni declares, so
 * that each public call runs: a session, payments kept by serial number, notices with a checksum
 * signature, a configuration flag, and answers made from each call's own inputs. The build compiles
 * it into target/libFBSDK.so; the tests and the example load it.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define FN(name) Java_com_meltara_fbsdk_FbSdkJni_##name

/* The messages, in GBK: 未登录, 无此流水, 验签失败 */
static const char *NOT_LOGGED_IN = "\xCE\xB4\xB5\xC7\xC2\xBC";
static const char *NO_SUCH_SERIAL = "\xCE\xDE\xB4\xCB\xC1\xF7\xCB\xAE";
static const char *BAD_SIGNATURE = "\xD1\xE9\xC7\xA9\xCA\xA7\xB0\xDC";

typedef struct { char *p; size_t n; } Buf;

static int bLoggedIn = 0;
static int iConfigFlag = 0;
static Buf *payments = NULL;	/* user data and remark of payment i, whose serial is i + 1 */
static int iPaymentCount = 0;
static Buf notices = { NULL, 0 };

static void put(Buf *b, const void *s, size_t n)
{
	b->p = realloc(b->p, b->n + n);
	memcpy(b->p + b->n, s, n);
	b->n += n;
}

static void putArray(JNIEnv *env, Buf *b, jbyteArray a)
{
	jsize n = (*env)->GetArrayLength(env, a);
	b->p = realloc(b->p, b->n + n);
	(*env)->GetByteArrayRegion(env, a, 0, n, (jbyte *)b->p + b->n);
	b->n += n;
}

/* The input's bytes as a zero-ended string, which the caller frees. */
static char *text(JNIEnv *env, jbyteArray a)
{
	Buf b = { NULL, 0 };
	putArray(env, &b, a);
	put(&b, "", 1);
	return b.p;
}

/* A Java String as GBK bytes, converted here rather than by the caller. */
static jbyteArray gbk(JNIEnv *env, jstring s)
{
	jmethodID getBytes = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, s), "getBytes", "(Ljava/lang/String;)[B");
	return (*env)->CallObjectMethod(env, s, getBytes, (*env)->NewStringUTF(env, "GBK"));
}

/* The signature over a text: its FNV-1a checksum in hex. */
static void sign(const char *p, size_t n, char sig[9])
{
	unsigned int h = 2166136261u;
	for (size_t i = 0; i < n; i++) {
		h = (h ^ (unsigned char)p[i]) * 16777619u;
	}
	snprintf(sig, 9, "%08X", h);
}

/* Writes the message into the caller's error buffer, 255 bytes at most, and returns the code. */
static jint fail(JNIEnv *env, jint code, const char *msg, jbyteArray err)
{
	jsize n = (jsize)strlen(msg);
	jsize max = (*env)->GetArrayLength(env, err) - 1;
	(*env)->SetByteArrayRegion(env, err, 0, n < max ? n : max, (const jbyte *)msg);
	return code;
}

static int denied(JNIEnv *env, jbyteArray err)
{
	return !bLoggedIn && fail(env, 1, NOT_LOGGED_IN, err);
}

/* The shape that fills the caller's buffer and its length, and returns the code. */
static jint intoBuffer(JNIEnv *env, jint code, Buf *b, jbyteArray out, jintArray len)
{
	jsize n = (*env)->GetArrayLength(env, out);
	jint used = b->n < (size_t)n ? (jint)b->n : n;
	(*env)->SetByteArrayRegion(env, out, 0, used, (const jbyte *)b->p);
	(*env)->SetIntArrayRegion(env, len, 0, 1, &used);
	free(b->p);
	return code;
}

/* The shape that returns the data as a new array and puts the code into the int[1]. */
static jbyteArray asArray(JNIEnv *env, jint code, Buf *b, jintArray iCode)
{
	jbyteArray a = (*env)->NewByteArray(env, (jsize)b->n);
	(*env)->SetByteArrayRegion(env, a, 0, (jsize)b->n, (const jbyte *)b->p);
	(*env)->SetIntArrayRegion(env, iCode, 0, 1, &code);
	free(b->p);
	return a;
}

static jbyteArray noData(JNIEnv *env, jint code, jintArray iCode)
{
	Buf none = { NULL, 0 };
	return asArray(env, code, &none, iCode);
}

/* The call's name, then each of its n inputs, separated by '|'. */
static Buf echo(JNIEnv *env, const char *name, int n, ...)
{
	Buf b = { NULL, 0 };
	va_list ap;
	put(&b, name, strlen(name));
	va_start(ap, n);
	while (n-- > 0) {
		put(&b, "|", 1);
		putArray(env, &b, va_arg(ap, jbyteArray));
	}
	va_end(ap);
	return b;
}

/* Answers with the data while a session is open, else with no data. */
static jint echoIntoBuffer(JNIEnv *env, Buf b, jbyteArray out, jintArray len, jbyteArray err)
{
	jint code = denied(env, err);
	if (code) {
		b.n = 0;
	}
	return intoBuffer(env, code, &b, out, len);
}

static jbyteArray echoAsArray(JNIEnv *env, Buf b, jintArray iCode, jbyteArray err)
{
	jint code = denied(env, err);
	if (code) {
		b.n = 0;
	}
	return asArray(env, code, &b, iCode);
}

/* Adds the call and its inputs to the new notices, one a line, followed by its signature. */
static jint notice(JNIEnv *env, Buf b, jbyteArray err)
{
	char sig[9];
	if (denied(env, err)) {
		free(b.p);
		return 1;
	}
	sign(b.p, b.n, sig);
	put(&notices, b.p, b.n);
	put(&notices, "|", 1);
	put(&notices, sig, 8);
	put(&notices, "\n", 1);
	free(b.p);
	return 0;
}

JNIEXPORT jint JNICALL FN(Login0)(JNIEnv *env, jobject self, jbyteArray sEXTLogin, jbyteArray sErrorMessage)
{
	bLoggedIn = 1;
	return 0;
}

JNIEXPORT jint JNICALL FN(Logout0)(JNIEnv *env, jobject self, jbyteArray sErrorMessage)
{
	if (denied(env, sErrorMessage)) {
		return 1;
	}
	bLoggedIn = 0;
	return 0;
}

JNIEXPORT jint JNICALL FN(SetAlive0)(JNIEnv *env, jobject self, jbyteArray sErrorMessage)
{
	return denied(env, sErrorMessage);
}

JNIEXPORT jint JNICALL FN(SetConfig0)(JNIEnv *env, jobject self, jint iFlag, jbyteArray sErrorMessage)
{
	iConfigFlag = iFlag;
	return 0;
}

JNIEXPORT jbyteArray JNICALL FN(GetSysInfo0)(JNIEnv *env, jobject self, jbyteArray sType, jintArray iLen, jbyteArray sErrorMessage)
{
	Buf b = echo(env, "GetSysInfo", 1, sType);
	char flag[16];
	put(&b, flag, snprintf(flag, sizeof flag, "|%d", iConfigFlag));
	return echoAsArray(env, b, iLen, sErrorMessage);
}

JNIEXPORT jint JNICALL FN(GetAccInfo0)(JNIEnv *env, jobject self, jbyteArray sAccountNo, jbyteArray sQXAgreementFlag,
		jbyteArray sBalances, jintArray iBalanceLen, jbyteArray sErrorMessage)
{
	return echoIntoBuffer(env, echo(env, "GetAccInfo", 2, sAccountNo, sQXAgreementFlag), sBalances, iBalanceLen, sErrorMessage);
}

JNIEXPORT jbyteArray JNICALL FN(GetAccInfoA0)(JNIEnv *env, jobject self, jbyteArray sAccountNo, jintArray iLen, jbyteArray sErrorMessage)
{
	return echoAsArray(env, echo(env, "GetAccInfoA", 1, sAccountNo), iLen, sErrorMessage);
}

JNIEXPORT jbyteArray JNICALL FN(GetTransInfo0)(JNIEnv *env, jobject self, jbyteArray sAccountNo, jbyteArray sNullFlag,
		jstring sBeginDate, jstring sEndDate, jintArray iLen, jbyteArray sErrorMessage)
{
	return echoAsArray(env, echo(env, "GetTransInfo", 4, sAccountNo, sNullFlag, gbk(env, sBeginDate), gbk(env, sEndDate)),
			iLen, sErrorMessage);
}

JNIEXPORT jbyteArray JNICALL FN(GetTransInfoA0)(JNIEnv *env, jobject self, jbyteArray sInputData, jintArray iLen, jbyteArray sErrorMessage)
{
	return echoAsArray(env, echo(env, "GetTransInfoA", 1, sInputData), iLen, sErrorMessage);
}

JNIEXPORT jint JNICALL FN(ListMode0)(JNIEnv *env, jobject self, jbyteArray sListType, jbyteArray sModeList,
		jintArray iModeListLen, jbyteArray sErrorMessage)
{
	return echoIntoBuffer(env, echo(env, "ListMode", 1, sListType), sModeList, iModeListLen, sErrorMessage);
}

JNIEXPORT jint JNICALL FN(ListAccount0)(JNIEnv *env, jobject self, jbyteArray sQXAgreementFlag, jbyteArray sAccList,
		jintArray iAccListLen, jbyteArray sErrorMessage)
{
	return echoIntoBuffer(env, echo(env, "ListAccount", 1, sQXAgreementFlag), sAccList, iAccListLen, sErrorMessage);
}

JNIEXPORT jbyteArray JNICALL FN(Payment0)(JNIEnv *env, jobject self, jbyteArray sUserData, jbyteArray sRemark,
		jintArray iSerialNoLen, jbyteArray sErrorMessage)
{
	Buf info = { NULL, 0 }, serial = { NULL, 0 };
	char no[16];
	if (notice(env, echo(env, "Payment", 2, sUserData, sRemark), sErrorMessage)) {
		return noData(env, 1, iSerialNoLen);
	}
	putArray(env, &info, sUserData);
	put(&info, "|", 1);
	putArray(env, &info, sRemark);
	payments = realloc(payments, (iPaymentCount + 1) * sizeof(Buf));
	payments[iPaymentCount] = info;
	put(&serial, no, snprintf(no, sizeof no, "%d", ++iPaymentCount));
	return asArray(env, 0, &serial, iSerialNoLen);
}

JNIEXPORT jbyteArray JNICALL FN(GetPaymentInfo0)(JNIEnv *env, jobject self, jbyteArray sSerialNo, jintArray iLen, jbyteArray sErrorMessage)
{
	char *serial, no[16];
	Buf b = { NULL, 0 };
	if (denied(env, sErrorMessage)) {
		return noData(env, 1, iLen);
	}
	serial = text(env, sSerialNo);
	for (int i = 0; i < iPaymentCount; i++) {
		snprintf(no, sizeof no, "%d", i + 1);
		if (strcmp(no, serial) == 0) {
			put(&b, payments[i].p, payments[i].n);
		}
	}
	free(serial);
	if (b.n == 0) {
		return noData(env, fail(env, 2, NO_SUCH_SERIAL, sErrorMessage), iLen);
	}
	return asArray(env, 0, &b, iLen);
}

JNIEXPORT jint JNICALL FN(DirectPayment0)(JNIEnv *env, jobject self, jbyteArray sPmtPacket, jbyteArray sErrorMessage)
{
	return notice(env, echo(env, "DirectPayment", 1, sPmtPacket), sErrorMessage);
}

JNIEXPORT jint JNICALL FN(DirectGroupPayment0)(JNIEnv *env, jobject self, jbyteArray sGroupPmtPacket, jbyteArray sErrorMessage)
{
	return notice(env, echo(env, "DirectGroupPayment", 1, sGroupPmtPacket), sErrorMessage);
}

JNIEXPORT jint JNICALL FN(QueryAgentList0)(JNIEnv *env, jobject self, jbyteArray sTimestamp, jbyteArray sAgentList,
		jintArray iAgentListLen, jbyteArray sErrorMessage)
{
	return echoIntoBuffer(env, echo(env, "QueryAgentList", 1, sTimestamp), sAgentList, iAgentListLen, sErrorMessage);
}

JNIEXPORT jint JNICALL FN(AgentRequest0)(JNIEnv *env, jobject self, jbyteArray sAccountNo, jbyteArray sEXTLogin, jbyteArray sErrorMessage)
{
	return notice(env, echo(env, "AgentRequest", 2, sAccountNo, sEXTLogin), sErrorMessage);
}

#define ECHO_ONE(name) \
JNIEXPORT jbyteArray JNICALL FN(name##0)(JNIEnv *env, jobject self, jbyteArray sInput, jintArray iLen, jbyteArray sErrorMessage) \
{ \
	return echoAsArray(env, echo(env, #name, 1, sInput), iLen, sErrorMessage); \
}

ECHO_ONE(GetAgentInfo)
ECHO_ONE(GetAgentDetail)
ECHO_ONE(CreditApply)
ECHO_ONE(CreditCancel)
ECHO_ONE(CreditAuth)
ECHO_ONE(CreditQuery)
ECHO_ONE(CreditBnfQuery)
ECHO_ONE(CreditQueryCancel)
ECHO_ONE(CreditQueryAuth)
ECHO_ONE(GetOrderStatus)

JNIEXPORT jint JNICALL FN(GetNewNotice0)(JNIEnv *env, jobject self, jbyteArray sNoticeList, jintArray iNoticeListLen, jbyteArray sErrorMessage)
{
	Buf b = notices;
	if (denied(env, sErrorMessage)) {
		return 1;
	}
	notices = (Buf){ NULL, 0 };
	return intoBuffer(env, 0, &b, sNoticeList, iNoticeListLen);
}

JNIEXPORT jint JNICALL FN(VerifySignature0)(JNIEnv *env, jobject self, jbyteArray sSignature, jbyteArray sData, jbyteArray sErrorMessage)
{
	Buf data = { NULL, 0 };
	char *signature, sig[9];
	int bad;
	if (denied(env, sErrorMessage)) {
		return 1;
	}
	putArray(env, &data, sData);
	sign(data.p, data.n, sig);
	signature = text(env, sSignature);
	bad = strcmp(signature, sig) != 0;
	free(signature);
	free(data.p);
	return bad ? fail(env, 3, BAD_SIGNATURE, sErrorMessage) : 0;
}

JNIEXPORT jbyteArray JNICALL FN(XmlComm0)(JNIEnv *env, jobject self, jbyteArray sRequest, jintArray iResponseLen, jbyteArray sErrorMessage)
{
	Buf b = { NULL, 0 };
	put(&b, "<Response>", 10);
	putArray(env, &b, sRequest);
	put(&b, "</Response>", 11);
	return echoAsArray(env, b, iResponseLen, sErrorMessage);
}
