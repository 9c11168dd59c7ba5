/*
 * Builds message ids from one lazily created shared instance. Each id is a run of random letters
 * and digits from a clock-seeded Random, followed by a counter that grows with every call.
 */
package com.elvavan.cnmeach.newpack.util;

import java.util.Random;

public class PackactIdGenerator {
	private char[] numbersAndLetters = ("0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ").toCharArray();
	private Random random = new Random(System.currentTimeMillis());
	private long msgNum;
	public static PackactIdGenerator mInstance;
	
	public static PackactIdGenerator getPackactIdGenerator(){
		if(mInstance == null){
			mInstance = new PackactIdGenerator();
		}
		return mInstance;
	}
	
	public String getPackactId(int strLength) {
		// A length below 1 makes randomString return null, and string concatenation turns that
		// into the text null, so the result is then "null0", "null1" and so on.
		return randomString(strLength) + (msgNum++);
    }
	
	private String randomString(int strLength) {
        if (strLength < 1) {
            return null;
        }
        char[] randBuffer = new char[strLength];
        for (int i = 0; i < randBuffer.length; i++) {
            randBuffer[i] = numbersAndLetters[random.nextInt(71)];
        }
        return new String(randBuffer);
    }
}
