/*
 * Produces lowercase hex MD5 digests of strings and bytes, a salted double digest, and a check of
 * the app's signing certificate against a stored digest. isSignatureValid hashes the first
 * certificate with md5(byte[]) and compares the result with SIGNATURE.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zenravio.yule.base.Yule;

import java.security.MessageDigest;

public class SignatureUtil {
	
	/**
	 * 取得MD5结果
	 * 
	 * @param msg
	 * @return
	 */
	public static String md5(String msg) {
		MessageDigest messageDigest;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

		// Each char is narrowed to its low eight bits before hashing.
		char[] ch = msg.toCharArray();
		byte[] in = new byte[ch.length];
		for (int i = 0; i < ch.length; ++i) {
			in[i] = (byte) ch[i];
		}

		byte[] digest = messageDigest.digest(in);
		StringBuffer hexString = new StringBuffer();
		for (int i = 0; i < digest.length; i++) {
			int t = digest[i] & 0xff;
			// Pads single-digit bytes, so 0x0a becomes "0a" and the 16-byte digest always yields
			// 32 hex characters.
			if (t < 16) {
				hexString.append("0");
			}
			hexString.append(Integer.toHexString(t));
		}

		return hexString.toString();
	}

	/**
	 * 按照固定算法生成签名
	 * 
	 * @param in
	 * @param salt
	 * @return
	 */
	public static String md5WithSalt(String in, int salt) {
		// Input, salt number and salt string are joined, e.g. "abc" with salt 7 gives "abc7"
		// followed by getSalt(); the result is hashed twice, the second pass hashing the first hex
		// string.
		String saltString = getSalt();
		in = in + salt + saltString;

		in = md5(in);
		in = md5(in);
		return in;
	}

	/**
	 * 取得MD5结果
	 * 
	 * @param bytes
	 * @return
	 */
	public static String md5(byte[] bytes) {
		MessageDigest messageDigest;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

		byte[] digest = messageDigest.digest(bytes);
		StringBuffer hexString = new StringBuffer();
		for (int i = 0; i < digest.length; i++) {
			int t = digest[i] & 0xff;
			if (t < 16) {
				hexString.append("0");
			}
			hexString.append(Integer.toHexString(t));
		}

		return hexString.toString();
	}

	/**
	 * 判断签名是否有效
	 * 
	 * @return
	 */
	public static boolean isSignatureValid() {
		PackageInfo packageInfo;
		try {
			packageInfo = Yule.getInstance().getPackageManager().getPackageInfo(
					Yule.getInstance().getPackageName(), PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}

		byte[] bytes = packageInfo.signatures[0].toByteArray();
		String signature = md5(bytes);
		
		// md5 emits lowercase hex, so the comparison ignores case.
		return SIGNATURE.equalsIgnoreCase(signature);
	}
	
	public static String getSalt() {
		return "YOUR_API_SALT";
	}
	
	private static final String SIGNATURE = "13A541421A0AC184836175B8707B6787";
}
