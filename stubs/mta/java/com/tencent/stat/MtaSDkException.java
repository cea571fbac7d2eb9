// Stands in for Tencent MTA's com.tencent.stat.MtaSDkException (MTA SDK, not served by a
// registry).
package com.tencent.stat;

public class MtaSDkException extends Exception {
    public MtaSDkException(String message) {
        super(message);
    }
}
