/*
 * Turns the raw map from an Alipay auth call into three fields in a single pass inside the
 * constructor. The getters only read those fields back.
 */
package com.norrador.www.norrador.pay.alipay;

import java.util.Map;

/**
 * What an Alipay authorisation answered: resultStatus, and result_code and auth_code read from the
 * result text "key=value&..."; with removeBrackets the quotes around those values are dropped.
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        // The map must hold a non-null "result", since split is called on it directly. A missing
        // key throws NullPointerException.
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            // A pair with no '=' is skipped. Only the first '=' splits a pair, so a value may
            // itself contain '='.
            if (eq < 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            // With removeBrackets, a value written as "200" in quotes becomes 200. A lone quote is
            // kept, because the value must be at least 2 characters long.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            String key = pair.substring(0, eq);
            // Keys other than result_code and auth_code are ignored. If a key repeats, the last
            // value wins.
            if (key.equals("result_code")) {
                resultCode = value;
            } else if (key.equals("auth_code")) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
