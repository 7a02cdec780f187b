/*
 * Static string ciphers: a byte scramble whose output is Base64 text, and DES in CBC mode with
 * PKCS5 padding whose ciphertext travels as uppercase hex. encryptDes and decryptDes mirror each
 * other, sharing the key setup, IV and the hex helpers below. Each DES method returns its input
 * unchanged when any step throws, so a caller gets a string either way.
 */
package com.zalvazo.sdk.image;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class CipherUtil{

	/**
	 * 加密一个字符串
	 * @param src 待加密字符串
	 * @return 加密结果
	 */
	public static String scrambleEncode(String src){
		String encedSrc = null;
		byte[] encedBs = null;
		try{
			encedBs = src.getBytes("");
		}catch (UnsupportedEncodingException ex){
			ex.printStackTrace();
		}
		// If the encoding step fails, its stack trace is printed and null is returned.
		if (encedBs == null)
			return encedSrc;
		int len = encedBs.length;
		for (int i = 0; i < len; i++){
			int b = 0xFF & encedBs[i];
			// Rotates the eight-bit value right by three bits, e.g. 0x01 becomes 0x20 and 0x08
			// becomes 0x01, then XORs it with a fixed constant.
			b = (b << 5 & 0xFF) | b >> 3;
			encedBs[i] = (byte) (b ^ 11 & 0xFF);
		}
		// Reverses the byte array in place; for an odd length, the middle byte stays where it is.
		for (int i = 0; i < len / 2; i++){
			Byte tmp = encedBs[i];
			encedBs[i] = encedBs[len - i - 1];
			encedBs[len - i - 1] = tmp;
		}
		// NO_WRAP keeps the Base64 output on a single line with no newline characters.
		String result = new String(Base64.encode(encedBs, Base64.NO_WRAP));
		if (result != null && result.length() > 0){
			encedSrc = result;
		}
		return encedSrc;
	}
	
	
	/**
	 * DES加密
	 * @param key Des key
	 * @param rawContent 待加密字符串
	 * @return 加密结果，失败时返回原字符串
	 */
	public static String encryptDes(String key, String rawContent){
		if (rawContent == null){
			return null;
		}
		try {
			// DESKeySpec uses the first eight bytes of the key and throws if fewer are given,
			// which lands in the catch below.
			DESKeySpec dks = new DESKeySpec(key.getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey desKey = keyFactory.generateSecret(dks);
			Cipher cipherObj = Cipher.getInstance("DES/CBC/PKCS5Padding");
			// Decryption must use the same IV, so decryptDes builds it from the same text.
			cipherObj.init(Cipher.ENCRYPT_MODE, desKey, new IvParameterSpec("12345678".getBytes()));
			byte[] content = rawContent.getBytes();
			byte[] result = cipherObj.doFinal(content);
			return bytesToHex(result);
		}catch (Exception e){
			e.printStackTrace();
		}
		return rawContent;
	}

	/**
	 * Masks each byte to 0–255 and left-pads single digits, e.g. byte -1 becomes FF and byte 10
	 * becomes 0A, so the output is twice the input length.
	 */
	private static String bytesToHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		String temp = null;
		for (int i = 0; bytes != null && i < bytes.length; i++){
			temp = Integer.toHexString(bytes[i] & 0XFF);
			if (temp.length() == 1){
				sb.append('0');
			}
			sb.append(temp);
		}
		return sb.toString().toUpperCase();
	}

	/**
	 * DES解密，失败时返回原字符串
	 */
	public static String decryptDes(String key, String raw){
		if (raw == null){
			return null;
		}
		try {
			DESKeySpec dks = new DESKeySpec(key.getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey desKey = keyFactory.generateSecret(dks);
			Cipher cipherObj = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipherObj.init(Cipher.DECRYPT_MODE, desKey, new IvParameterSpec("12345678".getBytes()));
			byte[] content = raw.getBytes();
			// Turns the hex text back into raw ciphertext; an odd length throws, is caught below,
			// and the input is returned.
			byte[] in = CipherUtil.hexToBytes(content);
			byte[] result = cipherObj.doFinal(in);
			// Uses the platform default charset, as does the getBytes call in encryptDes.
			return new String(result);
		}catch (Exception e){
			e.printStackTrace();
		}
		return raw;
	}

	/**
	 * Parses each two-character pair as base 16, e.g. "0A" gives 10 and "FF" gives 255, stored as
	 * byte -1.
	 */
	private static byte[] hexToBytes(byte[] c){
		if (c.length % 2 != 0){
			throw new IllegalArgumentException();
		}
		byte[] b2 = new byte[c.length / 2];
		for (int n = 0; n < c.length; n += 2){
			String item = new String(c, n, 2);
			b2[n / 2] = (byte) Integer.parseInt(item, 16);
		}
		return b2;
	}
}
