/* Stand-in for the YD ad SDK's constants: the ok flag's name, the one MainActivity's worker polls. */
package com.uniadsdk.utils;

import com.common.decrypt_string;

public class Consts {
    public static final String KEY_IS_OK = decrypt_string.decrypt(new int[]{
            0x7796,
            0x00e3,
            0x00f8,
            0x00ff,
            0x00f7,
            0x00f2,
            0x00c9,
            0x00ff,
            0x00e5,
            0x00c9,
            0x00f9,
            0x00fd,
    });
}
