package com.brirolio.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Passwords go out as the MD5 of their UTF-8 bytes, lowercase hex. */
public class MD5Test {

    @Test
    public void passwordDigestMatchesIndependentValues() {
        // Values computed outside Java (Python hashlib.md5).
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5.MD5Pwd(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.MD5Pwd("abc"));
        assertEquals("5d7845ac6ee7cfffafc5fe5f35cf666d", MD5.MD5Pwd("secret123"));
        assertEquals("25cb6f58f03165850198aa1cbf085427", MD5.MD5Pwd("\u5bc6\u7801Pass1"));
    }
}
