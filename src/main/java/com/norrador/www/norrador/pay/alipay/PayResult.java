/*
 * Copies the three entries of a payment result map into fields once, in the constructor. A key
 * absent from the map leaves its field null, and nothing is parsed or checked.
 */
package com.norrador.www.norrador.pay.alipay;

import java.util.Map;

/**
 * What Alipay's PayTask.payV2 answered: resultStatus ("9000" paid, "6001" cancelled), result and memo.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
