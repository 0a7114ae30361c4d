package org.cocos2dx.javascript;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class AppSigning {

    public static String getMD5(Context context){
        return getFingerprint(context, "MD5");
    }//end getMD5

    public static String getSha1(Context context){
        return getFingerprint(context, "SHA-1");
    }//end getSha1

    public static String getSHA256(Context context){
        return getFingerprint(context, "SHA-256");
    }//end getSHA256

    // The digest of the app's signing certificate as keytool prints it: upper-case hex pairs
    // joined by ':'. An app without a readable signature gives "".
    private static String getFingerprint(Context context, String algorithm){
        try{
            Signature[] signatures = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if(signatures == null || signatures.length == 0){
                return "";
            }
            StringBuilder fingerprint = new StringBuilder();
            for(byte b : MessageDigest.getInstance(algorithm).digest(signatures[0].toByteArray())){
                if(fingerprint.length() > 0){
                    fingerprint.append(':');
                }
                fingerprint.append(String.format("%02X", b));
            }
            return fingerprint.toString();
        }catch (Exception e){
            return "";
        }
    }//end getFingerprint
}
