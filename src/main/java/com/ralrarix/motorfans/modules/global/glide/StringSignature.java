/*
 * Glide cache key built from a single string. Two keys are equal when their strings are equal. The
 * disk cache digest is fed with the toString form, so changing the string gives a separate cache
 * entry.
 */
package com.ralrarix.motorfans.modules.global.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public class StringSignature implements Key {

    public final String signature;

    public StringSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o instanceof StringSignature) {
            StringSignature other = (StringSignature) o;
            return this.signature.equals(other.signature);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // XOR with a fixed constant only shifts the string's hash, so equal signatures still hash
        // equally, as equals requires.
        return signature.hashCode() ^ 1000003;
    }

    @Override
    public String toString() {
        return "StringSignature{" +
                "signature=" + signature +
                '}';
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Feeds the full toString text, prefix included, in Glide's key charset. For the signature
        // "v2", the bytes of StringSignature{signature=v2} go into the digest.
        messageDigest.update(toString().getBytes(Key.CHARSET));
    }
}
