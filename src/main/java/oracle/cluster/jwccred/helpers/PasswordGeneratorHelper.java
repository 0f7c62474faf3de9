/*
 * Generates random passwords as char arrays from letters, digits and punctuation using a SHA1PRNG
 * SecureRandom. For each character it first picks one of three groups with equal chance, then a
 * character within that group. A given digit therefore comes up with chance 1/3 × 1/10, well above
 * a given letter's 1/3 × 1/52. An optional regex is checked against each full password, and after
 * three failed tries the call throws IllegalArgumentException.
 */
package oracle.cluster.jwccred.helpers;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import oracle.ops.mgmt.trace.Trace;

/**
 * Random password utility
 *
 */
public class PasswordGeneratorHelper {

    private final static String PASSWD_ALGORITHM = "SHA1PRNG";
    private final static int PASSWORD_LENGTH = 16; //default password length
    private final static char PUNCTUATION_CHARS [] =
    {
    	'!', '"', '#', '$', '%', '&', '\'', '(', ')', '*', '+', '-', '.', '/',
    	':', ';', '<', '=', '>', '?', '@', '[', '\\', ']', '^', '_', '`', '{',
        '|', '}', '~'
    };
    /**
     * Total number of full passwords tried against the pattern, counting the first.
     */
    private final static int GENERATION_ATTEMPTS = 3;

    public static char[] generateRandomPassword() 
    		throws NoSuchAlgorithmException  {
    	return generateRandomPassword(PASSWORD_LENGTH, null);
    }
    
    public static char[] generateRandomPassword(int length) 
    		throws NoSuchAlgorithmException {
    	return generateRandomPassword(length, null);
    }
    
    public static char[] generateRandomPassword(int length, String pattern)
            throws NoSuchAlgorithmException
    {

    	// Passwords should be at least 8 characters long
    	if (length < 8) {
    		Trace.out("Invalid password length specified: " + length);
    		throw new IllegalArgumentException();
    	}

    	char[] password = new char[length];
    	// Groups by index: 0 letters, 1 digits, 2 punctuation; they are rebuilt on every call.
    	char[][] set = new char[3][];

    	//lowercase & uppercase
    	int index1 = 0;
    	// 52 slots: indexes 0 to 25 hold a to z and 26 to 51 hold A to Z, because index1 carries
    	// over between the two loops.
    	set[0] = new char[52];
    	for (int i = 'a'; i <= 'z'; i++, index1++) {
    		set[0][index1] = (char) i;        
    	}
    	for (int i = 'A'; i <= 'Z'; i++, index1++) {
    		set[0][index1] = (char) i;
    	}

    	index1 = 0;
    	set[1] = new char[10];
    	for (int i = '0'; i <= '9'; i++, index1++) {
    		set[1][index1] = (char) i;
    	}

    	index1 = 0;
    	set[2] = new char[PUNCTUATION_CHARS.length];
    	for (int i = 0; i < PUNCTUATION_CHARS.length; i++, index1++) {
    		set[2][index1] = PUNCTUATION_CHARS[i];
    	}

    	int count = 0, index2;
    	int attempts = 0;
    	boolean valid = false;
    	SecureRandom generator = SecureRandom.getInstance(PASSWD_ALGORITHM);
    	while(attempts < GENERATION_ATTEMPTS) {
    		// valid is reset at the start of each try, so it ends false only when the third try
    		// also fails the pattern.
    		valid = true;
	    	while(count < length) {
	            index1 = generator.nextInt(set.length);
	            index2 = generator.nextInt(set[index1].length);
	            password[count++] = set[index1][index2];
	        }
	    	// A null or empty pattern accepts the first password as it is.
	    	if(pattern != null && !pattern.isEmpty() && 
	    			!new String(password).matches(pattern)) {
	    		Trace.out("Invalid password generated; "
	    				+ "attempt generating new password.");
	    		// count returns to 0 so the next try overwrites the whole array; for example, with
	    		// three failures attempts reaches 3 and the outer loop ends with valid false.
	    		count = 0;
	    		attempts++;
	    		valid = false;
	    	} else {
	    		/*  A password that does not match the specified regex is
	    		 *  regenerated up to GENERATION_ATTEMPTS times before
	    		 *  giving up.
	    		 */
	    		break;
	    	}
    	}
    	if(!valid) {
    		Trace.out("Unable to generate a valid password evaluated by regex: "
    				+ pattern);
    		throw new IllegalArgumentException();
    	}

    	return password;
    }

}
