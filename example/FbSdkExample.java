import com.meltara.fbsdk.FbSdkJni;
import com.meltara.fbsdk.SdkResult;

/**
 * Logs in, makes a payment and looks it up by its serial, reads the new notices, verifies one
 * notice's signature, and logs out, printing each result. Run it after the build, against the
 * stand-in FBSDK library in target/.
 */
public class FbSdkExample {
	public static void main(String[] args) {
		FbSdkJni sdk = new FbSdkJni();
		print("Login", sdk.Login());
		SdkResult payment = sdk.Payment("付款100元", "房租");
		print("Payment", payment);
		print("GetPaymentInfo", sdk.GetPaymentInfo(payment.getData()));
		SdkResult notices = sdk.GetNewNotice();
		print("GetNewNotice", notices);
		String sNotice = notices.getData().split("\n")[0];
		int iSignature = sNotice.lastIndexOf('|');
		print("VerifySignature", sdk.VerifySignature(sNotice.substring(iSignature + 1), sNotice.substring(0, iSignature)));
		print("Logout", sdk.Logout());
	}

	private static void print(String sCall, SdkResult result) {
		System.out.println(sCall + ": code " + result.getErrorID() + ", message '" + result.getErrorMessage()
				+ "', data '" + result.getData().trim() + "'");
	}
}
